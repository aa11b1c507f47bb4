/*
 * Logs debug lines and exceptions under one tag, and String.valueOf turns a null message into
 * "null" text.
 */
package com.lib.util;

import android.util.Log;

/**
 * The Class Logger: the library's log lines.
 */
public class Logger {

    private static final String TAG = "LAS";

    public static void logger(String message) {
	Log.d(TAG, message);
    }

    public static void printStackTrace(Exception e) {
	Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
