/*
 * Static helpers that write to the Android log under ImageLoader's tag. A message is formatted
 * with String.format only when arguments are given. Verbose output is written at DEBUG priority,
 * and only while debug is enabled. The flags are volatile so a change made on one thread is seen
 * by logging calls on others.
 */
package app.log;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
    private static volatile boolean loggingEnabled = true;
    private static volatile boolean debugEnabled;

    private static void log(int priority, Throwable th, String str, Object... objArr) {
        if (loggingEnabled) {
            // With no arguments the string is logged as-is, so a '%' in it is not read as a format
            // specifier.
            if (objArr.length > 0) {
                str = String.format(str, objArr);
            }
            if (th != null) {
                // logThrowable passes a null message, so the throwable's own message is used, with
                // the stack trace appended on a new line.
                if (str == null) {
                    str = th.getMessage();
                }
                str = String.format("%1$s\n%2$s", str, Log.getStackTraceString(th));
            }
            Log.println(priority, ImageLoader.TAG, str);
        }
    }

    public static void verbose(String str, Object... objArr) {
        if (debugEnabled) {
            log(Log.DEBUG, null, str, objArr);
        }
    }

    public static void logThrowable(Throwable th) {
        log(Log.ERROR, th, null, new Object[0]);
    }

    public static void setDebugEnabled(boolean ed) {
        debugEnabled = ed;
    }

    public static void logError(String str, Object... objArr) {
        log(Log.ERROR, null, str, objArr);
    }

    public static void info(String str, Object... objArr) {
        log(Log.INFO, null, str, objArr);
    }

    public static void warn(String str, Object... objArr) {
        log(Log.WARN, null, str, objArr);
    }
}
