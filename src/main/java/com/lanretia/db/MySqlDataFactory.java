/*
 * Builds, runs and checks test fixtures against a tenant-scoped relational schema through plain
 * JDBC. Most methods follow one pattern: put the SQL in a StringBuffer, prefix every table with
 * the mtenantId schema unless that field holds the text "null", take a connection from
 * DBUtil.getConnection, run the statement, and pass the connection to DBUtil.closeConnection in a
 * finally block. SQLExceptions are printed and swallowed, so lookups return their starting value
 * (-1, 0, an empty string or an empty list) and a failed write just returns. Some methods depend
 * on earlier results: insertPushApp passes generated ids from one insert to the next, and the
 * folder and file helpers need an item id, then a distribute row, then that row's id before the
 * per-user insert. Two reflection helpers turn an object's declared fields into column-name and
 * value lists for SQL text.
 */
package com.lanretia.db;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 用于接口实现类
 * 
 */
public class MySqlDataFactory implements DataFactory {
	/** 客户表,租户名(module),默认是mdm */
	String mtenantId = "mdm";

	/**
	 * 用java生成uuid
	 * 
	 */
	public String generalUUID() {
		// Returns a random (version 4) UUID in its 36-character hyphenated text form;
		// insertAppStoreUser writes it as the row id, so each call gives a fresh key.
		return UUID.randomUUID().toString();
	}

