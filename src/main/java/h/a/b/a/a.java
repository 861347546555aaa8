package h.a.b.a;

import android.util.Log;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Small static helpers shared by several callers: a log line with its crash breadcrumb and an error
 * background for a field.
 */
public class a {

    /** Logs msg under tag and leaves crashMsg as a crash breadcrumb. */
    public static void logWithBreadcrumb(String tag, String msg, String crashMsg) {
        Log.i(tag, msg);
        FirebaseCrashlytics.getInstance().log(crashMsg);
    }

    /** Sets the background resource res on v. */
    public static void setBackgroundRes(Integer res, View v) {
        v.setBackgroundResource(res);
    }
}
