-- Tables of the back end's database that MySqlDataFactory reads and writes, with the columns it names.
CREATE DATABASE IF NOT EXISTS mdm;
USE mdm;

CREATE TABLE IF NOT EXISTS t_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  loginid VARCHAR(255),
  password VARCHAR(255),
  name VARCHAR(255),
  type VARCHAR(255),
  groupcode VARCHAR(255),
  groupid INT,
  groupids VARCHAR(255),
  groupnames VARCHAR(255),
  status INT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS t_group (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  guid VARCHAR(255),
  parentid INT,
  creattime DATETIME,
  groupcode VARCHAR(255),
  allowactivatenum INT
);

CREATE TABLE IF NOT EXISTS t_user_group (
  userid INT,
  groupid INT
);

CREATE TABLE IF NOT EXISTS t_device (
  id INT AUTO_INCREMENT PRIMARY KEY,
  userid INT,
  udid VARCHAR(255),
  devicetype INT,
  type INT,
  relationship INT,
  devicename VARCHAR(255),
  status INT,
  versionum VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_device_apn_token (
  id INT AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_device_app (
  deviceid INT,
  name VARCHAR(255),
  packagename VARCHAR(255),
  appflag INT
);

CREATE TABLE IF NOT EXISTS t_app_store (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  pkgname VARCHAR(255),
  version VARCHAR(255),
  platform INT,
  createtime DATETIME,
  updatetime DATETIME,
  appsize BIGINT,
  icon VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_app_push (
  id INT AUTO_INCREMENT PRIMARY KEY,
  appstoreid INT,
  createtime DATETIME
);

CREATE TABLE IF NOT EXISTS t_app_store_device (
  deviceid INT,
  appstoreid INT,
  apppushid INT,
  createtime DATETIME,
  updatetime DATETIME
);

CREATE TABLE IF NOT EXISTS t_app_store_user (
  id VARCHAR(36) PRIMARY KEY,
  userid INT,
  appstoreid INT,
  apppushid INT
);

CREATE TABLE IF NOT EXISTS t_app_strategy (
  name VARCHAR(255),
  type INT,
  platformtype INT,
  pushdevicetype VARCHAR(255),
  irrepushflag INT,
  status INT,
  createtime DATETIME,
  loginid VARCHAR(255),
  updatetime DATETIME,
  disttype INT
);

CREATE TABLE IF NOT EXISTS t_app_strategy_irre_log (
  id INT AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS t_app_category (
  name VARCHAR(255),
  type INT,
  createtime DATETIME,
  updatetime DATETIME,
  loginid VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_sys_user (
  name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_violation_admin_alarm (
  alarmname VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_report_subscription (
  id INT AUTO_INCREMENT PRIMARY KEY,
  subsname VARCHAR(255),
  status INT
);

CREATE TABLE IF NOT EXISTS t_report_schedule (
  subsid VARCHAR(255),
  status INT
);

CREATE TABLE IF NOT EXISTS t_folder (
  id INT AUTO_INCREMENT PRIMARY KEY,
  foldername VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_folder_distribute (
  id INT AUTO_INCREMENT PRIMARY KEY,
  folderid BIGINT,
  relationship VARCHAR(255),
  distributetype INT,
  authopertype INT
);

CREATE TABLE IF NOT EXISTS t_folder_dist_user (
  folderdistributeid BIGINT,
  userid BIGINT,
  customflag INT
);

CREATE TABLE IF NOT EXISTS t_file (
  id INT AUTO_INCREMENT PRIMARY KEY,
  filename VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_file_distribute (
  id INT AUTO_INCREMENT PRIMARY KEY,
  fileid BIGINT,
  relationship VARCHAR(255),
  authopertype INT
);

CREATE TABLE IF NOT EXISTS t_file_dist_user (
  filedistributeid BIGINT,
  userid BIGINT,
  customflag INT
);