	/**
	 * JAVA取得当前时间
	 * 
	 * @return
	 */
	public String timeStringSimple() {
		Date currentTime = new Date();
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe, so no
		// instance is shared. The pattern gives a 24-hour, second-precision timestamp in the JVM
		// default time zone, which the insert methods put inside quoted SQL literals.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}

	/**
	 * 通过用户的名称返回用户ID
	 * 
	 * @param user
	 * @return
	 */
	public int getUserIdByName(String user) {
		// -1 means no user was found. It is kept when no row matches or the query throws. If
		// several rows share the name, the loop keeps the id of the last row returned.
		int userId = -1;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		// Every method uses this schema check. Any mtenantId other than the text "null" (in any
		// letter case) is put before the table, e.g. "select id from mdm.t_user ". The literal
		// "null" drops the prefix. A Java null field still takes the prefixed branch, because
		// equalsIgnoreCase(null) is false.
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + ".t_user ");
		} else {
			sqlBuffer.append("select id from t_user ");
		}
		sqlBuffer.append("where name = ?");
		// Prints the statement text with the "?" placeholder, not the bound name.
		System.out.println(sqlBuffer.toString());
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			// The name is bound as a parameter, not joined into the SQL, so quotes inside it need
			// no escaping.
			ps.setString(1, user);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				userId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on success and after a caught SQLException, so the connection
			// is handed back on both paths.
			DBUtil.closeConnection(conn);
		}

		return userId;
	}

	/**
	 * 通过用户ID返回设备ID
	 * 
	 * @param userId
	 * @return
	 */
	@Override
	public int getDeviceIdByUser(int userId) {
		// -1 means the user has no device or the query failed. If the user owns several devices,
		// the id of the last row returned wins.
		int deviceId = -1;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("select id from t_device ");
		}
		// userId is joined into the SQL as decimal text, e.g. 42 gives "where userid = 42". Being
		// an int, it can only add digits and a minus sign.
		sqlBuffer.append("where userid = " + userId);
		Statement ps;
		try {
			ps = conn.createStatement();
			ResultSet rs = ps.executeQuery(sqlBuffer.toString());
			while (rs.next()) {
				deviceId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return deviceId;
	}

	/**
	 * Inserts one fixed test app row and returns the key the database generated for it, or -1 if
	 * the insert fails or no key comes back.
	 */
	public int insertApp() {
		int appstoreId = -1;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer
					.append("INSERT INTO "
							+ mtenantId
							+ ".t_app_store(name,pkgname, version,createtime, updatetime,appsize,icon)");
		} else {
			sqlBuffer
					.append("INSERT INTO t_app_store(name,pkgname, version,createtime, updatetime,appsize,icon)");
		}
		// Every value is a literal except the two timestamps. Each timeStringSimple call reads the
		// clock separately, so createtime and updatetime differ by one second when a second
		// boundary falls between the calls.
		sqlBuffer.append(" VALUES('testapp','com.testapp', '1.1' , '"
				+ timeStringSimple() + "', '" + timeStringSimple()
				+ "',1111, 'mdm/1/0/1f3c06bd-e7cd-4e2e-bbe8-e03850044c4f.png')");

		PreparedStatement pstmt;
		try {
			// Statement.RETURN_GENERATED_KEYS asks the driver to keep the auto-increment id so
			// that getGeneratedKeys can return it. A JDBC driver does not have to return keys when
			// this flag is absent.
			pstmt = conn
					.prepareStatement(sqlBuffer.toString(),
							Statement.RETURN_GENERATED_KEYS);
			pstmt.executeUpdate();
			ResultSet rs = pstmt.getGeneratedKeys();
			while (rs.next()) {
				appstoreId = rs.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
		return appstoreId;
	}

	/**
	 * Adds a push row for appstoreId and returns its generated key, or -1 on failure. The id is
	 * joined in as a raw number, so a -1 from a failed insertApp is stored as given.
	 */
	public int insertAppPush(int appstoreId) {
		int appPushId = -1;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("INSERT INTO " + mtenantId
					+ ".t_app_push(appstoreid,createtime)");
		} else {
			sqlBuffer.append("INSERT INTO t_app_push(appstoreid,createtime)");
		}
		sqlBuffer.append(" VALUES(" + appstoreId + ", '" + timeStringSimple()
				+ "')");
		PreparedStatement pstmt;
		try {
			pstmt = conn
					.prepareStatement(sqlBuffer.toString(),
							Statement.RETURN_GENERATED_KEYS);
			pstmt.executeUpdate();
			ResultSet rs = pstmt.getGeneratedKeys();
			while (rs.next()) {
				appPushId = rs.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
		return appPushId;
	}

	/**
	 * Writes the device–app–push link row. Nothing is returned and the generated key is not read,
	 * so callers cannot tell whether the insert succeeded.
	 */
	public void insertAppStoreDevice(int deviceId, int appstoreid, int apppushid) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer
					.append("INSERT INTO "
							+ mtenantId
							+ ".t_app_store_device(deviceid, appstoreid, apppushid,createtime, updatetime)");
		} else {
			sqlBuffer
					.append("INSERT INTO t_app_store_device(deviceid, appstoreid, apppushid,createtime, updatetime)");
		}
		sqlBuffer.append(" VALUES( " + deviceId + "," + appstoreid + ","
				+ apppushid + ", '" + timeStringSimple() + "', '"
				+ timeStringSimple() + "')");

		PreparedStatement pstmt;
		try {
			pstmt = conn
					.prepareStatement(sqlBuffer.toString(),
							Statement.RETURN_GENERATED_KEYS);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * Writes the user–app–push link row. Its primary key comes from generalUUID and not from the
	 * database.
	 */
	public void insertAppStoreUser(int userId, int appstoreid, int apppushid) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer
					.append("INSERT INTO "
							+ mtenantId
							+ ".t_app_store_user(id, userid, appstoreid,apppushid)");
		} else {
			sqlBuffer
					.append("INSERT INTO t_app_store_user(id, userid, appstoreid,apppushid)");
		}

		// The UUID is quoted as a string literal, while userid and the two ids go in as bare
		// numbers, e.g. VALUES('<uuid>', 7,12,30).
		sqlBuffer.append(" VALUES('" + generalUUID() + "', " + userId + ","
				+ appstoreid + "," + apppushid + ")");
		PreparedStatement pstmt;
		try {
			pstmt = conn
					.prepareStatement(sqlBuffer.toString(),
							Statement.RETURN_GENERATED_KEYS);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 为用户推送一个测试应用
	 * 
	 * @param userId
	 * @return
	 */
	@Override
	public int insertPushApp(int userId) {
		// 设备
		int deviceId = getDeviceIdByUser(userId);
		// 应用
		int appstoreId = insertApp();
		// 推送
		int appPushId = insertAppPush(appstoreId);
		// 设备应用关系
		insertAppStoreDevice(deviceId, appstoreId, appPushId);
		// 用户应用关系
		insertAppStoreUser(userId, appstoreId, appPushId);
		// Returns only the app id; the push id exists only in the two link rows. The steps run in
		// this order because each insert needs ids from earlier steps. A -1 from an earlier step,
		// such as a user with no device, is still written by the later inserts.
		return appstoreId;
	}

	/**
	 * 通过用户名称返回用户的数量
	 * 
	 * @param user
	 * @return
	 */
	@Override
	public int countOfUser(String user) {
		// count defaults to 0, so a failed query cannot be told apart from no matches.
		int count = 0;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select count(*) as count from " + mtenantId
					+ ".t_user ");
		} else {
			sqlBuffer.append("select count(*) as count from t_user ");
		}
		// Only users with status 1 are counted, and name is matched with LIKE.
		sqlBuffer.append("where name like ? and status = 1");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			// The '%' suffix turns this into a prefix match: "tester" becomes "tester%", which
			// matches "tester1" and "tester22" as well as "tester" itself.
			ps.setString(1, user + '%');
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("count");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return count;
	}

	/**
	 * 更新设备的token
	 */
	@Override
	public void update(int id, String token) {
		// Changes the token of one row chosen by primary id. The table name here never gets the
		// tenant prefix, so it resolves in the connection's default schema whatever mtenantId
		// holds.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("update t_device_apn_token ");
		sqlBuffer.append(" set token = ?");
		sqlBuffer.append(" where id = " + id);
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, token);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据名字更新设备的状态
	 */
	@Override
	public void updateDeviceStatus(String device, int status) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("update " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("update t_device ");
		}
		// status is joined in as a number, while the device name is bound. Every row with that
		// devicename is updated, not just the first.
		sqlBuffer.append(" set status = " + status);
		sqlBuffer.append(" where devicename = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, device);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据名字更新设备联系的状态
	 */
	@Override
	public void updateDeviceRelationship(String device, int relation) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("update " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("update t_device ");
		}
		// Same shape as updateDeviceStatus, but it writes the relationship column on every row
		// whose devicename matches.
		sqlBuffer.append(" set relationship = " + relation);
		sqlBuffer.append(" where devicename = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, device);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据名字删除设备
	 */
	@Override
	public void deleteDevice(String device) {
		// Deletes every row carrying that devicename; several devices with the same name all go.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("delete from t_device ");
		}
		sqlBuffer.append(" where devicename = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, device);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 删除所有未登记的设备
	 */
	@Override
	public void deleteUnActiveDevice() {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("delete from t_device ");
		}
		// Keeps only rows whose status is 2. Everything else is deleted, including the status-1
		// rows that addRegisterDevice writes and the status-0 rows left by eliminateAllDevice.
		sqlBuffer.append("where status != 2");
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据用户名称获取用户ID
	 */
	@Override
	public int getUserIdByUserName(String userName) {
		// Runs the same query as getUserIdByName, but returns 0 on a miss instead of -1 and prints
		// no SQL. Callers must test for the miss value of the variant they call.
		int userId = 0;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + ".t_user ");
		} else {
			sqlBuffer.append("select id from t_user ");
		}
		sqlBuffer.append("where name = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setString(1, userName);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				userId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return userId;
	}

	/**
	 * 根据组的名称获取组的ID
	 */
	@Override
	public int getGroupIdByGroupName(String groupName) {
		// -1 means no group has that name or the query failed. If several groups share the name,
		// the last row returned wins.
		int groupid = -1;
		String groupTable = "t_group";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + "." + groupTable
					+ " ");
		} else {
			sqlBuffer.append("select id from " + groupTable + " ");
		}
		sqlBuffer.append("where name = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setString(1, groupName);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				groupid = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return groupid;
	}

	/**
	 * 通过报表名字返回报表的ID
	 */
	@Override
	public String getsubidOfReportBySubsName(String subsName) {
		// Returns an empty string when nothing matches or the query fails. The id is read with
		// getString, so a numeric key comes back as text, ready to pass to
		// updateTable_t_report_schedule.
		String subsid = "";
		String table = "t_report_subscription";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + "." + table + " ");
		} else {
			sqlBuffer.append("select id from " + table + " ");
		}
		sqlBuffer.append("where subsname = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setString(1, subsName);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				subsid = rs.getString("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return subsid;
	}

	/**
	 * 添加一个已登记但未激活的设备
	 */
	@Override
	public void addRegisterDevice(int userId, String deviceName) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("insert into t_device ");
		}
		sqlBuffer
				.append("(userid,devicetype,TYPE,relationship,devicename,STATUS ) VALUES (");
		// Only deviceName is bound. userId is joined in and the other four values are fixed,
		// including STATUS 1, so deleteUnActiveDevice removes this row because its status is not
		// 2.
		sqlBuffer.append(userId + ", 10,1,3,?,1)");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, deviceName);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 添加一个已激活的设备
	 * 
	 * @param userId
	 * @param deviceName
	 * @param os
	 */
	@Override
	public void addActiveDevice(int userId, String deviceName, int os) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		// udid is filled with the current epoch milliseconds, so two devices added in the same
		// millisecond get the same udid.
		long time = System.currentTimeMillis();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("insert into t_device ");
		}
		String str = "";
		// os picks the devicetype and type pair: 1 gives 10,1 and 2 gives 20,2. Any other value
		// adds nothing for those two columns.
		if (os == 1) {
			str = ",10,1";
		} else if (os == 2) {
			str = ",20,2";
		}

		sqlBuffer
				.append(" (userid,udid,devicetype,type,relationship,devicename,status,versionum ) values (");
		// For userId 7 and os 2 the VALUES text reads "7,<millis>,20,2,1,?,2,'2.2')". Status 2
		// means this row survives deleteUnActiveDevice and can be matched by the subquery in
		// getAllDevAppPkg.
		sqlBuffer.append(userId + "," + time + str + ",1,?,2,'2.2')");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, deviceName);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 消除所有设备的激活状态
	 */
	@Override
	public void eliminateAllDevice() {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("update " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("update t_device ");
		}
		// There is no WHERE clause, so every device row gets status 0. A later
		// deleteUnActiveDevice would then remove them all.
		sqlBuffer.append(" set status = 0");
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 更新t_device 信息
	 * 
	 * @param status
	 */
	@Override
	public void updateTable_t_device(String device, String field, Object status) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("update " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("update t_device ");
		}
		// The column name is joined directly into the SQL, so field must be an exact column of
		// t_device. Only the value and the device name are bound.
		sqlBuffer.append(" set " + field + " = ?");
		sqlBuffer.append(" where devicename = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			// The value is always bound as text through String.valueOf: 5 becomes "5" and a null
			// Object becomes the string "null". The database converts the text to the column's
			// type.
			statement.setString(1, String.valueOf(status));
			statement.setString(2, device);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 更新t_report_subscription表
	 * 
	 * @param subsname
	 * @param field
	 * @param value
	 */
	@Override
	public void updateTable_t_report_subscription(String subsname,
			String field, Object value) {
		String tableName = "t_report_subscription";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("update " + mtenantId + "." + tableName + " ");
		} else {
			sqlBuffer.append("update " + tableName + " ");
		}
		// Same pattern as updateTable_t_device: the column name is joined into the SQL, the value
		// is bound as text, and every row with that subsname is updated.
		sqlBuffer.append(" set " + field + " = ?");
		sqlBuffer.append(" where subsname = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, String.valueOf(value));
			statement.setString(2, subsname);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据报表的Id,更新报表计划的字段
	 * 
	 * @param subid
	 * @param field
	 * @param value
	 */
	@Override
	public void updateTable_t_report_schedule(String subid, String field,
			Object value) {
		String tableName = "t_report_schedule";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("update " + mtenantId + "." + tableName + " ");
		} else {
			sqlBuffer.append("update " + tableName + " ");
		}
		sqlBuffer.append(" set " + field + " = ?");
		// Rows are chosen by subsid, which is the text id that getsubidOfReportBySubsName returns.
		sqlBuffer.append(" where subsid = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, String.valueOf(value));
			statement.setString(2, subid);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 更新多个测试设备的同一字段
	 */
	@Override
	public void updateMutilTestDevicesFileds(
			List<DBUtil.User> lusers, String field, Object... values) {
		// Pairs lusers[i] with values[i], e.g. two users and values (1, 2) set the field to "1" on
		// the first device and "2" on the second. Extra values are ignored. Fewer values than
		// users throws ArrayIndexOutOfBoundsException after the earlier updates have run, each on
		// its own connection.
		for (int i = 0; i < lusers.size(); i++) {
			updateTable_t_device(lusers.get(i).deviceName, field, values[i]);
		}
	}

	/**
	 * 根据组的名称删除组
	 * 
	 * @param groupName
	 */
	@Override
	public void deleteGroupByGroupName(String groupName) {
		String grouptable = "t_group";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + "." + grouptable
					+ " ");
		} else {
			sqlBuffer.append("delete from " + grouptable + " ");
		}
		sqlBuffer.append(" where name = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, groupName);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据组的名删除用户
	 * 
	 * @param groupName
	 */
	@Override
	public void deleteUsersByGroupName(String groupName) {
		String userTable = "t_user";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + "." + userTable + " ");
		} else {
			sqlBuffer.append("delete from " + userTable + " ");
		}
		// Only users whose groupnames column equals groupName exactly are removed.
		sqlBuffer.append(" where groupnames = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, groupName);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 根据用户名删除用户
	 * 
	 * @param userName
	 */
	@Override
	public void deleteUsersByUserName(String userName) {
		String userTable = "t_user";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + "." + userTable + " ");
		} else {
			sqlBuffer.append("delete from " + userTable + " ");
		}
		sqlBuffer.append(" where name = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, userName);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 同时删除组和他下面的用户
	 * 
	 * @param groupName
	 */
	@Override
	public void deleteGroupAndUsersByGroupName(String groupName) {
		// Users are deleted before their group, so no remaining user row refers to a group name
		// that is already gone.
		deleteUsersByGroupName(groupName);
		deleteGroupByGroupName(groupName);
	}

	/**
	 * 根据设备和平台查出该设备上所有的普通应用
	 */
	@Override
	public List<String> getAllDevAppPkg(
			String device, int platform) {
		List<String> packageName = new ArrayList<>();
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			// The inner select must return at most one row, a single device with that name and
			// status 2, because it is used with "=". The outer filter keeps rows with appflag 0
			// and drops one fixed app name. The inner select on t_device has no schema prefix in
			// either branch.
			sqlBuffer
					.append("select DISTINCT(packagename) from "
							+ mtenantId
							+ ".t_device_app where deviceid = (select id from t_device where devicename=?"
							+ " and status = 2) and appflag = 0 and name != 'NQSky' ");
		} else {
			sqlBuffer
					.append("select DISTINCT(packagename) from t_device_app where deviceid = (select id from t_device where devicename=?"
							+ " and status = 2) and appflag = 0 and name != 'NQSky' ");
		}

		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setString(1, device);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// DISTINCT means each package name appears once even if several t_device_app rows
				// list it. The list is empty on no match or on failure.
				packageName.add(rs.getString("packagename"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
		return packageName;
	}

	/**
	 * 删除所有用户
	 */
	@Override
	public void deleteAllUser() {
		// There is no WHERE clause, so every user row in the schema is deleted.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + ".t_user ");
		} else {
			sqlBuffer.append("delete from t_user ");
		}

		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 删除所有设备
	 */
	@Override
	public void deleteAllDevice() {
		// Deletes every device row, with no filter on status or owner.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + ".t_device ");
		} else {
			sqlBuffer.append("delete from t_device ");
		}

		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 删除所有的应用违规信息
	 */
	@Override
	public void deleteAllAppViolationInfo() {
		// Deletes every row of t_app_strategy_irre_log.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_app_strategy_irre_log ");
		} else {
			sqlBuffer.append("delete from t_app_strategy_irre_log ");
		}
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 删除所有应用
	 */
	@Override
	public void deleteAllApp(int platform) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			// platform is joined in as a number; only app rows with that platform value are
			// deleted.
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_app_store where platform = " + platform);
		} else {
			sqlBuffer.append("delete from t_app_store where platform = "
					+ platform);
		}
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 通过平台查出所有的普通应用
	 */
	@Override
	public List<String> getAllAppPkg(int platform) {
		// Returns each distinct pkgname for that platform once; the list is empty if the query
		// fails.
		List<String> packageName = new ArrayList<>();
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select DISTINCT(pkgname) from " + mtenantId
					+ ".t_app_store where platform = " + platform);
		} else {
			sqlBuffer.append("select DISTINCT(pkgname) from t_app_store where platform = "
					+ platform);
		}

		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				packageName.add(rs.getString("pkgname"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
		return packageName;
	}

	/**
	 * 根据名称删除后台管理员
	 */
	@Override
	public void deleteSystemAdmins(String admin) {
		// A guard that never deletes the account named "admin" in any letter case ("Admin",
		// "ADMIN"). A null name throws NullPointerException here, before any connection is opened.
		if (admin.equalsIgnoreCase("admin"))
			return;
		String userTable = "t_sys_user";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + "." + userTable + " ");
		} else {
			sqlBuffer.append("delete from " + userTable + " ");
		}
		sqlBuffer.append(" where name = ?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, admin);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 添加黑白名单
	 * 
	 * @param name
	 * @param type
	 * @param loginid
	 */
	@Override
	public void addAppBlackWhiteList(String name, int type, String loginid) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId
					+ ".t_app_strategy ");
		} else {
			sqlBuffer.append("insert into t_app_strategy ");
		}
		sqlBuffer
				.append(" ( name, type, platformtype, pushdevicetype, irrepushflag, status, createtime, loginid, updatetime, disttype )  values (");
		// name and loginid are bound in that order to the two placeholders; type is joined in as a
		// number. Both time columns get the same fixed literal instead of the current time.
		sqlBuffer.append("?," + type
				+ ", 1, '1,2,3', 0, 1, '2015-11-03 14:20:22', ?"
				+ ", '2015-11-03 14:20:22', 0) ");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, name);
			statement.setString(2, loginid);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}
	
	/**
	 * 
	 * 删除所有黑白名单
	 * 
	 */
	@Override
	public void deleteAllAppBlackWhiteList() {
		// Deletes every row of t_app_strategy, including those added by addAppBlackWhiteList.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_app_strategy ");
		} else {
			sqlBuffer.append("delete from t_app_strategy ");
		}
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 添加应用分类
	 * 
	 * @param name
	 * @param type
	 * @param loginid
	 */
	@Override
	public void addAppCategory(String name, int type, String loginid) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId
					+ ".t_app_category ");
		} else {
			sqlBuffer.append("insert into t_app_category ");
		}
		sqlBuffer
				.append(" ( name, createtime, updatetime, type, loginid )  values (");
		// Same shape as addAppBlackWhiteList: the fixed timestamp goes into both time columns,
		// type is joined in, and name and loginid are bound to the first and second placeholder.
		sqlBuffer.append("?," + " '2015-11-03 14:20:22',"
				+ " '2015-11-03 14:20:22', " + type + ", ?) ");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, name);
			statement.setString(2, loginid);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	
	/**
	 * 删除所有应用分类
	 */
	@Override
	public void deleteAllAppCategory() {
		// Deletes every row of t_app_category.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_app_category ");
		} else {
			sqlBuffer.append("delete from t_app_category ");
		}
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}
	
	
	/**
	 * 根据应用名删除应用
	 */
	@Override
	public void deleteAppByName(String name) {
		// Deletes every app row with that exact name, on every platform.
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_app_store where name = ?");
		} else {
			sqlBuffer
					.append("delete from t_app_store where name = ?");
		}
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, name);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * Deletes every admin alarm row; there is no WHERE clause.
	 */
	@Override
	public void deleteAllAdminAlarm() {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_violation_admin_alarm");
		} else {
			sqlBuffer.append("delete from t_violation_admin_alarm");
		}
		Statement statement;
		try {
			statement = conn.createStatement();
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}		
	}

	/**
	 * Deletes every alarm whose alarmname matches the bound value exactly.
	 */
	@Override
	public void deleteAdminAlarmByName(String alarm) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId
					+ ".t_violation_admin_alarm where alarmname = ?");
		} else {
			sqlBuffer.append("delete from t_violation_admin_alarm where alarmname = ?");
		}
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, alarm);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}
	
	/**
	 * 删除所有组、用户和设备,
	 * 删除的顺序，设备--》user_group--》用户--》组不能颠倒
	 */
	@Override
	public void deleteAllGroupUserDevice() {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBufferGroup = new StringBuffer();
		StringBuffer sqlBufferUser = new StringBuffer();
		StringBuffer sqlBufferDevice = new StringBuffer();
		StringBuffer sqlBufferUserGroup = new StringBuffer();

		if (!"null".equalsIgnoreCase(mtenantId)) {
			// The "id > 0" filter on t_group keeps any group row whose id is zero or negative; the
			// other three tables are cleared completely.
			sqlBufferGroup.append("delete from " + mtenantId + ".t_group where id > 0");
			sqlBufferUser.append("delete from " + mtenantId + ".t_user");
			sqlBufferUserGroup.append("delete from " + mtenantId + ".t_user_group");
			sqlBufferDevice.append("delete from " + mtenantId + ".t_device");
		} else {
			sqlBufferGroup.append("delete from t_group where id > 0");
			sqlBufferUser.append("delete from t_user");
			sqlBufferUserGroup.append("delete from t_user_group");
			sqlBufferDevice.append("delete from t_device");
			
		}
		Statement statement;
		try {
			// One Statement runs all four deletes in order. An exception at any step jumps to the
			// catch block, so the later deletes are skipped while the earlier ones have already
			// run.
			statement = conn.createStatement();
			statement.executeUpdate(sqlBufferDevice.toString());
			statement.executeUpdate(sqlBufferUserGroup.toString());
			statement.executeUpdate(sqlBufferUser.toString());
			statement.executeUpdate(sqlBufferGroup.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
		
	}

	/**
	 * Inserts one user. The six bound parameters follow the order of the placeholders, not the
	 * order of the columns.
	 */
	@Override
	public void addUser(String loginid, String password, String name,
			String type, String groupCode, int groupId, int groupUid,
			String groupName) {
		String userTable = "t_user";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId + "." + userTable + " ");
		} else {
			sqlBuffer.append("insert into " + userTable + " ");
		}
		sqlBuffer.append(" (loginid,password,name,type,groupcode,groupid,groupids,groupnames) values (");
		// groupId and groupUid are joined in as quoted strings, e.g. 3 and 12 give "'3','12'" for
		// groupid and groupids. The sixth placeholder is groupnames, which is why setString(6)
		// receives groupName.
		sqlBuffer.append("?,?,?,?,?,'" + groupId + "','" + groupUid + "',?)");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, loginid);
			statement.setString(2, password);
			statement.setString(3, name);
			statement.setString(4, type);
			statement.setString(5, groupCode);
			statement.setString(6, groupName);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	@Override
	public void addUserGroupRelationship(int userId, int groupID) {
		String table = "t_user_group";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId + "." + table + " ");
		} else {
			sqlBuffer.append("insert into " + table + " ");
		}
		sqlBuffer.append(" (userid,groupid) values (");
		// Both ints are written as quoted strings, e.g. ('5','3'); the database converts them to
		// the column types.
		sqlBuffer.append("'" + userId + "','" + groupID + "')");
		Statement statement;
		try {
			statement = conn.createStatement();
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	@Override
	public void insertGroupInto_t_group(String name, String guid, int parentid,
			String groupCode) {
		String groupTable = "t_group";
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId + "." + groupTable + " ");
		} else {
			sqlBuffer.append("insert into " + groupTable + " ");
		}
		sqlBuffer.append(" (name,guid,parentid,creattime,groupcode,allowactivatenum) values (");
		// parentid and the fixed allowactivatenum of 9999 are joined into the SQL, so parentid 0
		// gives "?,?,0,'<time>',?,9999)". The three placeholders take name, guid and groupCode in
		// that order.
		sqlBuffer.append("?,?," + parentid + ",'" + timeStringSimple() + "',?,"
				+ 9999 + ")");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, name);
			statement.setString(2, guid);
			statement.setString(3, groupCode);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}

	/**
	 * 返回组装的数据库表名;例:
	 * "id, userid, devicetype, INFODESC, createtime, updatetime"
	 * 
	 * @param object
	 *            需要转换的类
	 * @return
	 */
	public String getDBNameString(Object object) {
		// Builds a comma-separated list from the declared field names of the object's runtime
		// class; inherited fields are not included. Class.getDeclaredFields does not promise any
		// order, so the column order follows whatever order the JVM reports.
		Class objectClass = object.getClass();
		Field[] fs = objectClass.getDeclaredFields();
		StringBuffer nameBuf = new StringBuffer();
		try {
			// Skips the first and the last declared field. With fields [a, b, c, d] the loop
			// visits indexes 1 and 2 and returns "b, c". A class with fewer than three fields
			// gives an empty string.
			for (int i = 1; i < fs.length - 1; i++) {
				Field f = fs[i];
				f.setAccessible(true);
				nameBuf.append(f.getName());
				// The separator is left out only after index length-2, the last field visited, so
				// the list has no trailing comma.
				if (i != fs.length - 2)
					nameBuf.append(", ");
			}
			System.out.println("SqlTitle：" + nameBuf);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return nameBuf.toString();
	}

	/**
	 * 返回组装的数据库值域;例:"'name', 1, 2"
	 * 
	 * @param object
	 * @return
	 */
	public String getDBValueString(Object object) {
		// Builds the matching value list using the same index range as getDBNameString, so the two
		// lists line up when called on the same object.
		Class objectClass = object.getClass();
		Field[] fs = objectClass.getDeclaredFields();
		StringBuffer valueBuf = new StringBuffer();
		try {
			for (int i = 1; i < fs.length - 1; i++) {
				Field f = fs[i];
				f.setAccessible(true);

				Object val = f.get(object);
				// The check uses the type's toString: String prints as "class java.lang.String",
				// and primitives print as "long" and "int". A wrapper such as Integer ("class
				// java.lang.Integer") matches none of these tests.
				String type = f.getType().toString();
				if (type.endsWith("String")) {
					// String values are wrapped in single quotes without escaping, and a null
					// field becomes 'null'.
					valueBuf.append("'" + val + "'");
				} else if (type.endsWith("long")) {
					valueBuf.append(val);
				} else if (type.endsWith("int")) {
					valueBuf.append(val);
				}
				// The comma is added even when the field type matched no branch, so a boolean
				// field leaves an empty slot, e.g. "'x', , 5".
				if (i != fs.length - 2)
					valueBuf.append(", ");
			}
			System.out.println("SqlVaules：" + valueBuf);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return valueBuf.toString();
	}
	
	/**
	 * select folder id
	 * @param folderName
	 * @return
	 */
	public long selectFolderId(String folderName) {
		// The id is read with getInt and widened to long. The method returns 0 when no folder has
		// that name or the query fails; if several match, the last row wins.
		long folderId = 0;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + ".t_folder ");
		} else {
			sqlBuffer.append("select id from  t_folder ");
		}
		sqlBuffer.append("where foldername = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setString(1, folderName);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				folderId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return folderId;
	}
	
	/**
	 * delete folder
	 * @param folderName
	 */
	public void deleteFolder(String folderName) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + ".t_folder ");
		} else {
			// This branch has no trailing space, but the WHERE clause below starts with a space,
			// so the SQL still reads "delete from t_folder where foldername=?".
			sqlBuffer.append("delete from t_folder");
		}
		sqlBuffer.append(" where foldername=?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, folderName);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}
	
	/**
	 * select file id
	 * @param fileName
	 * @return
	 */
	public long selectFileId(String fileName) {
		// Mirrors selectFolderId for t_file: it returns 0 on a miss, and the last matching row
		// wins.
		long fileId = 0;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId + ".t_file ");
		} else {
			sqlBuffer.append("select id from  t_file ");
		}
		sqlBuffer.append("where filename = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setString(1, fileName);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				fileId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return fileId;
	}

	/**
	 * delete file
	 * @param fileName
	 */
	public void deleteFile(String fileName) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("delete from " + mtenantId + ".t_file ");
		} else {
			// Like deleteFolder, this relies on the leading space of the WHERE clause to separate
			// it from the table name.
			sqlBuffer.append("delete from t_file");
		}
		sqlBuffer.append(" where filename=?");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, fileName);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}		
	}

	/**
	 * create folder distribute
	 */
	public void createFolderDistribute(long folderId) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId
					+ ".t_folder_distribute ");
		} else {
			sqlBuffer.append("insert into t_folder_distribute ");
		}
		sqlBuffer
				.append(" (folderid, relationship, distributetype, authopertype) values (");
		// folderId is joined in as a number and relationship gets the fixed string '1,2,3'. The
		// new row's id is not returned; selectFolderDistId reads it back by folderid.
		sqlBuffer.append(folderId + ", '1,2,3', 1, 1)");
		Statement statement;
		try {
			statement = conn.createStatement();
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}		
	}

	/**
	 * select folder distribute id
	 * @param folderId
	 * @return
	 */
	public long selectFolderDistId(long folderId) {
		// Returns 0 when no distribute row exists for the folder. If createFolderDistribute ran
		// more than once for the folder, the last row returned wins.
		long folderDistributeId = 0;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId
					+ ".t_folder_distribute ");
		} else {
			sqlBuffer.append("select id from  t_folder_distribute ");
		}
		sqlBuffer.append("where folderid = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setLong(1, folderId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				folderDistributeId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return folderDistributeId;
	}
	
	/**
	 * distribute folder to user
	 */
	public void distributeFolderToUser(long folderDistId, long userId) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId
					+ ".t_folder_dist_user ");
		} else {
			sqlBuffer.append("insert into t_folder_dist_user ");
		}
		sqlBuffer
				.append(" (folderdistributeid, userid, customflag) values (");
		// Both ids are joined in as numbers, with customflag fixed at 1. folderDistId is expected
		// to come from selectFolderDistId, and 0 from a failed lookup is stored as given.
		sqlBuffer.append(folderDistId + ", " + userId + ", 1)");
		Statement statement;
		try {
			statement = conn.createStatement();
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}		
	}
	
	/**
	 * create file disturbute
	 * @param fileId
	 */
	public void createFileDistrubute(long fileId) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId
					+ ".t_file_distribute ");
		} else {
			sqlBuffer.append("insert into t_file_distribute ");
		}
		sqlBuffer
				.append(" (fileid, relationship, authopertype) values (");
		// Same shape as createFolderDistribute for t_file_distribute, but without a distributetype
		// column. Its id is read back through selectFileDistId.
		sqlBuffer.append(fileId + ", '1,2,3' , 1)");
		Statement statement;
		try {
			statement = conn.createStatement();
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate(sqlBuffer.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}		
	}
	
	/**
	 * select file distribute id
	 * @param fileId
	 * @return
	 */
	public long selectFileDistId(long fileId) {
		// Returns 0 when the file has no distribute row; if there are several, the last row
		// returned wins.
		long fileDistributeId = 0;
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("select id from " + mtenantId
					+ ".t_file_distribute ");
		} else {
			sqlBuffer.append("select id from  t_file_distribute ");
		}
		sqlBuffer.append("where fileid = ?");
		PreparedStatement ps;
		try {
			ps = conn.prepareStatement(sqlBuffer.toString());
			ps.setLong(1, fileId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				fileDistributeId = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}

		return fileDistributeId;
	}
	/**
	 * distribute file to user
	 */
	public void distributeFileToUser(long fileDistId, long userId) {
		Connection conn = DBUtil.getConnection();
		StringBuffer sqlBuffer = new StringBuffer();
		if (!"null".equalsIgnoreCase(mtenantId)) {
			sqlBuffer.append("insert into " + mtenantId
					+ ".t_file_dist_user ");
		} else {
			sqlBuffer.append("insert into t_file_dist_user ");
		}
		sqlBuffer
				.append(" (filedistributeid, userid, customflag) values (?, ?, 1)");
		PreparedStatement statement;
		try {
			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setLong(1, fileDistId);
			statement.setLong(2, userId);
			System.out.println(sqlBuffer.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBUtil.closeConnection(conn);
		}
	}
}
