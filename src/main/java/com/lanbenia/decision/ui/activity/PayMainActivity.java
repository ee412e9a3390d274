/*
 * Menu for the pay tools, with one click listener routing the back, average, random and master
 * buttons. A click is dropped when Utils.isFastClick reports true. Leaving through the back icon
 * or system back posts FinishPageEvent before finish, so subscribers elsewhere can react as well.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.FinishPageEvent;
import com.lanbenia.decision.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class PayMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_main);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.average_pay).setOnClickListener(this);
        findViewById(R.id.random_pay).setOnClickListener(this);
        findViewById(R.id.master_pay).setOnClickListener(this);

        initAd();
    }

    private void initAd() {
        getAd().loadBanner("ad_banner_pay", findViewById(R.id.ads_container));
    }

    @Override
    public void onClick(View v) {

        if (Utils.isFastClick())
            return;

        // Each pay button opens its own activity on top of this menu; the back icon goes through
        // finishPage.
        switch (v.getId()) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.average_pay:
                startActivity(new Intent(this, AveragePayActivity.class));
                break;
            case R.id.random_pay:
                startActivity(new Intent(this, RandomPayActivity.class));

                break;
            case R.id.master_pay:
                startActivity(new Intent(this, MasterPayActivity.class));
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishPage runs after the default back handling, so FinishPageEvent is posted on system
        // back too.
        finishPage();
    }

    /**
     * 发送关闭页面事件并结束当前页面
     */
    private void finishPage() {
        // Posted before finish so subscribers get the event while this page is still finishing.
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }
}
