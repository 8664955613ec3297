/*
 * Wraps one private SharedPreferences file in a lazily created singleton. It offers typed reads
 * with defaults and writes that each change a single key.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static final String NAME = "MovenPreference";
    private static PreferenceManager instance;
    private SharedPreferences preferences;

    /**
     * Private constructor for singleton
     * @param ctx Context
     */
    private PreferenceManager(Context ctx){
        preferences = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The Context of the first call opens the file. Later calls reuse that instance whatever
     * Context they pass.
     */
    public static PreferenceManager getInstance(Context ctx){
        if(instance == null){
            instance = new PreferenceManager(ctx);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def)
    {
        return preferences.getBoolean(key, def);
    }

    public String getString(String key)
    {
        // Returns null when the key has never been written or has been removed.
        return preferences.getString(key, null);
    }

    public String getStringWithDefault(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putBoolean(String key, boolean val) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putBoolean(key, val).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
