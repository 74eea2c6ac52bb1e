/*
 * Tests call reset from their @After methods to undo Parse's process-wide setup before the next
 * test.
 */
package com.parse;

/**
 * Robolectric starts the Application for each test; Parse allows one initialize per process.
 */
public class ParseTestHelper {
    public static void reset() {
        ParsePlugins.reset();
        ParseCorePlugins.getInstance().reset();
    }
}
