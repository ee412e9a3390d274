package com.lanbenia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.decision.pref.DataPref;
import com.lanbenia.decision.pref.SmartPref;
import com.lanbenia.decision.ui.activity.MainActivity;
import com.qixinginc.module.smartapp.app.QXActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests: drives the app's pages as a user would, from the launcher on. A page that
 * finishes is stopped and destroyed as Android would, so it leaves EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class AppTest {
    private static final List<ActivityController<?>> open = new ArrayList<>();
    private static long testCount = 0;

    /** Every test starts its clock anew: move past the last tap that the fast-click guard holds. */
    @Before
    public void passLastTap() {
        idle(++testCount * 3600_000L);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : open) {
            controller.pause().stop().destroy();
        }
        open.clear();
        // SPUtils keeps its preferences across tests
        SmartPref.getSPUtils().clear(true);
        DataPref.getSPUtils().clear(true);
        QXActivity.setVipGrantedForTest(false);
    }

    /** Starts the launcher that the manifest declares and follows it to the home page. */
    public static MainActivity startApp() {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        open.add(index);
        return next(index.get(), MainActivity.class);
    }

    /** The page that from has just started, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        open.add(controller);
        idle(0);
        return controller.get();
    }

    /** The controller that drives a page that startApp or next opened. */
    public static ActivityController<?> controller(Activity page) {
        for (ActivityController<?> controller : open) {
            if (controller.get() == page) {
                return controller;
            }
        }
        throw new AssertionError("not an open page");
    }

    /** Waits out the fast-click guard, taps, and lets the main thread run. */
    public static void tap(View view) {
        idle(600);
        view.performClick();
        idle(0);
    }

    public static void tap(Activity page, int id) {
        tap(page.findViewById(id));
    }

    public static void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the main thread run for ms, then closes the pages that finished. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = open.get(i);
            if (controller.get().isFinishing()) {
                open.remove(i);
                controller.pause().stop().destroy();
            }
        }
    }

    public static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast; ToastUtils shows it in a view of its own. */
    public static String toast() {
        idle(0);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView()).trim();
    }

    /** The row at position of a page's list, laid out. */
    public static View row(Activity page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text a view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
