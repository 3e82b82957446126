package com.lanretia.testbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lanretia.util.ResultHelper;

import com.sun.net.httpserver.HttpServer;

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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logsInWithAPasswordThatAUrlMustEncode() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.properties")) {
            settings.load(in);
        }
        settings.setProperty("proxy_ip", "127.0.0.1:18081");
        settings.setProperty("admin_password", "a&b+c=d%e");
        File dir = folder.newFolder();
        try (OutputStream out = new FileOutputStream(new File(dir, "config.properties"))) {
            settings.store(out, null);
        }
        HttpServer server = BackendStub.start(new File(dir, "config.properties").getPath());
        // A second TestBase, loaded apart from the shared one, reads the settings written above.
        URL[] path = {dir.toURI().toURL(), new File("target/classes").toURI().toURL()};
        try (URLClassLoader loader = new URLClassLoader(path, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded
                            : name.startsWith("com.lanretia.") ? findClass(name) : super.loadClass(name, resolve);
                }
            }

            @Override
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        }) {
            Object tokenParam = Class.forName(TestBase.class.getName(), true, loader)
                    .getMethod("GetToken", String.class).invoke(null, "T");
            String issued = tokenParam.toString().substring("access_token=".length());
            assertTrue(BackendStub.tokens.remove(issued));
        } finally {
            server.stop(0);
        }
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
