/*
 * Talks to the local parse-server through its REST API on behalf of the tests. put replaces a
 * class's rows, and waitFor polls for results the app delivers asynchronously. Each request reads
 * the application id and master key from server/config.json, a path relative to the working
 * directory, so the tests must run where that file resolves.
 */
package com.sytenex.sword.gauseva;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Puts data on the local parse-server (started by start-services.sh) with the master key, as the
 * backend's owner does, and waits for the app's Parse callbacks on the main looper.
 */
public class ParseServer {

    static void request(String method, String path, String body) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("server/config.json")), StandardCharsets.UTF_8));
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:1337/parse/" + path).openConnection();
        conn.setRequestMethod(method);
        conn.setRequestProperty("X-Parse-Application-Id", config.getString("appId"));
        conn.setRequestProperty("X-Parse-Master-Key", config.getString("masterKey"));
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status of 300 or more throws with the method, path and code, so the test fails at
        // the put that went wrong.
        if (conn.getResponseCode() >= 300) {
            throw new IllegalStateException(method + " " + path + ": " + conn.getResponseCode());
        }
        conn.disconnect();
    }

    /** Replaces the objects of a class with these, each given as JSON. */
    public static void put(String className, String... objects) throws Exception {
        // Purging first means put with no objects just empties the class, as the tests do for
        // HomeFeed.
        request("DELETE", "purge/" + className, null);
        for (String object : objects) {
            request("POST", "classes/" + className, object);
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 polls 50 ms apart, about 15 seconds; on timeout it returns quietly and the
        // test's next assertion fails instead.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
