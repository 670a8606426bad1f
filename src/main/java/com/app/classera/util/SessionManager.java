package com.app.classera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named store of session values (a SharedPreferences file): "Auth", "URLANDACCESS",
 * "ParentView", "ChildState" and so on. A missing key reads as an empty string.
 */
public class SessionManager {

    private SharedPreferences preferences;

    public SessionManager(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void createSession(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void createSessionInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public String getSessionByKey(String key) {
        return preferences.getString(key, "");
    }

    public void deleteSession() {
        preferences.edit().clear().commit();
    }

    /**
     * True when the "ParentView" store holds the parent role id "3".
     */
    public boolean isParentView() {
        return getSessionByKey("ParentId").equals("3");
    }

    /**
     * The child chosen in the parent view, kept in the "ChildState" store.
     */
    public String childId() {
        return getSessionByKey("childId");
    }
}
