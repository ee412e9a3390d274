/*
 * Static helpers over the SharedPreferences file "smart_pref", opened in private mode through
 * SPUtils. Every write and remove passes true, which makes SPUtils commit synchronously. DataPref
 * uses the same key names against a different file, so a key written here is not seen there.
 * Doubles are stored as strings and parsed back by getDouble.
 */
package com.lanbenia.decision.pref;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import java.util.Set;

public class SmartPref {
    private static final String PREF_NAME = "smart_pref";
    public static final String MY_DECISION_LIST = "MY_DECISION_LIST";
    public static final String PREF_MY_DECISION_LIST = "PREF_MY_DECISION_LIST";
    public static final String PREF_BUILT_IN_DECISION_LIST = "PREF_BUILT_IN_DECISION_LIST";
    public static final String PREF_MAIN_DECISION = "PREF_MAIN_DECISION";

    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(PREF_NAME, Context.MODE_PRIVATE);
    }

    // 删除指定的key
    public static void remove(final String key) {
        getSPUtils().remove(key, true);
    }

    /**
     * Stores a string set, the one collection type SharedPreferences supports.
     */
    public static void put(final String key, final Set<String> value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final long value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final String value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final int value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final boolean value) {
        getSPUtils().put(key, value, true);
    }

    public static void putDouble(final String key, final double value) {
        getSPUtils().put(key, String.valueOf(value), true);
    }

    public static double getDouble(final String key) {
        // A missing key falls back to "0", so getDouble returns 0.0. Text that cannot be parsed
        // makes this throw NumberFormatException.
        return Double.parseDouble(getSPUtils().getString(key, "0"));
    }
}
