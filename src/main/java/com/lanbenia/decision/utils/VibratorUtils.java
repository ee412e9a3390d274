/*
 * Vibrates for the given number of milliseconds through the application's vibrator service. It
 * does nothing when the service or the vibrator is missing. API 26 and later use a one-shot
 * VibrationEffect at the default amplitude, and older releases use the plain duration call.
 */
package com.lanbenia.decision.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtils {
    private final Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    // 不缓存，每次取当前应用的振动服务
    public static VibratorUtils getInstance(Context context) {
        return new VibratorUtils(context);
    }

    public void vibrate(long ms) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
