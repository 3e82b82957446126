package com.lanretia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * Sends requests to the back end and reads its JSON answers. A request that fails gives "" and a
 * key that cannot be read gives "", so callers never see an exception.
 */
public class ResultHelper {

    /**
     * Sends a GET to url?params and returns the response body.
     */
    public static String sendGetRequest(String protocolType, String url, String params,
                                        Map<String, String> headers) {
        return send(url + "?" + params, "GET", null, headers);
    }

    /**
     * Posts body to url and returns the response body.
     */
    public static String sendPostRequest(String protocolType, String url, String body,
                                         Map<String, String> headers) {
        return send(url, "POST", body, headers);
    }

    /**
     * Returns the value of key in the JSON object as text.
     */
    public static String getJsonValueByKey(String json, String key) {
        try {
            return JSONObject.fromObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    private static String send(String url, String method, String body, Map<String, String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
