/*
 * Home screen whose four buttons open the turntable, corona, settings and pay screens. It
 * subscribes on EventBus to FinishPageEvent, which CoronaActivity posts when it leaves. It answers
 * by showing the home interstitial, then reloads that interstitial so the next one is ready. The
 * banner and the first interstitial load in onCreate.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.FinishPageEvent;
import com.lanbenia.decision.utils.Utils;
import com.qixinginc.module.smartad.ShowPopupListener;
import com.qixinginc.module.smartapp.app.QXPageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Delivered on the main thread; it only arrives after the register call in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishPageEvent event) {
        getAd().showPopup("ad_interstitial_homepage", new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean isClose) {
                // Reloads after each show whatever isClose reports, so a popup is queued for the
                // next event.
                getAd().loadPopup("ad_interstitial_homepage");
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.turntable).setOnClickListener(this);
        findViewById(R.id.corona).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);

        // 注册 EventBus
        EventBus.getDefault().register(this);

        initAd();
    }

    private void initAd() {
        getAd().loadBanner("ad_banner_homepage", findViewById(R.id.ads_container));
        // Preloaded here so the first FinishPageEvent has a popup to show.
        getAd().loadPopup("ad_interstitial_homepage");
    }


    @Override
    public void onClick(View v) {
        // Clicks for which Utils.isFastClick() reports true are ignored, so a double tap does not
        // open a screen twice.
        if (Utils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.turntable:
                startActivity(new Intent(this, TurntableActivity.class));
                break;
            case R.id.corona:
                startActivity(new Intent(this, CoronaActivity.class));
                break;
            case R.id.setting:
                // Settings open through QXPageUtils instead of an intent to a local activity.
                QXPageUtils.gotoSettingsPage(activity);
                break;
            case R.id.pay:
                startActivity(new Intent(this, PayMainActivity.class));
                break;
            default:
                break;
        }
    }

}
