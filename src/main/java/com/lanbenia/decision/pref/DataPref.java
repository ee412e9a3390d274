/*
 * Static helpers over the SharedPreferences file "decision_data_pref", opened in private mode
 * through SPUtils. Each put passes true as the last argument, which makes SPUtils commit
 * synchronously instead of applying. Doubles have no native preference type, so they are stored as
 * their decimal string and parsed back.
 */
package com.lanbenia.decision.pref;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class DataPref {
    private static final String PREF_NAME = "decision_data_pref";
    private static final String PREF_MY_DECISION_LIST = "PREF_MY_DECISION_LIST";
    private static final String PREF_BUILT_IN_DECISION_LIST = "PREF_BUILT_IN_DECISION_LIST";
    private static final String PREF_MAIN_DECISION = "PREF_MAIN_DECISION";

    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(PREF_NAME, Context.MODE_PRIVATE);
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
        // A missing key falls back to "0", so getDouble returns 0.0. A stored string that is not a
        // number makes parseDouble throw NumberFormatException.
        return Double.parseDouble(getSPUtils().getString(key, "0"));
    }
}
