/*
 * Screen for composing a new decision: a title field plus a list of editable option rows, shown by
 * an adapter built over itemList. Each row's text watcher writes its trimmed text into the
 * adapter's data at the row's current adapter position, the row's remove icon deletes it, and the
 * footer's add button appends a blank row. Save checks the title, every option and the option
 * count against the Config limits, then posts an AddDecisionEvent with a new DecisionItem and
 * closes the screen.
 */
package com.lanbenia.decision.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.Config;
import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.AddDecisionEvent;
import com.lanbenia.decision.data.model.DecisionList;
import com.lanbenia.decision.utils.recyclerview.BaseRecyclerAdapter;
import com.lanbenia.decision.utils.recyclerview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDecisionActivity extends BaseActivity {

    private EditText titleEt;
    private RecyclerView recyclerView;
    private ImageView saveIv;
    /**
     * The options being edited, one string per row; the save handler validates this list.
     */
    private List<String> itemList = new ArrayList<>();
    private BaseRecyclerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_decision);
        initView();
        // 加载广告
        getAd().loadBanner("ad_banner_decision_list", findViewById(R.id.ads_container));
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleEt = findViewById(R.id.decision_name);
        recyclerView = findViewById(R.id.recycler_view);
        // A new decision starts with two blank options for the user to fill in.
        itemList.add("");
        itemList.add("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<String>(context, itemList, R.layout.recycle_edit_decision) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int pos) {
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
                        // The position is read when the text changes rather than taken from pos,
                        // because removals shift the rows. The lookup expects the EditText's
                        // direct parent to be the row view that the RecyclerView holds.
                        int position = recyclerView.getChildAdapterPosition((View) et.getParent());
                        String newItem = s.toString().trim();
                        adapter.getData().set(position, newItem);
                    }
                });

                final ImageView removeIv = holder.getView(R.id.remove);
                removeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is refused once the list is at the minimum size, so this button
                        // can never shrink the list below Config.DECISION_ITEM_MIN_SIZE.
                        if (itemList.size() <= Config.DECISION_ITEM_MIN_SIZE) {
                            ToastUtils.showShort("最少保留两个决定项");
                            return;
                        }
                        // Looked up at click time so the index is current after earlier removals.
                        // A row that is already being removed has no position; a second tap on it
                        // is ignored.
                        int position = recyclerView.getChildAdapterPosition((View) removeIv.getParent());
                        if (position == RecyclerView.NO_POSITION) return;
                        itemList.remove(position);
                        // notifyItemRemoved shifts the adapter positions of later rows, which is
                        // why both handlers resolve positions at event time.
                        adapter.notifyItemRemoved(position);
                    }
                });
            }
        };
        // With a null parent, the inflated footer has no parent layout to apply its root layout
        // attributes against.
        View foot = LayoutInflater.from(this).inflate(R.layout.edit_decision_foot, null, false);
        foot.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button places no upper limit on the count; a list that is too long is
                // rejected only when the user saves.
                adapter.addData("");
            }
        });
        adapter.setFootView(foot);
        recyclerView.setAdapter(adapter);

        saveIv = findViewById(R.id.save);
        saveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty title, then title length, then each option, then
                // the option count. The first failure shows its toast and stops the save. For
                // example, a title of three spaces trims to "" and is rejected as empty.
                String newTitle = titleEt.getText().toString().trim();
                if (newTitle.isEmpty()) {
                    ToastUtils.showShort("标题不能为空，请输入决定标题");
                    return;
                }
                if (newTitle.length() > Config.DECISION_TITLE_TEXT_SIZE) {
                    ToastUtils.showShort("标题过长，最多可输入10个字");
                    return;
                }
                for (String item : itemList) {
                    // This trim applies only to the check; the strings in the list are left as
                    // they are.
                    item = item.trim();
                    if (item.isEmpty()) {
                        ToastUtils.showShort("选项不能为空，请输入选项内容");
                        return;
                    }
                    if (item.length() > Config.DECISION_ITEM_TEXT_SIZE) {
                        ToastUtils.showShort("选项最多可输入10个字");
                        return;
                    }
                }
                // 选项数量不可小于两个
                if (itemList.size() < Config.DECISION_ITEM_MIN_SIZE) {
                    ToastUtils.showShort("选项的数量不可小于2个");
                    return;
                }
                // This is the only place that enforces the upper limit, because adding rows is
                // unrestricted.
                if (itemList.size() > Config.DECISION_ITEM_MAX_SIZE) {
                    ToastUtils.showShort("选项的数量不可大于16个");
                    return;
                }
                DecisionList.DecisionItem decisionItem = new DecisionList.DecisionItem();
                decisionItem.setName(newTitle);
                // The item receives itemList as it stands at save time; finish() follows
                // immediately, so this screen makes no further changes to it.
                decisionItem.setList(itemList);
                // The new decision reaches other screens only through this event; no activity
                // result is set before finish().
                EventBus.getDefault().post(new AddDecisionEvent(decisionItem));
                finish();
            }
        });
    }
}
