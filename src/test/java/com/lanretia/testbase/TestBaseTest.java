package com.lanretia.testbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanretia.util.ResultHelper;

import net.sf.json.JSONObject;
import stubs.BackendStub;

/**
 * TestBase logs in when it loads, so the stand-in back end is started before any test touches it.
 */
public class TestBaseTest {

    @BeforeClass
    public static void startBackEnd() throws IOException {
        BackendStub.start("src/main/resources/config.properties");
    }

    @Test
    public void logsInWhenLoadedAndKeepsTheToken() throws IOException {
        String tokenParam = TestBase.GetToken("T");
        assertEquals(1, BackendStub.tokens.size());
        String issued = BackendStub.tokens.iterator().next();
        assertEquals("access_token=" + issued, tokenParam);
        Properties stored = new Properties();
        try (InputStream in = getClass().getClassLoader().getResource("config.properties").openStream()) {
            stored.load(in);
        }
        assertEquals(issued, stored.getProperty("access_token"));

        String refused = ResultHelper.sendGetRequest(TestBase.protocolType, TestBase.requestUrl + "token",
                "loginId=" + TestBase.adminName + "&password=wrong", null);
        assertNotEquals("200", ResultHelper.getJsonValueByKey(refused, "returnCode"));
        assertEquals("", ResultHelper.getJsonValueByKey(refused, "accessToken"));
    }

    @Test
    public void setUpServerPostsTheServerAddress() {
        TestBase.setUpServer();
        JSONObject settings = JSONObject.fromObject(BackendStub.serverSettings);
        assertEquals(TestBase.serverIp, settings.getString("proxyname"));
        assertEquals(TestBase.serverIp, settings.getString("hostname"));

        String refused = ResultHelper.sendPostRequest(TestBase.protocolType,
                TestBase.requestUrl + "settings/server?" + TestBase.GetToken("F"), settings.toString(), TestBase.jsonheader);
        assertNotEquals("200", ResultHelper.getJsonValueByKey(refused, "returnCode"));
    }

    @Test
    public void requestValuesAreSet() {
        assertEquals("access_token=ABEUR1234563", TestBase.GetToken("f"));
        assertEquals("access_token=", TestBase.GetToken("N"));
        assertEquals("access_token=abc", TestBase.GetToken("abc"));

        Map<String, String> header = new HashMap<String, String>();
        TestBase.TestValue("users", "{}", "200", "list users", header);
        TestBase.TestValue("groups", "{\"a\":1}", "201", "add group");
        assertSame(header, TestBase.header);
        assertEquals("groups", TestBase.request);
        assertEquals("{\"a\":1}", TestBase.input);
        assertEquals("201", TestBase.expectCode);
        assertEquals("add group", TestBase.description);

        assertEquals("abc d", TestBase.replaceBlank("a\tb\r\nc d"));
        assertEquals("", TestBase.replaceBlank(null));
    }

    @Test
    public void namesCodesAndTimesAreGenerated() throws ParseException {
        assertTrue(TestBase.getFormatName("dev", 7).matches("dev007_\\d+"));
        assertTrue(TestBase.getFormatName("dev", 1234).matches("dev1234_\\d+"));

        String groupCode = TestBase.generageGroupCode();
        assertEquals("00010010", groupCode);
        assertEquals("000100100010", TestBase.generageSubGroupCode(groupCode));
        assertEquals("00010011", TestBase.generageGroupCode());

        assertEquals(0, minutesFromNow(TestBase.generateDateTime()));
        assertEquals(90, minutesFromNow(TestBase.generateDateTime(90)));
        assertEquals(40000, minutesFromNow(TestBase.generateDateTime(40000)));
    }

    private static long minutesFromNow(String time) throws ParseException {
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        return Math.round((at - System.currentTimeMillis()) / 60000.0);
    }
}
