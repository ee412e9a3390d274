/*
 * Runs a draw among a given number of people in which one card, picked at random, is the master
 * who pays. onCreate reads the person count from the intent. initView builds a ViewPager2 of cards
 * and a MagicIndicator title strip wired to it. initData fills both from the same count, so card
 * index i matches title index i. Card clicks arrive as ClickCardEvent on the main thread through
 * EventBus, registered in onCreate and unregistered in onDestroy. Each click marks a card active
 * and advances the progress text. Opening the master card shows a delayed dialog whose confirm
 * closes the activity.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.InitApp;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.ClickCardEvent;
import com.lanbenia.decision.data.model.CardItem;
import com.lanbenia.decision.ui.adapter.CardVpAdapter;
import com.lanbenia.decision.ui.dialog.HintTextDialog;
import com.lanbenia.decision.ui.widget.MySimplePagerTitleView;
import com.lanbenia.decision.utils.ViewPager2Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterChoiceActivity extends BaseActivity {

    /**
     * Number of cards and titles, read from the EXTRA_TOTAL_PERSON intent extra; it is 0 when the
     * extra is absent.
     */
    private int totalPerson;
    /**
     * Cards opened so far, shown as "current/total" in tvProgress.
     */
    private int currentProgress = 0;

    private TextView tvProgress;

    private ViewPager2 vpRg;
    private CardVpAdapter adapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Title views keyed by page index, filled by getTitleView so that onMessageEvent can change
     * the images of the clicked card's title.
     */
    private HashMap<Integer, MySimplePagerTitleView> titleViewMap = new HashMap<>();


    /**
     * Uses the event position for the adapter item and the title view alike. The card is marked
     * active and the progress is bumped, so with 5 people the third click shows "3/5". Only then
     * is the master check made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickCardEvent event) {
        int index = event.getPosition();
        CardItem cardItem = adapter.getItem(index);
        cardItem.setActive(true);
        adapter.notifyDataSetChanged();
        // Every opened card gets this image first; for the master it is overwritten just below
        // with the vip image.
        titleViewMap.get(index).setAllImageResource(R.mipmap.wxz);
        currentProgress++;
        tvProgress.setText(currentProgress + "/" + totalPerson);

        if (cardItem.isMaster()) {
            titleViewMap.get(index).setAllImageResource(R.mipmap.vip);
            // The dialog opens 500 ms after the click, unless the page was left in the meantime.
            // Outside touches are disabled, so only confirm closes it, and confirm also finishes
            // this activity.
            InitApp.getMainHandler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            HintTextDialog dialog = new HintTextDialog(
                                    activity,
                                    "土豪，本场由您买单！",
                                    new HintTextDialog.Listener() {
                                        @Override
                                        public void confirm(HintTextDialog dialog) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                            );
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }, 500);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_choice);
        // The key must match the one MasterPayActivity puts into its intent.
        totalPerson = getIntent().getIntExtra("EXTRA_TOTAL_PERSON", 0);
        // initView must come first: initData uses adapter and commonNavigatorAdapter, which are
        // created there.
        initView();
        initData();
        getAd().loadBanner("ad_banner_master", findViewById(R.id.ads_container));
        // Registered only after the adapters exist, so a ClickCardEvent handled here finds them
        // set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        findViewById(R.id.iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tvProgress = findViewById(R.id.progress);
        tvProgress.setText(currentProgress + "/" + totalPerson);

        vpRg = findViewById(R.id.vp_rg);
        adapter = new CardVpAdapter(this);
        vpRg.setAdapter(adapter);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The title count follows mDataList. Each title carries a normal and a selected image, and
        // a click on it moves the pager to the same index.
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
                simplePagerTitleView.setmNormalImageResource(R.mipmap.wxz_2);// 初始状态
                simplePagerTitleView.setmSelectedImageResource(R.mipmap.wxz_1);// 被选中的状态
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpRg.setCurrentItem(index);
                    }
                });
                // Storing by index lets the event handler reach this title later; a second call
                // for the same index replaces the stored view.
                titleViewMap.put(index, simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; selection is shown only by the title
                // images.
                return null;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bindViewPager2(magicIndicator, vpRg);
    }

    /**
     * Builds totalPerson cards with id i, all inactive and not master, plus a label "i" per title.
     * For 3 people this gives cards 0, 1, 2 and titles "0", "1", "2".
     */
    private void initData() {
        List<CardItem> list = new ArrayList<>();
        for (int i = 0; i < totalPerson; i++) {
            list.add(new CardItem(i, false, false, "CARD_TYPE_MASTER"));
            mDataList.add("" + i);

        }
        // nextInt(size) returns 0 to size - 1, so exactly one card is master; for 4 cards the
        // master index is one of 0 to 3.
        int masterIndex = new Random().nextInt(list.size());
        list.get(masterIndex).setMaster(true);
        adapter.setList(list);
        // Both adapters are notified, since the pager reads the card list and the title strip
        // reads mDataList.
        adapter.notifyDataSetChanged();
        commonNavigatorAdapter.notifyDataSetChanged();
    }
}
