/*
 * Stand-in for the app maker's ad SDK (qixinginc smartad) callback of an interstitial.
 */
package com.qixinginc.module.smartad;

public interface ShowPopupListener {
    void onTaskDone(boolean isClose);
}
