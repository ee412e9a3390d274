/*
 * Ties each screen to the shared ActivityManager stack. Each screen pushes itself in onCreate, and
 * through destroyOnce it removes itself, runs the subclass onActivityFinish hook and unregisters
 * from the default EventBus. Finishing hides the soft keyboard first and adds transition
 * animations. Every start path tags the intent with the target class name.
 */
package com.lanbenia.decision;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanbenia.decision.utils.Utils;
import com.qixinginc.module.smartapp.app.QXActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityAbstract extends QXActivity {
    public Context context;
    public boolean isDestroy = false;
    private String TAG = getClass().getSimpleName();
    private static final String FLAG = "TARGET_ACTIVITY";
    public BaseActivityAbstract activity = this;
    private TextView mTitle;
    private static final boolean DEBUG = false;

    protected abstract void onActivityFinish();

    public BaseActivityAbstract() {
        this.context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    public TextView getTitleTv() {
        return this.mTitle;
    }

    /**
     * Both onStop (when finishing) and onDestroy call this, and the isDestroy flag makes the
     * cleanup run only once. Running it at onStop lets the stack drop a finishing activity before
     * onDestroy arrives.
     */
    private void destroyOnce() {
        if (!this.isDestroy) {
            this.isDestroy = true;
            onActivityFinish();
            ActivityManager.getInstance().removeActivity(this);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        destroyOnce();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            destroyOnce();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation is applied only while the manager tracks more than one activity.
        // Subclasses can turn it off by overriding switchFinishByTransferAnim.
        if (ActivityManager.getInstance().size() > 1 && switchFinishByTransferAnim()) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    protected boolean switchFinishByTransferAnim() {
        return true;
    }

    @Override
    public void finish() {
        finish(true);
    }

    /**
     * overridePendingTransition has to follow super.finish() to affect the closing transition.
     * With showAnim false, as verifyIntent uses it, the screen finishes without the slide.
     */
    public void finish(boolean showAnim) {
        Utils.hideSoftInput(this);
        super.finish();
        if (showAnim && ActivityManager.getInstance().size() > 1) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     * An intent without extras closes the screen at once, so callers should stop their setup when
     * this returns false.
     */
    public boolean verifyIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish(false);
            return false;
        }
        return true;
    }

    /**
     * Works like startActivity below, for callers that are not activities. A null from skips the
     * launch entirely.
     */
    public static void start(Context from, Intent intent) {
        if (from != null) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                // The class name is stored under the same key as the FLAG constant. Intents
                // without an explicit component get no tag.
                intent.putExtra("TARGET_ACTIVITY", component.getClassName());
            }
            from.startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            intent.putExtra("TARGET_ACTIVITY", component.getClassName());
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            intent.putExtra("TARGET_ACTIVITY", component.getClassName());
        }
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityByRightTransferAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void startActivityByAlphaAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
    }

    public void finishByAlphaAnim() {
        Utils.hideSoftInput(this);
        super.finish();
        overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
    }
}
