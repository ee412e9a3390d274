package com.lanbenia.decision.utils.recyclerview;

import android.view.View;

/**
 * CommonAdapter's row holder; it looks views up as BaseRecyclerHolder does.
 */
public class ViewHolder extends BaseRecyclerHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
