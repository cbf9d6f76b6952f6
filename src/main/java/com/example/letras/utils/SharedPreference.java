/*
 * Opens the private preferences file named after the package, so every instance reads and writes
 * the same store.
 */
package com.example.letras.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class SharedPreference {

    SharedPreferences preferences;

    public SharedPreference(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
