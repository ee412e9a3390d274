/*
 * Shows a full-screen dialog with a message and a confirm button, and loads a banner into its ad
 * container through the activity's getAd. Confirm hands the dialog to the Listener rather than
 * dismissing it, so the listener decides when to close it. Tapping the root area dismisses the
 * dialog only after setOutClickDismiss has attached the click handler there.
 */
package com.lanbenia.decision.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;
import com.lanbenia.decision.utils.Utils;

public class HintTextDialog extends Dialog implements View.OnClickListener {

    private String hintText;
    private TextView tvConfirm;
    private TextView tvText;
    private Listener listener;
    private BaseActivity activity;

    public HintTextDialog(BaseActivity baseActivity, String text, Listener hintDialogLintener) {
        super(baseActivity, R.style.BaseDialog);
        setContentView(R.layout.dialog_hint_text);
        hintText = text;
        listener = hintDialogLintener;
        activity = baseActivity;
        tvText = findViewById(R.id.dialog_text);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(this);

        tvText.setText(hintText);

        // 开启广告
        ViewGroup adContainer = findViewById(R.id.ads_container);
        baseActivity.getAd().loadBanner("ad_banner_dialog", adContainer);
        // Both dimensions are set to MATCH_PARENT so the dialog window fills the screen instead of
        // wrapping its content.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowlp = window.getAttributes();
            windowlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowlp);
        }
    }

    @Override
    public void onClick(View view) {
        // Any click that Utils.isFastClick reports is ignored entirely, for both buttons.
        if (Utils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.dialog_root:
                if (isShowing()) dismiss();
                break;
            case R.id.tv_confirm:
                listener.confirm(this);
                break;
        }
    }

    public void setOutClickDismiss(){
        // Until this runs, dialog_root has no listener, so the dialog_root case in onClick is
        // never reached.
        findViewById(R.id.dialog_root).setOnClickListener(this);
    }

    public interface Listener {
        void confirm(HintTextDialog dialog);
    }
}
