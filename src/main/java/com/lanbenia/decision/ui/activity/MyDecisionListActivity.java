/*
 * Shows and edits the user's own decision list, stored as JSON in preferences under
 * PREF_MY_DECISION_LIST, and highlights the main decision read from PREF_MAIN_DECISION. Edits and
 * additions come back from other screens as UpdateDecisionItemEvent and AddDecisionEvent. Each
 * handler changes myDecisionList in memory, refreshes the adapter and rewrites the whole list to
 * preferences. Tapping a row, removing the main decision, or updating it posts
 * SelectDecisionEvent, so the main decision can be followed elsewhere; tapping a row also closes
 * the screen. initView must run before initData, because initData notifies the adapter built
 * there.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.AddDecisionEvent;
import com.lanbenia.decision.data.events.SelectDecisionEvent;
import com.lanbenia.decision.data.events.UpdateDecisionItemEvent;
import com.lanbenia.decision.data.model.DecisionList;
import com.lanbenia.decision.pref.SmartPref;
import com.lanbenia.decision.ui.dialog.ConfirmDialog;
import com.lanbenia.decision.utils.GsonUtils;
import com.lanbenia.decision.utils.recyclerview.BaseRecyclerAdapter;
import com.lanbenia.decision.utils.recyclerview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的决策列表
 */
public class MyDecisionListActivity extends BaseActivity {

