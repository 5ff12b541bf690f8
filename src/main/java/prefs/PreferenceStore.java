package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import net.zenratix.vax.App;

/**
 * The app's shared preferences. Writes use commit, so the next read sees them.
 */
public class PreferenceStore {

    public static SharedPreferences preferences() {
        return App.appContext.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as null.
     */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }
}
