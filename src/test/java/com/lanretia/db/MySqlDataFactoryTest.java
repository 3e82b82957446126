package com.lanretia.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.lanretia.bean.Group;
import com.lanretia.bean.User;

/**
 * Runs MySqlDataFactory's jobs against the schema loaded into MariaDB.
 */
public class MySqlDataFactoryTest {

	private static final String[] TABLES = { "t_user", "t_group", "t_user_group", "t_device",
			"t_device_apn_token", "t_device_app", "t_app_store", "t_app_push", "t_app_store_device",
			"t_app_store_user", "t_app_strategy", "t_app_strategy_irre_log", "t_app_category",
			"t_sys_user", "t_violation_admin_alarm", "t_report_subscription", "t_report_schedule",
			"t_folder", "t_folder_distribute", "t_folder_dist_user", "t_file", "t_file_distribute",
			"t_file_dist_user" };

	private final MySqlDataFactory factory = new MySqlDataFactory();

	@Before
	public void clearTables() throws SQLException {
		for (String table : TABLES) {
			exec("delete from mdm." + table);
		}
	}

	@Test
	public void usersAreAddedFoundCountedLinkedAndDeleted() throws SQLException {
		factory.addUser("bob", "pw", "bob", "1", "00010010", 5, 6, "sales");
		factory.addUser("bobby", "pw", "bobby", "1", "00010010", 5, 6, "support");
		factory.addUser("carol", "pw", "carol", "1", "00010010", 5, 6, "sales");
		int bob = factory.getUserIdByUserName("bob");
		assertEquals(bob, factory.getUserIdByName("bob"));
		assertEquals(asList("bob", "5", "6", "sales", "1"),
				rows("select loginid, groupid, groupids, groupnames, status from mdm.t_user where id = ?", bob));
		assertEquals(0, factory.getUserIdByUserName("nobody"));
		assertEquals(-1, factory.getUserIdByName("nobody"));

		// The name is a prefix, and only users of status 1 count.
		assertEquals(2, factory.countOfUser("bob"));
		exec("update mdm.t_user set status = 0 where name = ?", "bobby");
		assertEquals(1, factory.countOfUser("bob"));

		factory.addUserGroupRelationship(bob, 5);
		assertEquals(asList(String.valueOf(bob), "5"), rows("select userid, groupid from mdm.t_user_group"));

		factory.deleteUsersByGroupName("support");
		assertEquals(asList("bob", "carol"), rows("select name from mdm.t_user order by name"));
		factory.deleteUsersByUserName("bob");
		assertEquals(asList("carol"), rows("select name from mdm.t_user"));
		factory.deleteAllUser();
		assertEquals(asList("0"), rows("select count(*) from mdm.t_user"));
	}

	@Test
	public void groupsAreInsertedFoundAndDeletedWithTheirUsers() throws SQLException {
		factory.insertGroupInto_t_group("sales", "guid-1", 3, "00010010");
		int sales = factory.getGroupIdByGroupName("sales");
		assertEquals(asList("guid-1", "3", "00010010", "9999"),
				rows("select guid, parentid, groupcode, allowactivatenum from mdm.t_group where id = ?", sales));
		assertEquals(-1, factory.getGroupIdByGroupName("nobody"));
		factory.deleteGroupByGroupName("sales");
		assertEquals(-1, factory.getGroupIdByGroupName("sales"));

		factory.insertGroupInto_t_group("support", "guid-2", 0, "00010011");
		factory.addUser("ann", "pw", "ann", "1", "00010011", 1, 1, "support");
		factory.addUser("ben", "pw", "ben", "1", "00010012", 2, 2, "other");
		factory.deleteGroupAndUsersByGroupName("support");
		assertEquals(-1, factory.getGroupIdByGroupName("support"));
		assertEquals(asList("ben"), rows("select name from mdm.t_user"));

		// Everything goes but a group whose id is not above 0.
		exec("insert into mdm.t_group (id, name) values (?, ?)", -1, "root");
		factory.insertGroupInto_t_group("ops", "guid-3", 0, "00010013");
		factory.addUserGroupRelationship(factory.getUserIdByUserName("ben"), factory.getGroupIdByGroupName("ops"));
		factory.addActiveDevice(factory.getUserIdByUserName("ben"), "phone", 1);
		factory.deleteAllGroupUserDevice();
		assertEquals(asList("root"), rows("select name from mdm.t_group"));
		assertEquals(asList("0", "0", "0"), rows("select (select count(*) from mdm.t_user),"
				+ " (select count(*) from mdm.t_user_group), (select count(*) from mdm.t_device)"));
	}

