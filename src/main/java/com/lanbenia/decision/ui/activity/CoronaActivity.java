/*
 * Runs a random pick over the circles that CoronaLayout hands over when it starts. A chain of
 * delayed posts on the main handler lights one random circle per step, playing a tick sound and a
 * short vibration each time. The delays come from delayTime and grow from 200 to 300 ms, so the
 * highlight slows down before it stops. The start listener, the posted steps, the reset dialog and
 * onDestroy all share active, oldActive, timeIndex, state and mCircles. Setting state to false
 * ends the chain at its next step, and leaving the page posts FinishPageEvent before finishing.
 */
package com.lanbenia.decision.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.InitApp;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.FinishPageEvent;
import com.lanbenia.decision.ui.dialog.ConfirmDialog;
import com.lanbenia.decision.ui.widget.Circle;
import com.lanbenia.decision.ui.widget.CoronaLayout;
import com.lanbenia.decision.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class CoronaActivity extends BaseActivity {
    private List<Circle> mCircles;
    /**
     * Filled by initData with 22 entries: 12 of 200, 6 of 250, 3 of 300 and 1 of 350 ms.
     */
    private List<Integer> delayTime = new ArrayList<>();
    private View actionBar;
    /**
     * Index lit in the previous step, used so that the same circle is not picked twice in a row;
     * -1 means none yet. It keeps its value across runs, like active.
     */
    private int oldActive = -1;
    private int active = -1;
    /**
     * Index into delayTime for the next step; reset to 0 at each start.
     */
    private int timeIndex = 0;
    private boolean state = true;
    private CoronaLayout coronaLayout;
    private TextView resetTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corona);

        // Runs before the start listener is set, because that listener reads delayTime.
        initData();

        actionBar = findViewById(R.id.action_bar);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        coronaLayout = findViewById(R.id.circle_box);
        coronaLayout.setOnStartLintener(new CoronaLayout.OnStartLintener() {
            @Override
            public void onStart(List<Circle> mCircles) {
                // Stays hidden for the whole run and is shown again by the final step.
                actionBar.setVisibility(View.INVISIBLE);
                timeIndex = 0;
                state = true;
                CoronaActivity.this.mCircles = mCircles;

                // One player serves the whole run. It is passed to every step and released when
                // the chain ends early or when its last playback completes.
                final MediaPlayer mpRoulette = MediaPlayer.create(activity, R.raw.roulette);
                // 首次延迟 500 毫秒后开始随机选择
                randomSelect(500, mpRoulette);
            }
        });

        resetTv = findViewById(R.id.reset);
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, "确认", "确定要重新开始吗？", new ConfirmDialog.Listener() {
                    @Override
                    public void cancel(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(ConfirmDialog dialog) {
                        // Makes the pending step release the player and stop before the layout is
                        // reset.
                        state = false;
                        coronaLayout.reset();
                        dialog.dismiss();
                    }
                });

                confirmDialog.show();
            }
        });

        initAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also posts FinishPageEvent, so the home page reacts the same way as it does to the back
        // icon.
        finishPage();
    }

    private void initAd() {
        getAd().loadBanner("ad_banner_corona", findViewById(R.id.ads_container));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends only this page's pending randomSelect chain; a page that is merely hidden keeps
        // running, and other posts on the shared main handler stay.
        state = false;
    }

    private void initData() {
        for (int i = 0; i < 12; i++) {
            delayTime.add(200);
        }

        for (int i = 0; i < 6; i++) {
            delayTime.add(250);
        }

        for (int i = 0; i < 3; i++) {
            delayTime.add(300);
        }

        for (int i = 0; i < 1; i++) {
            delayTime.add(350);
        }
    }

    /**
     * Schedules one step after time ms, and each step schedules the next. That gives 22 steps in
     * all: the first after 500 ms, then steps using delays from indices 0 to 20, until timeIndex
     * reaches 21.
     */
    private void randomSelect(final int time, final MediaPlayer mp) {
        InitApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A chain that ends early releases its player.
                if (!state) {
                    mp.release();
                    return;
                }
                // If clearing the previous circle throws, for example when the current list is
                // shorter than active, the chain stops and releases its player.
                if (active >= 0) {
                    try {
                        mCircles.get(active).setActive(false);
                    } catch (Exception e) {
                        mp.release();
                        return;
                    }
                }
                Random random = new Random();
                // A repeat of the last pick moves to a neighbour. With 5 circles and oldActive 2,
                // a roll of 2 becomes 3; with oldActive 4, a roll of 4 becomes 3.
                active = random.nextInt(mCircles.size());
                if (active == oldActive) {
                    if (active < mCircles.size() - 1) {
                        active++;
                    } else {
                        active--;
                    }
                }
                oldActive = active;
                mCircles.get(active).setActive(true);
                mp.start();
                VibratorUtils.getInstance(activity).vibrate(10);
                // 更新变化
                coronaLayout.invalidate();
                // While timeIndex is below 21, the next step is queued with the current delay and
                // the index advances.
                if (timeIndex < delayTime.size() - 1) {
                    randomSelect(delayTime.get(timeIndex), mp);
                    timeIndex++;
                } else {
                    // 结束时播放音乐，两个播放器各自播完即释放
                    MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    };
                    mp.setOnCompletionListener(release);
                    final MediaPlayer mpSelected = MediaPlayer.create(activity, R.raw.selected);
                    mpSelected.setOnCompletionListener(release);
                    mpSelected.start();
                    // 显示其它 UI 元素
                    actionBar.setVisibility(View.VISIBLE);
                }

            }
        }, time);

    }

    /**
     * Posts FinishPageEvent, which MainActivity subscribes to in order to show its interstitial,
     * and then finishes.
     */
    private void finishPage() {
        // 返回首页
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }

}
