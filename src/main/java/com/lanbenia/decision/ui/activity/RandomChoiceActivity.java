/*
 * Builds the random-pay cards from the extras RandomPayActivity sends, shows them in a ViewPager2
 * with an image-title MagicIndicator, and counts them as they are turned. createCardList splits
 * the total in whole fen among the paying cards and leaves the free ones at price 0. Each
 * ClickCardEvent arriving on EventBus marks one card active, switches its title to the turned
 * image and advances the progress text. When the count reaches the number of people,
 * CardResultActivity opens half a second later with the full list.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.Common;
import com.lanbenia.decision.InitApp;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.ClickCardEvent;
import com.lanbenia.decision.data.model.CardItem;
import com.lanbenia.decision.ui.adapter.CardVpAdapter;
import com.lanbenia.decision.ui.widget.MySimplePagerTitleView;
import com.lanbenia.decision.utils.ViewPager2Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/**
 * One card per person with a random share of the total; the free people's cards pay nothing.
 * When every card is turned, CardResultActivity lists them.
 */
public class RandomChoiceActivity extends BaseActivity {

    /**
     * Read from the extras before initView runs, because initView prints the first progress text
     * as 0/totalPerson.
     */
    private int totalPerson;
    /**
     * Counts the ClickCardEvents received. The result page opens when this equals totalPerson.
     */
    private int currentProgress = 0;
    private TextView tvProgress;
    private ViewPager2 vpRg;
    private CardVpAdapter adapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Filled once in onCreate. Its size sets how many titles the navigator builds, and it is the
     * list sent to CardResultActivity.
     */
    private ArrayList<CardItem> cardList = new ArrayList<>();
    /**
     * Holds title views keyed by card position. It is filled as the navigator asks for each title,
     * so that a turned card's title can be restyled.
     */
    private HashMap<Integer, MySimplePagerTitleView> titleViewMap = new HashMap<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickCardEvent event) {
        int index = event.getPosition();
        adapter.getItem(index).setActive(true);
        adapter.notifyDataSetChanged();
        titleViewMap.get(index).setAllImageResource(R.mipmap.wxz);
        currentProgress++;
        tvProgress.setText(currentProgress + "/" + totalPerson);
        // The test is for equality, so only the event that brings the count up to totalPerson
        // schedules the result page.
        if (currentProgress == totalPerson) {
            // 留出时间看清最后一张牌
            InitApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, CardResultActivity.class);
                    intent.putExtra(Common.EXTRA_CARDITEM_LIST, cardList);
                    startActivity(intent);
                }
            }, 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_choice);
        ((TextView) findViewById(R.id.title)).setText("随机买单");
        Intent intent = getIntent();
        totalPerson = intent.getIntExtra(Common.EXTRA_TOTAL_PERSON, 0);
        double totalPrice = intent.getDoubleExtra(Common.EXTRA_TOTAL_PRICE, 0);
        // The free count is used only when the free switch was on. Otherwise it is 0 and every
        // card pays.
        int freePerson = intent.getBooleanExtra(Common.EXTRA_IS_FREE, false)
                ? intent.getIntExtra(Common.EXTRA_FREE_PERSON, 0) : 0;
        // Must run before the adapter calls below, because initView creates both adapter and
        // commonNavigatorAdapter.
        initView();
        cardList.addAll(createCardList(totalPrice, totalPerson, freePerson, new Random()));
        adapter.setList(cardList);
        adapter.notifyDataSetChanged();
        // Rebuilds the titles now that cardList has its cards. The navigator was set up while the
        // list was still empty.
        commonNavigatorAdapter.notifyDataSetChanged();
        getAd().loadBanner("ad_banner_random", findViewById(R.id.ads_container));
        EventBus.getDefault().register(this);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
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
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cardList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView titleView = new MySimplePagerTitleView(context);
                titleView.setmNormalImageResource(R.mipmap.wxz_2);
                titleView.setmSelectedImageResource(R.mipmap.wxz_1);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpRg.setCurrentItem(index);
                    }
                });
                titleViewMap.put(index, titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bindViewPager2(magicIndicator, vpRg);
    }

    /**
     * freePerson cards, chosen at random, are free and pay 0. The others get random shares in whole
     * fen, each at least 0.01 元, that add up exactly to the total rounded to the fen.
     */
    public static List<CardItem> createCardList(double totalPrice, int totalPerson, int freePerson, Random random) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < totalPerson; i++) {
            order.add(i);
        }
        Collections.shuffle(order, random);
        int payers = totalPerson - freePerson;
        // Fen left over after each payer gets 1 fen. Example: 10.00 元 for 3 people with 1 free
        // gives payers 2 and rest 1000 - 2 = 998. RandomPayActivity refuses totals that would make
        // this negative.
        long rest = Math.round(totalPrice * 100) - payers;
        // payers - 1 random cuts of [0, rest], each gap is one payer's share above 1 fen
        long[] cuts = new long[payers + 1];
        // cuts[0] stays 0 and the last cut is rest, so once the cuts are sorted their gaps add up
        // to rest.
        cuts[payers] = rest;
        for (int i = 1; i < payers; i++) {
            // Uniform over 0..rest inclusive, because the product stays below rest + 1 and the
            // cast truncates.
            cuts[i] = (long) (random.nextDouble() * (rest + 1));
        }
        Arrays.sort(cuts);
        CardItem[] cards = new CardItem[totalPerson];
        for (int i = 0; i < totalPerson; i++) {
            int cardId = order.get(i);
            // Walks the shuffled order: the first payers ids pay, and the remaining freePerson ids
            // are free and keep price 0.
            CardItem card = new CardItem(cardId, false, i >= payers, "CARD_TYPE_RONDOM");
            if (i < payers) {
                // Each payer gets one gap plus the 1 fen floor. With cuts [0, 300, 998], the two
                // payers get 3.01 and 6.99 元, which sum to 10.00.
                card.setPrice((cuts[i + 1] - cuts[i] + 1) / 100.0);
            }
            // Stored by cardId, so a card's list position equals its cardId and the free cards end
            // up at random positions.
            cards[cardId] = card;
        }
        return Arrays.asList(cards);
    }
}
