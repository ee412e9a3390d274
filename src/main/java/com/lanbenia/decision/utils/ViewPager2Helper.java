/*
 * Connects a ViewPager2 to a MagicIndicator by registering a page-change callback. The callback
 * passes each scroll offset, page selection and scroll-state change to the indicator unchanged. As
 * a result, the indicator's titles follow swipes as well as setCurrentItem calls.
 */
package com.lanbenia.decision.utils;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPager2Helper {

    // 把 ViewPager2 的翻页回调转给指示器
    public static void bindViewPager2(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
