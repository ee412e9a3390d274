/*
 * Tests the finger roulette screen, reached from the home page, by sending synthetic touches to
 * the circle layout. It checks the two-player minimum, that a spin starts and vibrates, that the
 * spin finishes after leaving and coming back mid-spin, that sound players are released, and then
 * reset and back. Media hooks are installed before the app starts so that every player the screen
 * creates is recorded.
 */
package com.lanbenia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.lanbenia.decision.ui.activity.CoronaActivity;
import com.lanbenia.decision.ui.widget.CoronaLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 9: the finger roulette, from the home page's corona entry.
 */
public class CoronaTest extends AppTest {

    private static void touch(View view, int action, float x, float y) {
        // Both the down time and the event time are now, so each event looks instantaneous; the
        // event goes back to the pool once it has been dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger put down and lifted at x, y. */
    private static void finger(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void fingersPlayUntilOneIsPickedThenResetAndBack() {
        // Robolectric plays no sound files: it only needs to know their length
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every sound reports a length of 100 ms and no preparation delay, so each one
                // finishes inside the idle calls below.
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        Activity home = startApp();
        tap(home, R.id.corona);
        CoronaActivity corona = next(home, CoronaActivity.class);
        CoronaLayout circles = corona.findViewById(R.id.circle_box);
        View actionBar = corona.findViewById(R.id.action_bar);
        // Robolectric draws nothing; the screen's first draw places the start button
        circles.draw(new Canvas(Bitmap.createBitmap(circles.getWidth(), circles.getHeight(), Bitmap.Config.ARGB_8888)));
        float cx = circles.getWidth() / 2f;
        float cy = circles.getHeight() / 2f;

        // The finger well above the center adds one player, and the finger at the center lands on
        // the start button; with only one player, pressing start gives the toast.
        finger(circles, cx, cy - 500);
        finger(circles, cx, cy);
        assertEquals("最少需要两个玩家", toast());
        // 新玩家的手指与按过开始的手指同一 id，抬起不算开始
        finger(circles, cx, cy + 500);
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        // With two players in place, a tap on the center starts the spin, and the action bar is
        // hidden while the wheel turns.
        finger(circles, cx, cy);
        assertEquals(View.INVISIBLE, actionBar.getVisibility());
        Vibrator vibrator = (Vibrator) corona.getSystemService(Context.VIBRATOR_SERVICE);
        // After 600 ms the vibrator has run once, for 10 ms.
        idle(600);
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        // 转动中离开再回来，转盘照常转完
        controller(corona).pause().stop();
        controller(corona).restart().resume();
        idle(6000);
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        // 转动与结束的音效播完即释放
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }

        // Confirming the reset clears the players, so the same two fingers once again make only
        // one player and bring back the toast.
        tap(corona, R.id.reset);
        tapDialog(R.id.tv_confirm);
        finger(circles, cx, cy - 500);
        finger(circles, cx, cy);
        assertEquals("最少需要两个玩家", toast());

        // The log is cleared first so the ad check sees only what leaving the screen logs.
        ShadowLog.clear();
        tap(corona, R.id.iv_back);
        assertTrue(corona.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("SmartAd").toString().contains("showPopup ad_interstitial_homepage"));
    }
}
