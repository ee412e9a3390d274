/*
 * Reads and checks the random-pay form, then starts RandomChoiceActivity with the total, the
 * number of people, the free switch and the free count as extras. The switch listener keeps isFree
 * in step with the switch and shows or hides the free-count row. calculate runs its checks in
 * order and stops at the first failure with a toast. Its last check guarantees at least 1 fen per
 * payer, which createCardList needs.
 */
package com.lanbenia.decision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.Common;
import com.lanbenia.decision.Config;
import com.lanbenia.decision.R;
import com.lanbenia.decision.utils.Utils;

/**
 * Random pay input: the total, the number of people and, with the switch on, how many of them pay
 * nothing. It shares average pay's form.
 */
public class RandomPayActivity extends BaseActivity {
    private EditText etTotalPrice;
    private EditText etTotalPerson;
    private EditText etFreePerson;
    private View vFreeNum;
    /**
     * Mirrors the switch. When it is false, the free-count field is neither required nor parsed,
     * and 0 is sent instead.
     */
    private boolean isFree = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_pay);
        ((TextView) findViewById(R.id.title)).setText("随机买单");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etTotalPrice = findViewById(R.id.total_price);
        etTotalPerson = findViewById(R.id.total_person);
        etFreePerson = findViewById(R.id.dismiss_person);
        vFreeNum = findViewById(R.id.dismiss_num);
        Switch swFree = findViewById(R.id.switch_dismiss_person);
        swFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFree = isChecked;
                vFreeNum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted one are dropped, so a double tap cannot
                // open the next page twice.
                if (Utils.isFastClick()) return;
                calculate();
            }
        });
        getAd().loadBanner("ad_banner_random", findViewById(R.id.ads_container));
    }

    private void calculate() {
        String totalPriceStr = etTotalPrice.getText().toString().trim();
        String totalPersonStr = etTotalPerson.getText().toString().trim();
        String freePersonStr = etFreePerson.getText().toString().trim();
        if (totalPriceStr.isEmpty()) {
            ToastUtils.showShort("请输入正确的总金额");
            return;
        }
        if (totalPersonStr.isEmpty()) {
            ToastUtils.showShort("请输入正确的总人数");
            return;
        }
        // Blank fields are caught before parsing so each gets its own message. Any other text that
        // will not parse ends in the NumberFormatException catch.
        if (isFree && freePersonStr.isEmpty()) {
            ToastUtils.showShort("请输入正确的免单人数");
            return;
        }
        double totalPrice;
        int totalPerson;
        int freePerson;
        try {
            totalPrice = Double.parseDouble(totalPriceStr);
            totalPerson = Integer.parseInt(totalPersonStr);
            freePerson = isFree ? Integer.parseInt(freePersonStr) : 0;
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入正确的数字");
            return;
        }
        if (totalPrice <= 0 || totalPrice > Config.PAY_TOTAL_PRICE_MAX) {
            ToastUtils.showShort("请输入正确的金额");
            return;
        }
        if (totalPerson <= 0) {
            ToastUtils.showShort("请输入正确的人数");
            return;
        }
        if (totalPerson > Config.PAY_TOTAL_PERSON_MAX_SIZE) {
            ToastUtils.showShort("总人数不可超过" + Config.PAY_TOTAL_PERSON_MAX_SIZE + "人");
            return;
        }
        // With the switch on, a free count of zero or less is refused. With it off, freePerson is
        // 0 and this check and the next are skipped.
        if (isFree && freePerson <= 0) {
            ToastUtils.showShort("请输入正确的免单人数");
            return;
        }
        if (isFree && freePerson >= totalPerson) {
            ToastUtils.showShort("免单人数不可大于或等于总人数");
            return;
        }
        // 按分拆分，每位付款人至少 0.01 元
        if (Math.round(totalPrice * 100) < totalPerson - freePerson) {
            ToastUtils.showShort("金额不足，每人最少支付0.01元");
            return;
        }
        Intent intent = new Intent(activity, RandomChoiceActivity.class);
        intent.putExtra(Common.EXTRA_TOTAL_PRICE, totalPrice);
        intent.putExtra(Common.EXTRA_TOTAL_PERSON, totalPerson);
        // The switch state is sent along with freePerson so the next page can ignore the count
        // when the switch was off.
        intent.putExtra(Common.EXTRA_IS_FREE, isFree);
        intent.putExtra(Common.EXTRA_FREE_PERSON, freePerson);
        startActivity(intent);
    }
}
