package com.jalnovo.whatsappstatus.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's settings from the default shared preferences.
 */
public class PreferenceHelper {
    public static final String KEY_TRANSITION_EFFECT = "transition_effect";

    public static String getPreference(String key, String defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * The effect stored under its index in TransitionEffect; an index out of range gives Standard.
     */
    public static JazzyViewPager.TransitionEffect getTransitionEffect(int index) {
        JazzyViewPager.TransitionEffect[] effects = JazzyViewPager.TransitionEffect.values();
        return index >= 0 && index < effects.length ? effects[index] : JazzyViewPager.TransitionEffect.Standard;
    }
}