	@Test
	public void devicesAreAddedUpdatedAndDeleted() throws SQLException {
		factory.addRegisterDevice(7, "pending");
		factory.addActiveDevice(7, "android", 1);
		factory.addActiveDevice(8, "ios", 2);
		factory.addActiveDevice(9, "unknown-os", 3);
		assertEquals(asList("pending", "7", "10", "1", "3", "1", "android", "7", "10", "1", "1", "2",
				"ios", "8", "20", "2", "1", "2"),
				rows("select devicename, userid, devicetype, type, relationship, status from mdm.t_device order by id"));
		assertEquals(Integer.parseInt(rows("select id from mdm.t_device where devicename = ?", "ios").get(0)),
				factory.getDeviceIdByUser(8));
		assertEquals(-1, factory.getDeviceIdByUser(99));

		factory.updateDeviceStatus("pending", 4);
		factory.updateDeviceRelationship("pending", 2);
		factory.updateTable_t_device("pending", "versionum", "3.0");
		assertEquals(asList("4", "2", "3.0"),
				rows("select status, relationship, versionum from mdm.t_device where devicename = ?", "pending"));

		DBUtil.User android = new DBUtil.User();
		android.deviceName = "android";
		DBUtil.User ios = new DBUtil.User();
		ios.deviceName = "ios";
		factory.updateMutilTestDevicesFileds(asList(android, ios), "versionum", "4.1", "4.2");
		assertEquals(asList("4.1", "4.2"), rows("select versionum from mdm.t_device where status = 2 order by id"));

		exec("insert into mdm.t_device_apn_token (id, token) values (?, ?), (?, ?)", 1, "old", 2, "old");
		factory.update(2, "new");
		assertEquals(asList("old", "new"), rows("select token from mdm.t_device_apn_token order by id"));

		// Only active devices (status 2) stay.
		factory.deleteUnActiveDevice();
		assertEquals(asList("android", "ios"), rows("select devicename from mdm.t_device order by id"));
		factory.deleteDevice("ios");
		assertEquals(asList("android"), rows("select devicename from mdm.t_device"));
		factory.eliminateAllDevice();
		assertEquals(asList("0"), rows("select status from mdm.t_device"));
		factory.deleteAllDevice();
		assertEquals(asList("0"), rows("select count(*) from mdm.t_device"));
	}

