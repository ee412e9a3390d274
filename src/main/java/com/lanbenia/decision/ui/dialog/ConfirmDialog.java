/*
 * Shows a confirm dialog and routes its cancel and confirm taps through onClick to the Listener.
 * The dialog passes itself to the callback, which can dismiss it or keep it open. The title and
 * content are set once in the constructor, so the dialog is ready to show as soon as it is built.
 */
package com.lanbenia.decision.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanbenia.decision.BaseActivity;
import com.lanbenia.decision.R;

/**
 * Dialog with a title, a content text and cancel / confirm buttons. The listener decides whether
 * to dismiss.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Listener listener;

    public ConfirmDialog(BaseActivity baseActivity, String title, String content, Listener confirmListener) {
        super(baseActivity, R.style.BaseDialog);
        setContentView(R.layout.dialog_confirm);
        listener = confirmListener;
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so a listener must be supplied.
        switch (view.getId()) {
            case R.id.tv_cancel:
                listener.cancel(this);
                break;
            case R.id.tv_confirm:
                listener.confirm(this);
                break;
        }
    }

    public interface Listener {
        void cancel(ConfirmDialog dialog);

        void confirm(ConfirmDialog dialog);
    }
}
