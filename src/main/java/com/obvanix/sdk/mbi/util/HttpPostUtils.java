/*
 * Sends an HTTP form POST and returns the answer body as text, blocking the calling thread until
 * it is done. httpPostActive turns a map into form text and hides every failure behind the string
 * "not200". post does the connection work, writes the form as UTF-8 and throws on any status other
 * than 200.
 */
package com.obvanix.sdk.mbi.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Blocking form POST.
 */
public class HttpPostUtils {
    /**
     * The body of a 200 answer, else "not200" (also when the request fails). The values go into
     * the form as given (callers encode them where needed).
     */
    public static String httpPostActive(String url, Map<String, String> params) {
        // Entries are joined with & in the map's own iteration order, so {a=1, b=2} in that order
        // gives "a=1&b=2"; an empty map gives an empty body.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(field.getKey()).append('=').append(field.getValue());
        }
        try {
            // No extra headers are sent, and any exception ends as "not200", including the one
            // post throws for a non-200 status.
            return post(url, Collections.<String, String>emptyMap(), form.toString());
        } catch (Exception e) {
            return "not200";
        }
    }

    /**
     * Posts the form text with the headers; the body of a 200 answer, else an exception.
     */
    public static String post(String url, Map<String, String> headers, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The two 10-second limits apply separately, one to opening the connection and one to
            // each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // This is set after the caller's headers, so it replaces any Content-Type the caller
            // passed.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request and waits for the status line, bounded by the read
            // timeout.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("http status " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the non-200 throw and a failed read.
            connection.disconnect();
        }
    }
}
