/*
 * Shared static state and helpers for API test cases: configuration read once through
 * PropertiesUtil, the fields of the current request, result counters, and formatters for names,
 * dates and group codes. The static initializer runs when the class is first used; it builds
 * requestUrl from protocol_type and proxy_ip, requests a token with the admin credentials, and on
 * returnCode 200 stores the accessToken back into the properties. Because everything is static,
 * TestValue overwrites one shared request slot, so cases that read request, input or header cannot
 * run side by side.
 */
package com.lanretia.testbase;

import com.lanretia.util.PropertiesUtil;
import com.lanretia.util.ResultHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

public class TestBase{

    public static List<String> casesPassedInL1 = new ArrayList<String>();
    public static List<String> casesNotRun = new ArrayList<String>();
    public static List<String> casesL1NotRun = new ArrayList<String>();
    /**
     * Starts as a directory; the static initializer appends the yyyy-MM-dd part of the current
     * time plus .txt, making it a per-day file path.
     */
    public static String caseids = "C:/apiCommitCase/";
    public static String devSkipCaseFile = "C:/apiCommitCase/devSkip.txt";
    public static String testSkipCaseFile = "C:/apiCommitCase/testSkip.txt";
    public static String levelOneSkipCaseFile = "C:/apiCommitCase/levelOneSkip.txt";
    public static String APNsFileName = "NQ_APNS_Cert.pem";
    /**
     * These are read once when the class loads; changing the properties later does not update
     * them.
     */
    protected static String serverName = PropertiesUtil.getOptValue("server_name");
    protected static String serverIp = PropertiesUtil.getOptValue("server_ip");
    /**
     * trans_serverIp and pushIp both read the db_ip property, so they always hold the same value.
     */
    protected static String trans_serverIp = PropertiesUtil.getOptValue("db_ip");
    protected static String pushIp = PropertiesUtil.getOptValue("db_ip");
    protected static String adminName = PropertiesUtil.getOptValue("admin_name");
    protected static String adminPwd = PropertiesUtil.getOptValue("admin_password");
    public static String proxyIP = PropertiesUtil.getOptValue("proxy_ip");
    public static final String Backend = "backend";
    public static final String Push = "push";
    public static final String Grant = "grant";
    public static String isCommit = PropertiesUtil.getOptValue("is_commit");
    public static String priority = PropertiesUtil.getOptValue("is_priority");
    public static final String Level1 = "L1";
    public static final String Level2 = "L2";
    public static final String Level3 = "L3";
    public static final String LevelF = "false";
    public static final String LevelTestCommit = "TestCommit";
    public static final String LevelDevCommit = "DevCommit";
    protected static String isDB = PropertiesUtil.getOptValue("is_db");

    public static String casename = "";
    public static List<String> methods = new ArrayList<String>();
    public static int SUCC = 0;
    public static int FAIL = 0;
    public static int SKIP = 0;
    public static String request = "";
    public static String input = "";
    public static Map<String, String> header = new HashMap<String, String>();
    public static String result = "";
    public static String expectCode = "";
    public static String description = "";
    protected static String isExcel = PropertiesUtil.getOptValue("is_excel");
    protected static String sheetName;
    protected static String excelRes = System.getProperty("user.dir")
            + File.separator + "ApiTest.xls";
    /**
     * Built once at class load from the current millisecond, so every case in the same JVM shares
     * one userName.
     */
    protected static String userName = "user" + System.currentTimeMillis();
    protected static String userPwd = "USER_PASSWORD_HASH_PLACEHOLDER";
    protected static String mtenantId = PropertiesUtil.getOptValue("tenant_id");
    protected static String protocolType = PropertiesUtil
            .getOptValue("protocol_type");
    protected static String dbType = PropertiesUtil.getOptValue("db_type");
    protected static String token = null;

    protected static String requestUrl = "";
    public static int userID;
    public static int groupID;
    /**
     * Separate counters for generageGroupCode and generageSubGroupCode; both start at 10 and only
     * ever increase.
     */
    public static long groupCode = 10L;
    public static long subGroupCode = 10L;
    protected static String accessToken = "";
    protected static String errorAccessToken = "ABEUR1234563";
    protected static String wifiMac = PropertiesUtil.getOptValue("device_mac");
    protected static String errorWifiMac = "YU:UI:OP:BJ";
    protected static String imei = PropertiesUtil.getOptValue("device_imei");
    protected static String errorImei = "12312312312";
    protected static String groupName = PropertiesUtil
            .getOptValue("group_name");
    protected static String errorGroupName = "error_group_name";

    public final static int CREATE_SUCCESS_CODE = 201;

    public final static int SUCCESS_CODE = 200;

    public final static int FAIL_CODE = 1;


    /**
     * Anonymous HashMap subclass filled by an instance initializer; it is public and mutable, so a
     * test that puts into it changes the headers of every later request that uses it.
     */
    public static Map<String, String> jsonheader = new HashMap<String, String>() {
        {
            put("Content-Type", "application/json");
            put("charset", "UTF-8");

        }
    };

    public void printDescription(String desc) {
        System.out.println(desc);
    }

    /**
     * Removes tabs, carriage returns and line feeds but keeps spaces, and turns null into an empty
     * string; for example "a\tb\n c" becomes "ab c".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Stores the case data in the shared static fields; this overload also replaces header, while
     * the four-argument one keeps whichever header was set last.
     */
    public static void TestValue(String request, String input,
                                 String expectCode, String description, Map<String, String> header) {

        TestBase.request = request;
        TestBase.input = input;
        TestBase.expectCode = expectCode;
        TestBase.description = description;
        TestBase.header = header;

    }

