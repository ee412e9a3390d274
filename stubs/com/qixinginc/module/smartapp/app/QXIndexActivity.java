/*
 * Stand-in for the app maker's SDK launcher page (qixinginc smartapp): opens the home page that the
 * manifest names in this activity's meta-data "qx_main_activity", then finishes.
 */
package com.qixinginc.module.smartapp.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class QXIndexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String home = getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("qx_main_activity");
            startActivity(new Intent().setClassName(this, home));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }
}
