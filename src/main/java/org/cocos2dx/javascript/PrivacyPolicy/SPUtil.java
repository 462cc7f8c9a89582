/*
 * Reads and writes values in the private "privacy" SharedPreferences file, picking the typed
 * accessor from the runtime type of the value or default. Boolean and Long keep their types;
 * anything else, Integer included, is stored as a string. So a read must pass a default of the
 * same type that was written, or Android's typed getter throws ClassCastException.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE_NAME = "privacy";

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default passes through String.valueOf and becomes the four-letter string "null".
        return sp.getString(key, String.valueOf(defaultObject));
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }
}
