/*
 * Shows the main decision as a spinning wheel, then the option the wheel lands on. The main
 * decision is read from SmartPref, and on first run it is seeded from decision_list.json. When a
 * SelectDecisionEvent arrives, the new decision replaces it, is saved and redraws the wheel. A
 * spin gets a result index from TurntableView and looks it up in the current decision's options.
 * Leaving by the back button or the back icon posts FinishPageEvent before finishing.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.FinishPageEvent;
import com.lanbenia.decision.data.events.SelectDecisionEvent;
import com.lanbenia.decision.data.model.DecisionList;
import com.lanbenia.decision.pref.SmartPref;
import com.lanbenia.decision.ui.widget.TurntableView;
import com.lanbenia.decision.utils.FileUtils;
import com.lanbenia.decision.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turntable over the main decision. A spin shows the option the pointer stops on.
 */
public class TurntableActivity extends BaseActivity {
    private TextView decisionNameTv;
    private TextView resultTv;
    private TurntableView turntableView;
    /**
     * Set by initData or by a SelectDecisionEvent. The spin result reads this object's list at the
     * moment the wheel stops.
     */
    private DecisionList.DecisionItem mainDecisionItem;

    /**
     * Posted by MyDecisionListActivity when a row is chosen and when the main decision is edited
     * or removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectDecisionEvent event) {
        mainDecisionItem = event.getDecisionItem();
        // Saved before redrawing, so that initData on the next start loads this decision.
        SmartPref.put("PREF_MAIN_DECISION", GsonUtils.getGson().toJson(mainDecisionItem));
        showMainDecision();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turntable);
        // The order matters: initData, then initView, then showMainDecision, because the last
        // needs both the decision and the views.
        initData();
        initView();
        showMainDecision();
        EventBus.getDefault().register(this);
        getAd().loadBanner("ad_banner_turntable", findViewById(R.id.ads_container));
    }

    /**
     * On first use, the first built-in decision becomes both the only entry of my decisions and
     * the main decision. Later starts read what was saved.
     */
    private void initData() {
        if (SmartPref.getSPUtils().getString("PREF_MY_DECISION_LIST").isEmpty()) {
            String json = FileUtils.readFileFromAssets("decision_list.json", context);
            DecisionList builtIn = GsonUtils.getGson().fromJson(json, DecisionList.class);
            mainDecisionItem = builtIn.getDecisionItemList().get(0);
            List<DecisionList.DecisionItem> myList = new ArrayList<>();
            myList.add(mainDecisionItem);
            DecisionList myDecisionList = new DecisionList();
            myDecisionList.setDecisionItemList(myList);
            SmartPref.put("PREF_MY_DECISION_LIST", GsonUtils.getGson().toJson(myDecisionList));
            SmartPref.put("PREF_MAIN_DECISION", GsonUtils.getGson().toJson(mainDecisionItem));
        } else {
            String mainDecisionStr = SmartPref.getSPUtils().getString("PREF_MAIN_DECISION");
            mainDecisionItem = GsonUtils.getGson().fromJson(mainDecisionStr, DecisionList.DecisionItem.class);
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        findViewById(R.id.my_decision).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the wheel spins, so the decision cannot be replaced before
                // onResult looks up the chosen index in its list.
                if (!turntableView.isSpinning()) {
                    startActivity(new Intent(activity, MyDecisionListActivity.class));
                }
            }
        });
        decisionNameTv = findViewById(R.id.decision_name);
        resultTv = findViewById(R.id.result);
        turntableView = findViewById(R.id.turntable_view);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (turntableView.isSpinning()) return;
                // A placeholder until onResult replaces it with the option under the pointer.
                resultTv.setText("转动中…");
                turntableView.start(new TurntableView.OnResultListener() {
                    @Override
                    public void onResult(int index) {
                        // The wheel was given this same list in showMainDecision, so the index
                        // points at one of its options.
                        resultTv.setText(mainDecisionItem.getList().get(index));
                    }
                });
            }
        });
    }

    private void showMainDecision() {
        decisionNameTv.setText(mainDecisionItem.getName());
        turntableView.setItems(mainDecisionItem.getList());
        // Clears the old result, which belonged to the previous decision or to an earlier spin.
        resultTv.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the same FinishPageEvent as the back icon, so both ways out are reported.
        finishPage();
    }

    // 发送关闭页面事件，首页据此展示插屏
    private void finishPage() {
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }
}
