package com.lanretia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Reads the settings file config.properties from the class path, and writes the values back to
 * that file on store().
 */
public class PropertiesUtil {

    private static final URL SETTINGS = PropertiesUtil.class.getClassLoader()
            .getResource("config.properties");
    private static final Properties props = new Properties();

    static {
        try (InputStream in = SETTINGS.openStream()) {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getOptValue(String key) {
        return props.getProperty(key);
    }

    public static void setOptValue(String key, String value) {
        props.setProperty(key, value);
    }

    public static void store() {
        try (OutputStream out = new FileOutputStream(new File(SETTINGS.toURI()))) {
            props.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
