/*
 * Collects the number of people for the master-pays draw, checks it, and opens
 * MasterChoiceActivity with it. The back icon finishes the screen. The calculate button first
 * drops the tap when Utils.isFastClick reports a fast click. It then trims, parses and
 * range-checks the input before starting the next screen. A banner is loaded once the listeners
 * are set.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.Config;
import com.lanbenia.decision.R;
import com.lanbenia.decision.utils.Utils;

public class MasterPayActivity extends BaseActivity {

    private EditText etTotalPerson;
    private TextView tvCalculate;
    /**
     * Holds the last parsed value; it is written even when the range checks then reject it.
     */
    private int totalPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_pay);
        findViewById(R.id.iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        etTotalPerson = findViewById(R.id.total_person);

        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when Utils.isFastClick reports true, so no check or navigation
                // runs for it.
                if (Utils.isFastClick())
                    return;

                String inputStr = etTotalPerson.getText().toString().trim();
                if (inputStr.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总人数");
                    return;
                }
                // The input is trimmed and checked for empty first. The accepted range is 2 to 30
                // inclusive, so both 1 and 31 get a toast, as does a number past int range.
                try {
                    totalPerson = Integer.parseInt(inputStr);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的总人数");
                    return;
                }
                if (totalPerson <= 1) {
                    ToastUtils.showShort("总人数不可少于2人");
                    return;
                }
                // The upper limit comes from Config.PAY_TOTAL_PERSON_MAX_SIZE.
                if (totalPerson > Config.PAY_TOTAL_PERSON_MAX_SIZE) {
                    ToastUtils.showShort("总人数不可超过30人");
                    return;
                }
                Intent intent = new Intent(activity, MasterChoiceActivity.class);
                // MasterChoiceActivity reads this key with getIntExtra.
                intent.putExtra("EXTRA_TOTAL_PERSON", totalPerson);
                startActivity(intent);
            }
        });
        initAd();
    }

    private void initAd() {
        // Loads the banner for this placement key into ads_container.
        getAd().loadBanner("ad_banner_master_homepage", findViewById(R.id.ads_container));
    }
}
