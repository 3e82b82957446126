/*
 * Declares the database operations that test code uses to create and remove server data: users,
 * groups, devices, apps, app black and white lists, app categories, admin alarms, report
 * subscriptions and schedules, and folder and file distribution. The signatures form chains where
 * one call's result feeds the next: selectFolderId returns the id for createFolderDistribute and
 * selectFolderDistId, whose result goes to distributeFolderToUser, and the file methods follow the
 * same three steps.
 */
package com.lanretia.db;

import java.util.List;

public interface DataFactory {

	public  int countOfUser(String user) ;

    public void update(int id, String token);

    public void updateDeviceStatus(String imei, int status);

    public void deleteUnActiveDevice();

    public void deleteDevice(String imei);

    public int getUserIdByUserName(String loginId);

    public void addRegisterDevice(int userId, String imei);

    /**
     * Takes groupId and groupUid as two separate ints beside groupCode and groupName, so all four
     * group values are passed in directly.
     */
    public void addUser(String loginId, String password, String name,
                        String type, String groupCode, int groupId, int groupUid,
                        String groupName);

    public void addUserGroupRelationship(int userId, int groupId);

    public void addActiveDevice(int userId, String imei, int os);

    public void updateDeviceRelationship(String imei, int relation);

    public void eliminateAllDevice();

    /**
     * Column-generic update: field picks the column and value is passed as an Object, so the type
     * must suit that column.
     */
    public void updateTable_t_device(String imei, String field, Object value);

    /**
     * The list holds DBUtil.User entries, not com.lanretia.bean.User. The same field is updated for
     * every listed device with the given values.
     */
    public void updateMutilTestDevicesFileds(List<DBUtil.User> users, String field,
                                             Object... values);

    /**
     * parentId is an int here, while Group keeps parentId as a long.
     */
    public void insertGroupInto_t_group(String groupName, String guid,
                                        int parentId, String groupCode);

    public void deleteGroupByGroupName(String groupName);

    public void deleteGroupAndUsersByGroupName(String groupName);

    public void deleteUsersByGroupName(String groupName);

    public void deleteUsersByUserName(String userName);

    public List<String> getAllDevAppPkg(String imei, int platform);

    /**
     * Same column-generic pattern as updateTable_t_device, keyed by report name; the schedule
     * update below is keyed by subId, which getsubidOfReportBySubsName returns.
     */
    public void updateTable_t_report_subscription(String reportName,
                                                  String field, Object fieldValue);

    public void updateTable_t_report_schedule(String subId, String field,
                                              Object fieldValue);

    public String getsubidOfReportBySubsName(String reportName);

    public void deleteAllUser();

    public void deleteAllDevice();

    public void deleteAllAppViolationInfo();

    /**
     * platform is an int code, the same kind of argument getAllAppPkg and getAllDevAppPkg take.
     */
    public void deleteAllApp(int platform);

    public void deleteAppByName(String appName);

    public List<String> getAllAppPkg(int platform);

    public void deleteSystemAdmins(String admin);

    public void addAppBlackWhiteList(String name, int type, String loginId);

    public void addAppCategory(String name, int type, String loginId);

    public void deleteAllAppCategory();

    public void deleteAllAppBlackWhiteList();

    public void deleteAllAdminAlarm();

    public void deleteAdminAlarmByName(String alarmName);

    public void deleteAllGroupUserDevice();

    public int getGroupIdByGroupName(String groupName);

    /**
     * Folder and file ids are long, whereas group and user lookups in this interface return int.
     */
    public long selectFolderId(String folderName);

    public void deleteFolder(String folderName);

    public long selectFileId(String fileName);

    public void deleteFile(String fileName);

    public void createFolderDistribute(long folderId);

    public long selectFolderDistId(long folderId);

    /**
     * userId is a long here but an int in addRegisterDevice, addActiveDevice and
     * getDeviceIdByUser.
     */
    public void distributeFolderToUser(long folderDistId, long userId);

    public void createFileDistrubute(long fileId);

    public long selectFileDistId(long fileId);

    public void distributeFileToUser(long fileDistId, long userId);

    public int getDeviceIdByUser(int userId);

    /**
     * Returns an int, unlike the other insert and add methods, which return nothing.
     */
    public int insertPushApp(int userId);

}