    public static void TestValue(String request, String input,
                                 String expectCode, String description) {

        TestBase.request = request;
        TestBase.input = input;
        TestBase.expectCode = expectCode;
        TestBase.description = description;
    }

    /**
     * Case-insensitive: T maps to the token fetched at class load, F to errorAccessToken and N to
     * an empty value; any other text is used as the token itself, so GetToken("n") gives
     * "access_token=" and GetToken("abc") gives "access_token=abc". A null argument throws
     * NullPointerException.
     */
    public static String GetToken(String token) {
        if (token.equalsIgnoreCase("T")) {
            token = accessToken;
        } else if (token.equalsIgnoreCase("F")) {
            token = errorAccessToken;
        } else if (token.equalsIgnoreCase("N")) {
            token = "";
        }
        return "access_token=" + token;

    }

    /**
     * Pads i to at least three digits, so getFormatName("dev", 7) gives dev007_ followed by the
     * current millis, while i of 1000 is printed unpadded.
     */
    public static String getFormatName(String name, int i) {
        return name + String.format("%03d", i) + "_" + System.currentTimeMillis();
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds a new formatter per call, since SimpleDateFormat is not thread-safe; format receives
     * a Long, which DateFormat.format(Object) treats as epoch milliseconds.
     */
    public static String generateDateTime() {
        DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dt.format(System.currentTimeMillis());
    }

    /**
     * delay is in minutes.
     */
    public static String generateDateTime(int delay) {
        DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 60L makes the product long, so large delays do not overflow int; a delay of 90 adds
        // 5,400,000 ms, and a negative delay gives a past time.
        return dt.format(System.currentTimeMillis() + delay * 60L * 1000);
    }

    public static String generageGroupCode() {
        // Uses the counter and then increments it, so the first call returns 00010010 and the next
        // 00010011; past 9999 the number prints with five digits and the code gets longer.
        return String.format("0001%04d", groupCode++);
    }

    public static String generageSubGroupCode(String parentCode) {
        // parentCode is placed ahead of the padded counter; with parentCode 00010010 and the
        // counter at 10 the result is 000100100010.
        return String.format(parentCode + "%04d", subGroupCode++);
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this checked exception is not expected to
            // occur; it is rethrown unchecked to keep callers free of try blocks.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts a server-settings payload using the token from class load; only proxyname and hostname
     * are replaced with server_ip, the rest of the JSON goes out as written.
     */
    public static void setUpServer() {
        String request = requestUrl + "settings/server?" + GetToken("T");
        JSONObject input = JSONObject
                .fromObject("{\"proxyname\":\"192.168.30.181\",\"hostname\":\"192.168.22.162\",\"mailSetting\":{\"smtpServer\":\"192.168.22.49\",\"smtpServerPort\":\"25\",\"openSSLFlag\":\"1\",\"sender\":\"sender@mail.example\",\"mailBoxAccount\":\"sender@mail.example\",\"password\":\"PASSWORD_PLACEHOLDER\"},\"smsSetting\":{\"smsGatewayAddr\":\"http://203.0.113.10:8080/mmsapi/sms\",\"accout\":\"smsaccount\",\"password\":\"PASSWORD_PLACEHOLDER\"},\"pnServerSetting\":{\"pushServerType\":\"0\",\"clientTCPPort\":\"2550\",\"clientPNServerIp\":\"192.168.33.159\",\"clientUDPStartPort\":\"2502\",\"clientUDPPortCounts\":\"1000\",\"serverPNServerIp\":\"192.168.33.159\",\"serverTCPPort\":\"8080\"},\"remoteServerSetting\":{\"remoteServerAddr\":\"192.168.22.55\",\"remoteServerPort\":\"445\"}}");
        input.put("proxyname", serverIp);
        input.put("hostname", serverIp);
        ResultHelper.sendPostRequest(protocolType, request, input.toString(), jsonheader);
    }

    static {
        // Runs after all static field initializers above, since those come first in the text, so
        // protocolType, proxyIP, adminName, adminPwd and mtenantId are already read.
        Date currentTime = new Date();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = formatter.format(currentTime);

        caseids += timeString.substring(0, 10) + ".txt";

        // Ends with /mdm/, so every request path elsewhere is appended directly, as in requestUrl
        // + "token".
        requestUrl = protocolType + "://" + proxyIP + "/mdm/";

        String request = requestUrl + "token";

        String params = "loginId=" + urlEncode(adminName) + "&password=" + urlEncode(adminPwd);
        // A tenant_id holding the text null, in any case, means no tenantId parameter is sent.
        if (!mtenantId.equalsIgnoreCase("null")) {
            params += "&tenantId=" + urlEncode(mtenantId);
        }

        String result = ResultHelper.sendGetRequest(protocolType, request,
                params, null);
        String code = ResultHelper.getJsonValueByKey(result, "returnCode");
        // Compares as strings; for any code other than 200, token stays null and accessToken stays
        // empty, so GetToken("T") then yields "access_token=" with no value.
        if (String.valueOf(TestBase.SUCCESS_CODE).equals(code)) {
            System.out.println(result);
            token = ResultHelper.getJsonValueByKey(result, "accessToken");
            // Writes the token into the properties and stores them, then reads it back so
            // accessToken matches the stored value.
            PropertiesUtil.setOptValue("access_token", token);
            PropertiesUtil.store();
            accessToken = PropertiesUtil.getOptValue("access_token");

        }

    }

}
