/*
 * Keeps one instance for the process, made on the first getInstance call, whose public fields any
 * class reads and writes directly.
 */
package com.TelviZo.DiosEsAmor;

/**
 * Values that the activities share while the app runs: the progress value shown on the
 * notifications screen and the first-launch flag.
 */
public class AppData {
    private static AppData instance;

    public int notification_Pro;
    public int firsttime;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }
}
