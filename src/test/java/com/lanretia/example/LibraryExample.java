package com.lanretia.example;

import com.lanretia.db.MySqlDataFactory;
import com.lanretia.testbase.TestBase;

/**
 * How a test suite uses the library: TestBase has logged in when it loads, MySqlDataFactory
 * prepares a group with two users, their devices and a pushed app, then clears them again.
 * Needs MariaDB with the schema loaded and the back end (or its stand-in) up; see the README.
 */
public class LibraryExample {

    public static void main(String[] args) {
        System.out.println("Token parameter: " + TestBase.GetToken("T"));
        TestBase.setUpServer();

        MySqlDataFactory factory = new MySqlDataFactory();
        String groupCode = TestBase.generageGroupCode();
        String groupName = TestBase.getFormatName("group", 1);
        factory.insertGroupInto_t_group(groupName, TestBase.generateUUID(), 0, groupCode);
        int groupId = factory.getGroupIdByGroupName(groupName);

        int[] userIds = new int[2];
        int[] deviceIds = new int[2];
        for (int i = 0; i < userIds.length; i++) {
            String userName = TestBase.getFormatName("user", i + 1);
            factory.addUser(userName, "password", userName, "1", groupCode, groupId, groupId, groupName);
            userIds[i] = factory.getUserIdByUserName(userName);
            factory.addUserGroupRelationship(userIds[i], groupId);
            factory.addActiveDevice(userIds[i], TestBase.getFormatName("device", i + 1), 1);
            deviceIds[i] = factory.getDeviceIdByUser(userIds[i]);
        }
        int appId = factory.insertPushApp(userIds[0]);

        System.out.println("Group " + groupName + " has id " + groupId);
        for (int i = 0; i < userIds.length; i++) {
            System.out.println("User id " + userIds[i] + " has device id " + deviceIds[i]);
        }
        System.out.println("App id " + appId + " is pushed to user id " + userIds[0]);
        System.out.println("Users named user*: " + factory.countOfUser("user"));
        factory.deleteAllGroupUserDevice();
        System.out.println("Users named user* after clearing: " + factory.countOfUser("user"));
    }
}
