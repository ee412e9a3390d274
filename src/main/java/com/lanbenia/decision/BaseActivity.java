/*
 * Concrete base activity with an empty finish hook and a self-reference.
 */
package com.lanbenia.decision;

public class BaseActivity extends BaseActivityAbstract {
    public BaseActivity activity = this;

    @Override
    protected void onActivityFinish() {
    }
}
