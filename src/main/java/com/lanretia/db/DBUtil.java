package com.lanretia.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import com.lanretia.util.PropertiesUtil;

/**
 * Opens and closes JDBC connections to the back end's database named by the settings. The default
 * database is mdm, so tables named without the tenant prefix are found there.
 */
public class DBUtil {

	/**
	 * A test device, named as t_device.devicename.
	 */
	public static class User {
		public String deviceName;
	}

	/**
	 * Returns a new connection, or null when it cannot be opened; the SQLException is printed.
	 */
	public static Connection getConnection() {
		String url = "jdbc:mysql://" + PropertiesUtil.getOptValue("db_ip") + "/mdm";
		try {
			return DriverManager.getConnection(url,
					PropertiesUtil.getOptValue("db_user"),
					PropertiesUtil.getOptValue("db_password"));
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void closeConnection(Connection conn) {
		if (conn == null)
			return;
		try {
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
