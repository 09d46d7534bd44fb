/*
 * Wraps SharedPreferences so that every value is written and read as a string in private mode,
 * using a file name given on each call.
 */
package lande.com.hxsjw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写, 文件名由调用方给出; 值一律存成字符串, 取不到时为""
 */
public class SharedPreferencesUtils {
    private Context context;

    public SharedPreferencesUtils(Context context) {
        // The application context is stored, so this helper never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences get(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Non-string values are saved in their String.valueOf form, for example 5 becomes "5"; apply
     * writes to disk asynchronously.
     */
    public void put(String file, String key, Object value) {
        get(file).edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
    }

    public String getString(String file, String key) {
        return get(file).getString(key, "");
    }

    public void remove(String file, String key) {
        get(file).edit().remove(key).apply();
    }

    public void clear(String file) {
        get(file).edit().clear().apply();
    }
}
