/*
 * Supplies ViewPager2 with one CardFragment per CardItem from a list set from outside, passing
 * each item together with its position. Page ids are the items' hash codes, and containsItem scans
 * every position for a matching id, so the pager can tell which saved pages still belong to the
 * list.
 */
package com.lanbenia.decision.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanbenia.decision.data.model.CardItem;
import com.lanbenia.decision.ui.fragment.CardFragment;

import java.util.List;

public class CardVpAdapter extends FragmentStateAdapter {

    private List<CardItem> list;

    public CardVpAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return CardFragment.newInstance(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero pages.
        return list==null ? 0:list.size();
    }

    public List<CardItem> getList() {
        return list;
    }

    public void setList(List<CardItem> list) {
        // Only swaps the reference; no change notification is sent from here.
        this.list = list;
    }

    public CardItem getItem(int position){
        return list.get(position);
    }

    /**
     * Must agree with getItemId: the pages restored after a rotation are kept only for ids that
     * the list still holds.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) return true;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end get id 0 instead of throwing.
        if(list.size()==0 || list.size() <= position) return 0;
        return list.get(position).hashCode();
    }

}
