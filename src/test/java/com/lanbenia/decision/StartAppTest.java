/*
 * Each test starts the app with the inherited startApp, drives pages by taps and clicks, then
 * checks what followed. The checks cover the home page's labels, the intents Robolectric's shadows
 * record as started, the "SmartAd" log lines, the size and top of ActivityManager's stack, and
 * values read back from the two preference helpers.
 */
package com.lanbenia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.lanbenia.decision.pref.DataPref;
import com.lanbenia.decision.pref.SmartPref;
import com.lanbenia.decision.ui.activity.AveragePayActivity;
import com.lanbenia.decision.ui.activity.MainActivity;
import com.lanbenia.decision.ui.activity.MasterPayActivity;
import com.lanbenia.decision.ui.activity.PayMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 1: the app starts from its launcher and shows the home page; README's start command runs
 * launcherOpensHomePage and prints what the home page shows. Then the home page's other jobs (14,
 * 15), the activity stack (16) and the preference helpers (17).
 */
public class StartAppTest extends AppTest {

    @Test
    public void launcherOpensHomePage() {
        MainActivity home = startApp();
        System.out.println("Home page (" + home.getClass().getSimpleName() + ") shows:\n"
                + texts(home.getWindow().getDecorView()));
        // Labels are compared as exact Chinese strings, so any change of wording in the resources
        // fails here.
        assertEquals("设置", text(home, R.id.setting));
        assertEquals("转盘决定", text(home, R.id.turntable));
        assertEquals("手指轮盘", text(home, R.id.corona));
        assertEquals("谁来买单", text(home, R.id.pay));
        assertTrue(home.findViewById(R.id.ads_container).isShown());
    }

    @Test
    public void aSecondQuickTapIsDropped() {
        MainActivity home = startApp();
        // performClick is called twice with no idle between, like a double tap; only the first may
        // open the pay page, and the null check below shows the second started nothing.
        home.findViewById(R.id.pay).performClick();
        home.findViewById(R.id.pay).performClick();
        next(home, PayMainActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void settingOpensTheSettingsPage() {
        MainActivity home = startApp();
        tap(home, R.id.setting);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The settings action opens the system's app-details page, and its data is a package: URI
        // naming the app's own package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.lanbenia.decision", intent.getDataString());
    }

    @Test
    public void returningHomeShowsThenReloadsTheInterstitial() {
        MainActivity home = startApp();
        tap(home, R.id.pay);
        PayMainActivity pay = next(home, PayMainActivity.class);
        // The log is cleared so that only lines written from the back press onward are checked.
        ShadowLog.clear();
        pay.onBackPressed();
        idle(0);
        assertTrue(pay.isFinishing());
        String log = ShadowLog.getLogsForTag("SmartAd").toString();
        int shown = log.indexOf("showPopup ad_interstitial_homepage");
        assertTrue(shown >= 0);
        // The search starts from where showPopup was found, so loadPopup must come after it: the
        // interstitial is shown first and reloaded next.
        assertTrue(log.indexOf("loadPopup ad_interstitial_homepage", shown) > shown);
    }

    @Test
    public void activityStackTracksPagesAndFinishesInOrder() {
        ActivityManager manager = ActivityManager.getInstance();
        MainActivity home = startApp();
        tap(home, R.id.pay);
        PayMainActivity pay = next(home, PayMainActivity.class);
        tap(pay, R.id.master_pay);
        MasterPayActivity master = next(pay, MasterPayActivity.class);
        tap(pay, R.id.average_pay);
        AveragePayActivity average = next(pay, AveragePayActivity.class);
        // There are four pages: home, pay menu, master pay and average pay; average was opened
        // from pay while master stayed in the stack.
        assertEquals(4, manager.size());
        assertSame(average, getTop(manager));

        // 返回：滑出动画，页面停下后出栈
        tap(average, R.id.iv_back);
        assertEquals(R.anim.in_from_left, shadowOf(average).getPendingTransitionEnterAnimationResourceId());
        assertEquals(3, manager.size());
        assertSame(master, getTop(manager));

        // This finishes what stands above the topmost PayMainActivity but not the pay page itself,
        // so master finishes and pay does not.
        manager.finishAllTopTargetActivityClass(PayMainActivity.class);
        assertTrue(master.isFinishing());
        assertFalse(pay.isFinishing());
        manager.finishTopActivity();
        assertTrue(pay.isFinishing());
        assertSame(home, getTop(manager));
        assertFalse(home.isFinishing());
    }

    /**
     * Any exception from getTopActivity becomes an AssertionError with it as the cause, so the
     * test fails rather than passing the exception up.
     */
    private static Object getTop(ActivityManager manager) {
        try {
            return manager.getTopActivity();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void preferenceHelpersKeepDoublesInTheirOwnFiles() {
        startApp();
        DataPref.putDouble("PRICE", 12.5);
        SmartPref.putDouble("PRICE", 0.1);
        // A delta of 0 asks for the exact value back, so 12.5 and 0.1 must come out of storage
        // unchanged even though both helpers use the same key.
        assertEquals(12.5, DataPref.getDouble("PRICE"), 0);
        assertEquals(0.1, SmartPref.getDouble("PRICE"), 0);
        assertEquals(0.0, DataPref.getDouble("NONE"), 0);
        DataPref.put("PREF_MAIN_DECISION", "data");
        // A key written through DataPref reads as empty through SmartPref, so the two helpers keep
        // separate files.
        assertEquals("", SmartPref.getSPUtils().getString("PREF_MAIN_DECISION"));
    }
}
