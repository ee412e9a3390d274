/*
 * Splits a bill evenly. The user enters a total amount and a head count; with the switch on, they
 * also enter how many people pay nothing. Calculate reads the fields, rejects empty or unparsable
 * text and out-of-range values, then divides the total by the number of people who pay. The
 * result, formatted to two decimals, is shown in a HintTextDialog. switchDismiss mirrors the
 * switch and decides whether the free-person field is shown, parsed and subtracted.
 */
package com.lanbenia.decision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.Config;
import com.lanbenia.decision.R;
import com.lanbenia.decision.ui.dialog.HintTextDialog;
import com.lanbenia.decision.utils.Utils;

public class AveragePayActivity extends BaseActivity {
    private ImageView ivBack;
    private EditText etTotalPrice;
    private EditText etTotalPerson;
    private EditText etDismissPerson;
    private Switch swSwitchDismissPerson;
    private TextView tvCalculate;
    private View vDismissNum;
    /**
     * Starts false, so the free-person count is ignored until the user turns the switch on.
     */
    private boolean switchDismiss = false;
    /**
     * These hold the values parsed on the latest Calculate tap.
     */
    private double totalPrice;
    private int totalPerson;
    /**
     * Read only while switchDismiss is true; a value left from an earlier calculation has no
     * effect once the switch is off.
     */
    private int dismissPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_pay);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etTotalPrice = findViewById(R.id.total_price);
        etTotalPerson = findViewById(R.id.total_person);
        etDismissPerson = findViewById(R.id.dismiss_person);
        swSwitchDismissPerson = findViewById(R.id.switch_dismiss_person);
        tvCalculate = findViewById(R.id.calculate);
        vDismissNum = findViewById(R.id.dismiss_num);
        swSwitchDismissPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vDismissNum.setVisibility(View.VISIBLE);
                    switchDismiss = true;
                } else {
                    vDismissNum.setVisibility(View.GONE);
                    switchDismiss = false;
                }
            }
        });
        tvCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) return;
                String totalPriceStr = etTotalPrice.getText().toString().trim();
                String totalPersonStr = etTotalPerson.getText().toString().trim();
                String dismissPersonStr = etDismissPerson.getText().toString().trim();
                if (totalPriceStr.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总金额");
                    return;
                }
                if (totalPersonStr.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总人数");
                    return;
                }
                // The free-person field is required only in free-person mode; when the switch is
                // off, its text is neither checked nor parsed.
                if (switchDismiss && dismissPersonStr.isEmpty()) {
                    ToastUtils.showShort("请输入正确的免单人数");
                    return;
                }
                // Only empty fields are caught above. Non-numeric text, such as a lone ".", or a
                // count outside int range gets a toast here.
                try {
                    totalPrice = Double.parseDouble(totalPriceStr);
                    totalPerson = Integer.parseInt(totalPersonStr);
                    if (switchDismiss) {
                        dismissPerson = Integer.parseInt(dismissPersonStr);
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的数字");
                    return;
                }
                // The amount must be above zero and no larger than Config.PAY_TOTAL_PRICE_MAX.
                if (totalPrice <= 0 || totalPrice > Config.PAY_TOTAL_PRICE_MAX) {
                    ToastUtils.showShort("请输入正确的金额");
                    return;
                }

                if (totalPerson <= 0) {
                    ToastUtils.showShort("请输入正确的人数");
                    return;
                }

                if (switchDismiss && dismissPerson <= 0) {
                    ToastUtils.showShort("请输入正确的免单人数");
                    return;
                }

                // Together with the check totalPerson > 0, this leaves at least one payer, so the
                // divisor below is never zero. For example, 5 people with 5 free is rejected.
                if (switchDismiss && dismissPerson >= totalPerson) {
                    ToastUtils.showShort("免单人数不可大于或等于总人数");
                    return;
                }

                // Example: a total of 100, 4 people and 1 free gives 3 payers, and 100 / 3 =
                // 33.333…
                int actualPerson = switchDismiss ? totalPerson - dismissPerson : totalPerson;
                double actualPrice = totalPrice / actualPerson;
                // %.2f rounds half up and uses the default locale, so 33.333… becomes "33.33" and
                // 2 / 3 becomes "0.67". Some locales use a decimal comma.
                String resultStr = String.format("%.2f", actualPrice);
                String content = switchDismiss ? "您开启了免单模式，" + dismissPerson + "人免单，剩余平均每人支付" + resultStr + "元。" : "您未开启免单模式，平均每人支付" + resultStr + "元。";

                HintTextDialog hintTextDialog = new HintTextDialog(activity, content, new HintTextDialog.Listener() {
                    @Override
                    public void confirm(HintTextDialog dialog) {
                        dialog.dismiss();
                    }
                });
                hintTextDialog.setOutClickDismiss();
                hintTextDialog.show();
            }
        });
        // The banner loads after all listeners are set, as the last step of onCreate.
        initAd();
    }

    private void initAd() {
        // 加载广告
        getAd().loadBanner("ad_banner_average", findViewById(R.id.ads_container));
    }
}