	@Test
	public void appsArePushedListedAndDeleted() throws SQLException {
		factory.addActiveDevice(7, "phone", 1);
		int device = factory.getDeviceIdByUser(7);
		int app = factory.insertPushApp(7);
		assertEquals(asList("testapp", "com.testapp"), rows("select name, pkgname from mdm.t_app_store where id = ?", app));
		String push = rows("select id from mdm.t_app_push where appstoreid = ?", app).get(0);
		assertEquals(asList(String.valueOf(device), push),
				rows("select deviceid, apppushid from mdm.t_app_store_device where appstoreid = ?", app));
		assertEquals(asList("7", push), rows("select userid, apppushid from mdm.t_app_store_user where appstoreid = ?", app));

		// Only ordinary apps (appflag 0) of the active device with that name are listed.
		factory.addRegisterDevice(8, "phone");
		int pending = Integer.parseInt(rows("select id from mdm.t_device where status = 1").get(0));
		String insertDeviceApp = "insert into mdm.t_device_app (deviceid, name, packagename, appflag) values (?, ?, ?, ?)";
		exec(insertDeviceApp, device, "Mail", "com.mail", 0);
		exec(insertDeviceApp, device, "Mail", "com.mail", 0);
		exec(insertDeviceApp, device, "Settings", "com.settings", 1);
		exec(insertDeviceApp, pending, "Chat", "com.chat", 0);
		assertEquals(asList("com.mail"), factory.getAllDevAppPkg("phone", 1));

		// The platform filter.
		exec("update mdm.t_app_store set platform = ? where id = ?", 1, app);
		exec("insert into mdm.t_app_store (name, pkgname, platform) values (?, ?, ?)", "other", "com.other", 2);
		assertEquals(asList("com.testapp"), factory.getAllAppPkg(1));
		factory.deleteAllApp(2);
		assertEquals(asList("com.testapp"), rows("select pkgname from mdm.t_app_store"));
		factory.deleteAppByName("testapp");
		assertEquals(Collections.emptyList(), factory.getAllAppPkg(1));

		exec("insert into mdm.t_app_strategy_irre_log () values ()");
		factory.deleteAllAppViolationInfo();
		assertEquals(asList("0"), rows("select count(*) from mdm.t_app_strategy_irre_log"));
	}

	@Test
	public void appPoliciesAreAddedAndDeleted() throws SQLException {
		factory.addAppBlackWhiteList("blacklist", 2, "admin");
		assertEquals(asList("blacklist", "2", "1", "1,2,3", "1", "admin"),
				rows("select name, type, platformtype, pushdevicetype, status, loginid from mdm.t_app_strategy"));
		factory.deleteAllAppBlackWhiteList();
		assertEquals(asList("0"), rows("select count(*) from mdm.t_app_strategy"));

		factory.addAppCategory("games", 2, "admin");
		assertEquals(asList("games", "2", "admin"), rows("select name, type, loginid from mdm.t_app_category"));
		factory.deleteAllAppCategory();
		assertEquals(asList("0"), rows("select count(*) from mdm.t_app_category"));
	}

	@Test
	public void reportSubscriptionAndScheduleAreUpdatedByName() throws SQLException {
		exec("insert into mdm.t_report_subscription (subsname, status) values (?, ?), (?, ?)", "weekly", 0, "daily", 0);
		String weekly = factory.getsubidOfReportBySubsName("weekly");
		assertEquals(rows("select id from mdm.t_report_subscription where subsname = ?", "weekly"), asList(weekly));
		assertEquals("", factory.getsubidOfReportBySubsName("monthly"));
		String daily = factory.getsubidOfReportBySubsName("daily");
		exec("insert into mdm.t_report_schedule (subsid, status) values (?, ?), (?, ?)", weekly, 0, daily, 0);

		factory.updateTable_t_report_subscription("weekly", "status", 1);
		factory.updateTable_t_report_schedule(weekly, "status", 2);
		assertEquals(asList("daily", "0", "weekly", "1"),
				rows("select subsname, status from mdm.t_report_subscription order by subsname"));
		assertEquals(asList(daily, "0", weekly, "2"), rows("select subsid, status from mdm.t_report_schedule order by status"));
	}

	@Test
	public void adminsAndAlarmsAreDeletedButTheAdminIsKept() throws SQLException {
		exec("insert into mdm.t_sys_user (name) values (?), (?)", "admin", "ops");
		factory.deleteSystemAdmins("ADMIN");
		factory.deleteSystemAdmins("ops");
		assertEquals(asList("admin"), rows("select name from mdm.t_sys_user"));

		exec("insert into mdm.t_violation_admin_alarm (alarmname) values (?), (?), (?)", "root", "root", "sim");
		factory.deleteAdminAlarmByName("root");
		assertEquals(asList("sim"), rows("select alarmname from mdm.t_violation_admin_alarm"));
		factory.deleteAllAdminAlarm();
		assertEquals(asList("0"), rows("select count(*) from mdm.t_violation_admin_alarm"));
	}

