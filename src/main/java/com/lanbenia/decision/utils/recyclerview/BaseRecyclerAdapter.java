/*
 * Shows a caller-owned list in a RecyclerView with one inflated layout per item and, once
 * setFootView has been called, one extra footer row after the last item. getItemCount,
 * getItemViewType and onCreateViewHolder each check whether footView is set, so the footer is
 * always the final row and never reaches convert. Subclasses bind item rows in convert. The click
 * listener receives the RecyclerView stored by onAttachedToRecyclerView.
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
 * Single-layout adapter over the caller's own list, with an optional footer row after the items.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    protected Context context;
    /**
     * The constructor keeps this reference rather than a copy, so getData hands back the same
     * list, and edits made to it elsewhere only show after a notify call.
     */
    private final List<T> list;
    private final int itemLayoutId;
    private View footView;
    private OnItemClickListener listener;
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position);

    public List<T> getData() {
        return list;
    }

    public void addData(T item) {
        list.add(item);
        // The new item's index is the size minus one, and a footer stays after it: with 3 items
        // and a footer, the item is inserted at 3 and the footer moves to 4.
        notifyItemInserted(list.size() - 1);
    }

    public void setFootView(View footView) {
        this.footView = footView;
        footView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A full refresh is used because setting a footer changes the row count by one and may
        // also replace an earlier footer.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and a footer, positions 0 to 2 are items and 3 is the footer; without a
        // footer, every position is an item.
        return footView != null && position == list.size() ? TYPE_FOOT : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            // The footer holder wraps the given view as it is, without inflating anything.
            return new BaseRecyclerHolder(footView);
        }
        return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOT) {
            return;
        }
        convert(holder, list.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens because rows can move after binding;
                // NO_POSITION means the row is leaving the adapter, so the click is dropped.
                int current = holder.getAdapterPosition();
                if (listener != null && current != RecyclerView.NO_POSITION) {
                    listener.onItemClick(recyclerView, holder, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + (footView == null ? 0 : 1);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, BaseRecyclerHolder holder, int position);
    }
}
