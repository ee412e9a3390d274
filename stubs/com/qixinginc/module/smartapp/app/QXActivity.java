/*
 * Stand-in for the app maker's SDK base page (qixinginc smartapp), which no registry serves: a
 * FragmentActivity that hands out the ad stand-in and holds the VIP gate. The gate answers unpaid;
 * only a test's own call to setVipGrantedForTest opens it.
 */
package com.qixinginc.module.smartapp.app;

import androidx.fragment.app.FragmentActivity;

import com.qixinginc.module.smartad.SmartAd;

public class QXActivity extends FragmentActivity {
    private static boolean sVipGranted = false;
    private SmartAd mAd;

    public SmartAd getAd() {
        if (mAd == null) {
            mAd = new SmartAd(this);
        }
        return mAd;
    }

    // 仅供测试调用，应用自身从不开通
    public static void setVipGrantedForTest(boolean granted) {
        sVipGranted = granted;
    }

    /**
     * No purchase or rewarded ad can be had here, so the listener is only called once a test has
     * granted VIP.
     */
    public void requestVipPermission(String slot, Listener listener) {
        if (sVipGranted) {
            listener.onPermissionGranted();
        }
    }

    public interface Listener {
        void onPermissionGranted();
    }
}
