/*
 * Edits a decision's title and its option strings, both taken from the intent. Each row is an
 * editable field whose text is written back into decisionItemList; rows can be removed, and a
 * footer button adds an empty one. On confirm, the title, each option and the option count are
 * checked, then decisionItem is updated. An AddDecisionEvent is posted when the screen was opened
 * from the built-in list, and an UpdateDecisionItemEvent with the index otherwise. initView has to
 * run before initData, because initData writes into decisionName and notifies the adapter.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.Config;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.AddDecisionEvent;
import com.lanbenia.decision.data.events.UpdateDecisionItemEvent;
import com.lanbenia.decision.data.model.DecisionList;
import com.lanbenia.decision.ui.dialog.ConfirmDialog;
import com.lanbenia.decision.utils.Utils;
import com.lanbenia.decision.utils.recyclerview.BaseRecyclerAdapter;
import com.lanbenia.decision.utils.recyclerview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditDecisionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView confirmIv;
    private EditText decisionName;
    /**
     * The adapter is built over this same list object, and it is also the list stored into
     * decisionItem on confirm. initData refills it in place so the adapter keeps seeing it.
     */
    private List<String> decisionItemList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<String> adapter;

    /**
     * Compared against "EXTRA_EDIT_FROM_ACTIVITY_MY" and "EXTRA_EDIT_FROM_ACTIVITY_BUILTIN" to
     * pick the index lookup and the event that gets posted.
     */
    private String fromActivity;
    private final String DIALOG_EDIT_TITLE = "放弃修改";
    private final String DIALOG_EDIT_CONTENT = "您当前操作未保存，是否放弃修改？";



    private DecisionList.DecisionItem decisionItem;

    // 如果是从我的决策编辑过来的，那么肯定会传递过来对应的 index
    private int decisionIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_decision);

        initView();
        initData();

        getAd().loadBanner("ad_banner_decision_list", findViewById(R.id.ads_container));
        Log.e("AD_BANNER_DECISION_LIST", "AD_BANNER_DECISION_LIST");
    }

    private void initData() {
        // 获取传递过来的数据
        Intent intent = getIntent();
        // Any exception here, such as a missing extra that leaves fromActivity or decisionItem
        // null, closes the screen; the adapter notify below still runs.
        try {
            decisionItem = (DecisionList.DecisionItem) intent.getSerializableExtra("EXTRA_EDIT_DECISION");
            fromActivity = intent.getStringExtra("EXTRA_EDIT_FROM_ACTIVITY");
            // 如果是从我的决策编辑界面点击过来的，那么就会获得数据项的 Index
            if (fromActivity.equals("EXTRA_EDIT_FROM_ACTIVITY_MY")) {
                // Becomes -1 when the extra is missing; for any other caller it keeps its default
                // of 0.
                decisionIndex = intent.getIntExtra("EXTRA_EDIT_DECISION_INDEX", -1);
            }

            // Uses clear and addAll instead of reassigning, so the adapter's list reference stays
            // valid.
            decisionItemList.clear();
            decisionItemList.addAll(decisionItem.getList());

            decisionName.setText(decisionItem.getName());

        } catch (Exception e) {
            finish();
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the screen without posting anything, so all edits are dropped.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, DIALOG_EDIT_TITLE, DIALOG_EDIT_CONTENT, new ConfirmDialog.Listener() {
                    @Override
                    public void cancel(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
                confirmDialog.show();

            }
        });


        decisionName = findViewById(R.id.decision_name);
        confirmIv = findViewById(R.id.iv_confirm);
        confirmIv.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BaseRecyclerAdapter<String>(context, decisionItemList, R.layout.recycle_edit_decision) {
            @Override
            public void convert(BaseRecyclerHolder holder, final String item, final int position) {
                final EditText et = holder.getView(R.id.et_decision_item);
                et.setText(item);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The row's position is read at change time rather than the bound one,
                        // which goes stale after removals. This relies on the EditText being a
                        // direct child of the row root. The value is trimmed before it is stored,
                        // so "  tea " is saved as "tea".
                        int position = recyclerView.getChildAdapterPosition((View) et.getParent());
                        String currentValue = s.toString().trim();
                        adapter.getData().set(position, currentValue);
                    }
                });

                final ImageView removeIv = holder.getView(R.id.remove);
                removeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A list already at Config.DECISION_ITEM_MIN_SIZE cannot shrink; the tap
                        // only shows a toast.
                        if (decisionItemList.size() > Config.DECISION_ITEM_MIN_SIZE) {
                            // The position is looked up at click time, because the bound position
                            // goes stale after earlier removals.
                            // A row that is already being removed has no position, so a second tap
                            // on it is ignored.
                            int position = recyclerView.getChildAdapterPosition((View) removeIv.getParent());
                            if (position == RecyclerView.NO_POSITION) return;
                            decisionItemList.remove(position);
                            adapter.notifyItemRemoved(position);
                        } else {
                            ToastUtils.showShort("最少保留两个决定项");
                        }
                    }
                });
            }
        };

        // Inflated without a parent and handed to the adapter as its footer; its add button goes
        // to the shared onClick.
        View foot = LayoutInflater.from(EditDecisionActivity.this).inflate(R.layout.edit_decision_foot, null, false);
        View add = foot.findViewById(R.id.add);
        add.setOnClickListener(this);
        // 使用自带的方法加入底部按钮
        adapter.setFootView(foot);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which Utils.isFastClick() reports true are dropped, so a quick double tap
        // cannot add twice or post twice.
        if (Utils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.add:
                // Adds an empty option at the end. With 3 options, the new one lands at index 3,
                // which is the position reported to the adapter.
                decisionItemList.add("");
                // 无论是更新、还是插入，都需要对当前的 View 进行更新
                adapter.notifyItemInserted(decisionItemList.size() - 1);
                break;
            case R.id.iv_confirm:
                // Checks run in a fixed order: empty title, title length, then each option for
                // emptiness and length, then the count bounds. The first failure shows a toast and
                // returns with nothing saved.
                String decisionNameValue = decisionName.getText().toString().trim();

                if (decisionNameValue.isEmpty()) {
                    ToastUtils.showShort("标题不能为空，请输入决定标题");
                    return;
                }

                if (decisionNameValue.length() > Config.DECISION_TITLE_TEXT_SIZE) {
                    ToastUtils.showShort("标题过长，最多可输入10个字");
                    return;
                }

                for (String str : decisionItemList) {
                    // Trimming here affects only the check; the stored strings are left as they
                    // are.
                    String temp = str.trim();
                    if (temp.isEmpty()) {
                        ToastUtils.showShort("选项不能为空，请输入选项内容");
                        return;
                    }

                    if (temp.length() > Config.DECISION_ITEM_TEXT_SIZE) {
                        ToastUtils.showShort("选项最多可输入10个字");
                        return;
                    }
                }


                // Count checks come after the loop, so an empty list passes the loop and is caught
                // here.
                if (decisionItemList.size() < Config.DECISION_ITEM_MIN_SIZE) {
                    ToastUtils.showShort("选项的数量不可小于2个");
                    return;
                }

                if (decisionItemList.size() > Config.DECISION_ITEM_MAX_SIZE) {
                    ToastUtils.showShort("选项的数量不可大于16个");
                    return;
                }

                // 通过 EventBus 传递修改后的数据
                decisionItem.setName(decisionNameValue);
                // Hands over the same list object that backs the adapter.
                decisionItem.setList(decisionItemList);

                // For the built-in path, the edited item is posted as a new decision and
                // BuiltInDecisionActivity is closed along with this screen.
                if (fromActivity.equals("EXTRA_EDIT_FROM_ACTIVITY_BUILTIN")) {
                    EventBus.getDefault().post(new AddDecisionEvent(decisionItem));

                    ActivityUtils.finishActivity(BuiltInDecisionActivity.class);
                    finish();
                } else {
                    // 更新操作，结束自己即可
                    EventBus.getDefault().post(new UpdateDecisionItemEvent(decisionItem, decisionIndex));
                    finish();
                }

                break;
            default:
                break;
        }
    }
}
