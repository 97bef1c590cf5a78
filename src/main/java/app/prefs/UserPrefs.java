/*
 * Static access to one private SharedPreferences file, opened lazily through appContext, which
 * must be set before the first call. One Editor is created and reused; putString only stages a
 * value on it, while putAll and clear apply. getString returns "" for a missing key.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

public class UserPrefs {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;

    /**
     * Nothing is saved until apply or commit is called on the returned editor.
     */
    public static SharedPreferences.Editor putString(String key, String value) {
        getEditor().putString(key, value);
        return editor;
    }

    public static String getString(String key) {
        return Objects.requireNonNull(getPrefs().getString(key, ""));
    }

    public static void clear() {
        getEditor().clear().apply();
    }

    /**
     * Null values are skipped, and apply runs only if something was staged: {A=1, B=null} saves
     * only A. The block locks the class, the same lock the synchronized getters use.
     */
    public static void putAll(Map<String, String> valueMap) {
        synchronized (UserPrefs.class) {
            SharedPreferences.Editor editor = null;
            for (String attr : valueMap.keySet()) {
                String value = valueMap.get(attr);
                if (value != null) {
                    editor = UserPrefs.putString(attr, value);
                }
            }
            if (editor != null) {
                editor.apply();
            }
        }
    }

    public static synchronized SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPrefs().edit();
        }

        return editor;
    }

    public static synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("user_login_info_sp", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /**
     * True when any of the four keys is missing or empty.
     */
    public static boolean isProfileIncomplete() {
        return TextUtils.isEmpty(getString("USER_NAME"))
                || TextUtils.isEmpty(getString("COMPANY"))
                || TextUtils.isEmpty(getString("LOCATION"))
                || TextUtils.isEmpty(getString("WE_CHAT_ID"))
                ;
    }


}
