/*
 * Lists the built-in decisions parsed from the bundled decision_list.json asset. Tapping a row
 * posts an AddDecisionEvent with that item and closes the screen. The row's edit icon opens
 * EditDecisionActivity with the item and a marker naming this screen as the source. initData runs
 * before initView, so the list is filled before the adapter is created over it.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.AddDecisionEvent;
import com.lanbenia.decision.data.model.DecisionList;
import com.lanbenia.decision.utils.FileUtils;
import com.lanbenia.decision.utils.GsonUtils;
import com.lanbenia.decision.utils.recyclerview.CommonAdapter;
import com.lanbenia.decision.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.decision.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuiltInDecisionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonAdapter<DecisionList.DecisionItem> adapter;
    /**
     * Filled once by initData and never changed afterwards; both the adapter and the click handler
     * read from it.
     */
    private List<DecisionList.DecisionItem> builtInList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_in_decision);
        initData();
        initView();
        // 加载广告
        getAd().loadBanner("ad_banner_decision_list", findViewById(R.id.ads_container));
    }

    private void initData() {
        // Cleared first so the list holds only the items parsed from the asset.
        builtInList.clear();
        String json = FileUtils.readFileFromAssets("decision_list.json", context);
        try {
            Gson gson = GsonUtils.getGson();
            // Gson returns null for empty or null text, so an asset that cannot be read fails on
            // the next line with a NullPointerException. That exception and any parse error land
            // in the catch below.
            DecisionList decisionList = gson.fromJson(json, DecisionList.class);
            builtInList.addAll(decisionList.getDecisionItemList());
        } catch (Exception e) {
            // finish() does not stop onCreate, so initView still runs over the empty list before
            // the screen closes.
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<DecisionList.DecisionItem>(context, builtInList, new CommonAdapter.CommonSupport<DecisionList.DecisionItem>() {
            @Override
            public List<ItemViewDelegate<DecisionList.DecisionItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<DecisionList.DecisionItem>> delegates = new ArrayList<>();
                delegates.add(new ItemViewDelegate<DecisionList.DecisionItem>() {
                    @Override
                    public boolean isForViewType(DecisionList.DecisionItem item, int position) {
                        // A single delegate accepts every item, so all rows use the
                        // recycle_built_in_item layout.
                        return true;
                    }

                    @Override
                    public void convert(ViewHolder holder, final DecisionList.DecisionItem decisionItem, int position) {
                        TextView decisionNameTv = holder.getView(R.id.decision_name);
                        decisionNameTv.setText(decisionItem.getName());
                        ImageView editIv = holder.getView(R.id.edit);
                        editIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, EditDecisionActivity.class);
                                // The item is passed as an extra. The second extra tells
                                // EditDecisionActivity that the edit started from the built-in
                                // list.
                                intent.putExtra("EXTRA_EDIT_DECISION", decisionItem);
                                intent.putExtra("EXTRA_EDIT_FROM_ACTIVITY", "EXTRA_EDIT_FROM_ACTIVITY_BUILTIN");
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycle_built_in_item;
                    }
                });
                return delegates;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position indexes builtInList directly, since the adapter was built
                // over that list.
                DecisionList.DecisionItem decisionItem = builtInList.get(position);
                // The built-in item is handed to subscribers as is, and the screen closes right
                // after posting.
                EventBus.getDefault().post(new AddDecisionEvent(decisionItem));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
