/*
 * Shows a list in a RecyclerView whose rows can use different layouts, each supplied by an
 * ItemViewDelegate from the CommonSupport list. getItemViewType picks the index of the first
 * delegate that accepts the item, onCreateViewHolder inflates that delegate's layout, and
 * onBindViewHolder passes the item to the same delegate's convert. Click and long-click handlers
 * are attached once per holder when it is created, and they read the holder's position when fired.
 */
package com.lanbenia.decision.utils.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Multi-type adapter: a row's type is the first delegate that takes its item.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<T> datas;
    /**
     * A view type is an index into this list, so order matters: an item that two delegates accept
     * goes to the earlier one.
     */
    private final List<ItemViewDelegate<T>> delegates;
    private OnItemClickListener listener;

    public CommonAdapter(Context context, List<T> datas, CommonSupport<T> support) {
        this.context = context;
        this.datas = datas;
        this.delegates = support.getItemViewDelegateList();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(datas.get(position), position)) {
                return i;
            }
        }
        // An item that no delegate accepts fails here instead of being shown with some other
        // layout.
        throw new IllegalArgumentException("没有匹配的 ItemViewDelegate，位置 " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at click time, so a listener set after rows exist still
                    // receives clicks.
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long press is not consumed.
                return listener != null && listener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's view type is the delegate index chosen when it was created, so binding uses
        // the same delegate that inflated its layout.
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface CommonSupport<T> {
        List<ItemViewDelegate<T>> getItemViewDelegateList();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