    private final String DIALOG_REMOVE_TITLE = "确认删除";
    private final String DIALOG_REMOVE_CONTENT = "确认删除此决定吗？";
    private TextView ivBuiltIn;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private View addTv;
    /**
     * Handed to the adapter at construction; initData clears and refills this same list instead of
     * assigning a new one.
     */
    private List<DecisionList.DecisionItem> myDecisionList = new ArrayList<>();
    /**
     * Loaded from PREF_MAIN_DECISION and matched to rows by id, never by reference.
     */
    private DecisionList.DecisionItem mainDecisionItem;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateDecisionItemEvent event) {
        updateItem(event);
    }

    /**
     * Replaces the item at the position the event carries, then saves the whole list. When the
     * replaced item's id equals the main decision's id, SelectDecisionEvent is posted with the new
     * item.
     */
    private void updateItem(UpdateDecisionItemEvent event) {
        myDecisionList.set(event.getPosition(), event.getDecisionItem());
        adapter.notifyDataSetChanged();
        updateMyDecisionList4SP();
        updateMainDecision4SP(event.getDecisionItem());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddDecisionEvent event) {
        addItem(event);
    }

    private void addItem(AddDecisionEvent event) {
        // The new id is one past the last item's id, whatever ids come before it: for ids 0, 1, 4
        // the new item gets 5.
        int newId = myDecisionList.get(myDecisionList.size() - 1).getId() + 1;
        DecisionList.DecisionItem newDecisionItem = event.getDecisionItem();
        newDecisionItem.setId(newId);
        myDecisionList.add(newDecisionItem);
        adapter.notifyDataSetChanged();
        updateMyDecisionList4SP();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_decision_list);
        initView();
        initData();
        // Registered after initView and initData, so the handlers find the adapter and list
        // already set.
        EventBus.getDefault().register(this);
        getAd().loadBanner("ad_banner_decision_list", findViewById(R.id.ads_container));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        myDecisionList.clear();
        String myDecisionListStr4SP = SmartPref.getSPUtils().getString("PREF_MY_DECISION_LIST");
        // An empty stored string is taken to mean no saved list, leaving myDecisionList empty.
        if (!myDecisionListStr4SP.isEmpty()) {
            DecisionList myDecisionList2SP = GsonUtils.getGson().fromJson(myDecisionListStr4SP, DecisionList.class);
            myDecisionList.addAll(myDecisionList2SP.getDecisionItemList());
        }

        String mainDecision4SPStr = SmartPref.getSPUtils().getString("PREF_MAIN_DECISION");
        mainDecisionItem = GsonUtils.getGson().fromJson(mainDecision4SPStr, DecisionList.DecisionItem.class);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        findViewById(R.id.iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        recyclerView = findViewById(R.id.my_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<DecisionList.DecisionItem>(
                context,
                myDecisionList,
                R.layout.recycle_my_decision_item
        ) {

            @Override
            public void convert(BaseRecyclerHolder holder, DecisionList.DecisionItem item, int position) {

                View boxView = holder.getView(R.id.box);
                ImageView selectedIcon = holder.getView(R.id.selected_icon);
                // An id match is needed because mainDecisionItem is deserialized on its own and is
                // never the same object as a list item.
                if (item.getId() == mainDecisionItem.getId()) {
                    boxView.setBackgroundResource(R.drawable.ui_qxtc_9);
                    selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    boxView.setBackgroundResource(R.drawable.ui_qxtc_6);
                    selectedIcon.setVisibility(View.GONE);
                }

                TextView decisionName = holder.getView(R.id.decision_name);
                decisionName.setText(item.getName());
                ImageView editBtn = holder.getView(R.id.edit_btn);
                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, EditDecisionActivity.class);
                        // The item, a tag naming this screen and the row index go along with the
                        // intent. updateItem later sets the item at the position its event
                        // carries.
                        intent.putExtra("EXTRA_EDIT_DECISION", item);
                        intent.putExtra("EXTRA_EDIT_FROM_ACTIVITY", "EXTRA_EDIT_FROM_ACTIVITY_MY");
                        intent.putExtra("EXTRA_EDIT_DECISION_INDEX", position);
                        startActivity(intent);
                    }
                });
                ImageView removeBtn = holder.getView(R.id.remove_btn);
                removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeping at least one item means myDecisionList.get(0) below always has
                        // an item when the main decision is removed.
                        if (myDecisionList.size() <= 1) {
                            ToastUtils.showShort("最少保留一个决定");
                            return;
                        }

                        new ConfirmDialog(
                                activity,
                                DIALOG_REMOVE_TITLE,
                                DIALOG_REMOVE_CONTENT,
                                new ConfirmDialog.Listener() {
                                    @Override
                                    public void cancel(ConfirmDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(ConfirmDialog dialog) {
                                        // Removes at the position given when the row was bound;
                                        // notifyDataSetChanged below rebinds the rows with fresh
                                        // positions.
                                        DecisionList.DecisionItem removed = myDecisionList.remove(position);
                                        // When the main decision is the one removed, the first item
                                        // left becomes the main decision.
                                        if (removed.getId() == mainDecisionItem.getId()) {
                                            mainDecisionItem = myDecisionList.get(0);
                                            EventBus.getDefault().post(new SelectDecisionEvent(mainDecisionItem));
                                        }
                                        adapter.notifyDataSetChanged();
                                        updateMyDecisionList4SP();
                                        dialog.dismiss();
                                        ToastUtils.showShort("删除成功");
                                    }
                                }).show();
                    }
                });

            }
        };

        // The footer holds the add button, and the adapter shows it after the rows.
        View footView = LayoutInflater.from(this).inflate(R.layout.add_decision_foot, null, false);
        footView.findViewById(R.id.add_decision)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已有5个及以上决定时，需先获得权限才能新增
                        if (myDecisionList.size() >= 5) {
                            // The permission path runs at five or more items, so with 5 items
                            // AddDecisionActivity opens only from onPermissionGranted; with 4 it
                            // opens directly.
                            requestVipPermission("ad_reward_add_items", new Listener() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent intent = new Intent(activity, AddDecisionActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(activity, AddDecisionActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        adapter.setFootView(footView);
        recyclerView.setAdapter(adapter);

        // Posts the tapped item as the selected decision and closes the screen at once.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, BaseRecyclerHolder holder, int position) {
                EventBus.getDefault()
                        .post(new SelectDecisionEvent(
                                myDecisionList.get(position)
                        ));
                finish();
            }
        });

        ivBuiltIn = findViewById(R.id.iv_built_in);
        ivBuiltIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the built-in decisions screen; this screen stays open underneath.
                Intent intent = new Intent(activity, BuiltInDecisionActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 更新我的决策列表 到 SharedPreferences
     */
    private void updateMyDecisionList4SP() {
        // Wraps the current list in a new DecisionList and writes its JSON, replacing the stored
        // value whole. It is called after every add, update and remove.
        DecisionList myDecisionListParent = new DecisionList();
        myDecisionListParent.setDecisionItemList(myDecisionList);
        SmartPref.put("PREF_MY_DECISION_LIST", GsonUtils.getGson().toJson(myDecisionListParent));
    }

    // 更新的是主决定时，通知重新选中
    private void updateMainDecision4SP(DecisionList.DecisionItem updateDecision) {
        // Compares by id and only posts SelectDecisionEvent; this method writes no preference
        // itself.
        if (mainDecisionItem.getId() == updateDecision.getId()) {
            EventBus.getDefault()
                    .post(new SelectDecisionEvent(updateDecision));
        }

    }
}
