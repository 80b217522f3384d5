/*
 * Shows first-level categories from a list that callers fill and change through getList.
 * onBindViewHolder paints each row by its selected flag and tags it with its position, and one
 * click listener set from outside is shared by every row.
 */
package com.galmevan.ui.classify.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.ui.classify.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Left list of first-level categories; the selected row is white with red text. Each row carries
 * its position under R.string.tag_index for the click listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Filled and changed by the screens; they call notifyDataSetChanged themselves.
     */
    private final List<CategoryBean.Data> list = new ArrayList<>();
    /**
     * One listener serves all rows and tells them apart by the position tag.
     */
    private View.OnClickListener onClickListener;

    public List<CategoryBean.Data> getList() {
        return list;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryBean.Data data = list.get(position);
        holder.name.setText(data.getName());
        // Selection only changes how a row looks; which row is selected is left to the caller.
        holder.name.setBackgroundResource(data.isSelected() ? R.color.white : R.color.home_gray);
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                data.isSelected() ? R.color.red : R.color.text));
        // The position stored is the one at bind time, kept as an Integer under the
        // R.string.tag_index key.
        holder.itemView.setTag(R.string.tag_index, position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
