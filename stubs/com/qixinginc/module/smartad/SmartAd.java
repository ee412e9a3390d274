/*
 * Stand-in for the app maker's ad SDK (qixinginc smartad). There is no ad network: a banner leaves
 * its container as it is, and an interstitial has nothing to show, so it is done at once. Each
 * request is logged under the tag "SmartAd".
 */
package com.qixinginc.module.smartad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class SmartAd {
    private static final String TAG = "SmartAd";
    private final Activity mActivity;

    public SmartAd(Activity activity) {
        mActivity = activity;
    }

    public void loadBanner(String slot, ViewGroup container) {
        Log.i(TAG, "loadBanner " + slot + " on " + mActivity.getClass().getSimpleName());
    }

    public void loadPopup(String slot) {
        Log.i(TAG, "loadPopup " + slot);
    }

    public void showPopup(String slot, ShowPopupListener listener) {
        Log.i(TAG, "showPopup " + slot);
        listener.onTaskDone(true);
    }
}
