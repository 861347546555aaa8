/*
 * Saves one string under a key in the app's private SharedPreferences file named preName, writing
 * synchronously with commit and returning whether the write reached storage.
 */
package app.analytics.transport;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceUtil {

    public static boolean savePreference(final Context context,
                                         final String preName,
                                         final String key,
                                         final String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

}
