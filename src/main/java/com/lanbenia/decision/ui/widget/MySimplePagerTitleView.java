/*
 * An ImageView used as one title in the MagicIndicator navigator. It swaps between two image
 * resources as the navigator reports selection changes. After setAllImageResource, both states
 * show the same image.
 */
package com.lanbenia.decision.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Image title of the card indicator: the selected image for the current card, the normal one for
 * the others.
 */
public class MySimplePagerTitleView extends ImageView implements IPagerTitleView {
    private int mNormalImageResource;
    private int mSelectedImageResource;

    public MySimplePagerTitleView(Context context) {
        super(context);
        // 8 dp of padding on every side, converted to pixels. At density 3 that is 24 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setmNormalImageResource(int resId) {
        mNormalImageResource = resId;
        // The normal image is shown at once, so the title has an image before any selection
        // callback. The selected image is only stored.
        setImageResource(resId);
    }

    public void setmSelectedImageResource(int resId) {
        mSelectedImageResource = resId;
    }

    // 翻开后选中与否都显示同一张图
    public void setAllImageResource(int resId) {
        mNormalImageResource = resId;
        mSelectedImageResource = resId;
        setImageResource(resId);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setImageResource(mSelectedImageResource);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setImageResource(mNormalImageResource);
    }
}
