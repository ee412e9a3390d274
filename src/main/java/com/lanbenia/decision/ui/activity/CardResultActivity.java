/*
 * Shows the list of card results handed in through the intent extra "EXTRA_CARDITEM_LIST", one
 * vertical row per CardItem. Each row shows the card's number and its price, or a free-order label
 * instead of the price. The back button closes only this screen, while restart also closes
 * RandomChoiceActivity. The banner ad loads once the list has been set up.
 */
package com.lanbenia.decision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.model.CardItem;
import com.lanbenia.decision.utils.recyclerview.CommonAdapter;
import com.lanbenia.decision.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.decision.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardResultActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the list from the intent before initView runs, so the adapter is
     * built over the intent's list and not over this empty one.
     */
    private List<CardItem> cartList = new ArrayList<>();
    private CommonAdapter<CardItem> adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_result);

        // Has to run before initView, because the adapter is given whatever list cartList refers
        // to at construction time.
        cartList = (List<CardItem>) getIntent().getSerializableExtra("EXTRA_CARDITEM_LIST");

        initView();
        initData();

        getAd().loadBanner("ad_banner_card_result", findViewById(R.id.ads_container));
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束当前卡片抽取Activity
                finish();
            }
        });

        findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes RandomChoiceActivity as well as this screen, so both go away in a single
                // tap.
                ActivityUtils.finishActivity(RandomChoiceActivity.class);
                finish();
            }
        });


        recyclerView = findViewById(R.id.my_recycler_view);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        // Has one delegate only, so every row is inflated from R.layout.recycle_cart_result.
        adapter = new CommonAdapter<>(context, cartList, new CommonAdapter.CommonSupport<CardItem>() {
            @Override
            public List<ItemViewDelegate<CardItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<CardItem>> delegateList = new ArrayList<>();

                delegateList.add(new ItemViewDelegate<CardItem>() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycle_cart_result;
                    }

                    @Override
                    public boolean isForViewType(CardItem item, int position) {
                        // Claims every item at every position, so no other view type is ever
                        // chosen.
                        return true;
                    }

                    @Override
                    public void convert(ViewHolder holder, CardItem cardItem, int position) {
                        TextView number = holder.getView(R.id.number);
                        // Addition runs left to right, so a numeric id of 2 becomes 3 before the
                        // empty string turns it into the text "3".
                        number.setText(cardItem.getCardId() + 1 + "");

                        TextView price = holder.getView(R.id.price);
                        price.setText(cardItem.getPrice() + "");

                        // Runs after the price has been set, so a free item's label overwrites the
                        // number that was just written. A recycled row always has its price text
                        // reset before this check.
                        if (cardItem.isFree()) {
                            price.setText("免单");
                        }
                    }
                });
                return delegateList;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
    }
}