	@Test
	public void folderIsDistributedToUserAndDeleted() throws SQLException {
		exec("insert into mdm.t_folder (foldername) values (?)", "docs");
		long folder = factory.selectFolderId("docs");
		assertEquals(rows("select id from mdm.t_folder"), asList(String.valueOf(folder)));
		assertEquals(0, factory.selectFolderId("nothing"));
		factory.createFolderDistribute(folder);
		long dist = factory.selectFolderDistId(folder);
		assertEquals(asList(String.valueOf(folder), "1,2,3", "1", "1"),
				rows("select folderid, relationship, distributetype, authopertype from mdm.t_folder_distribute where id = ?", dist));
		factory.distributeFolderToUser(dist, 7);
		assertEquals(asList(String.valueOf(dist), "7", "1"),
				rows("select folderdistributeid, userid, customflag from mdm.t_folder_dist_user"));
		factory.deleteFolder("docs");
		assertEquals(0, factory.selectFolderId("docs"));
	}

	@Test
	public void fileIsDistributedToUserAndDeleted() throws SQLException {
		exec("insert into mdm.t_file (filename) values (?)", "manual.pdf");
		long file = factory.selectFileId("manual.pdf");
		assertEquals(rows("select id from mdm.t_file"), asList(String.valueOf(file)));
		factory.createFileDistrubute(file);
		long dist = factory.selectFileDistId(file);
		assertEquals(asList(String.valueOf(file), "1,2,3", "1"),
				rows("select fileid, relationship, authopertype from mdm.t_file_distribute where id = ?", dist));
		factory.distributeFileToUser(dist, 7);
		assertEquals(asList(String.valueOf(dist), "7", "1"),
				rows("select filedistributeid, userid, customflag from mdm.t_file_dist_user"));
		factory.deleteFile("manual.pdf");
		assertEquals(0, factory.selectFileId("manual.pdf"));
	}

	@Test
	public void beanFieldsBecomeSqlColumnAndValueLists() {
		Group group = new Group("sales", "desk", 3, 1, 0, 1, 0, 1, 5);
		assertEquals("name, descr, id, parentId, useGroupPerm, canLoginSelf, canRegistDevice, canEliminateDevice, "
				+ "allowInconsistentActivate", factory.getDBNameString(group));
		assertEquals("'sales', 'desk', -100, 3, 1, 0, 1, 0, 1", factory.getDBValueString(group));

		User user = new User("bob", "pw", "Bob", "b@mail", "b2@mail", "138", 4, 1);
		assertEquals("id, loginId, password, name, mail, bemail, mobile, groupId, useGroupPerm, canLoginSelf, "
				+ "canRegistDevice, canEliminateDevice, allowInconsistentActivate, allowActivateNum, forceModifyPwd, "
				+ "maxPwdAge, maxFailedAttempts, lockInterval", factory.getDBNameString(user));
		assertEquals("-1, 'bob', 'pw', 'Bob', 'b@mail', 'b2@mail', '138', 4, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0",
				factory.getDBValueString(user));
	}

	private static void exec(String sql, Object... params) throws SQLException {
		try (Connection conn = DBUtil.getConnection()) {
			prepare(conn, sql, params).executeUpdate();
		}
	}

	/** Every column of every row, as text, row after row. */
	private static List<String> rows(String sql, Object... params) throws SQLException {
		List<String> values = new ArrayList<>();
		try (Connection conn = DBUtil.getConnection()) {
			ResultSet rs = prepare(conn, sql, params).executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				for (int c = 1; c <= columns; c++) {
					values.add(rs.getString(c));
				}
			}
		}
		return values;
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
