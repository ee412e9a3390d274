/*
 * Stand-in for the app maker's SDK page helper (qixinginc smartapp): its settings page is the
 * system's application-details settings for this package.
 */
package com.qixinginc.module.smartapp.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class QXPageUtils {

    public static void gotoSettingsPage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
