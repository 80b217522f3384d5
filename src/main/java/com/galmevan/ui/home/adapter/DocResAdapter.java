/*
 * Shows a list of entries as rows of icon and title in one text colour. Tapping a row opens its
 * link in WebActivity with its title, and rows without a link ignore taps. The list is kept as
 * given, so a caller that changes it must notify the adapter.
 */
package com.galmevan.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.ui.home.bean.HomeBean;
import com.galmevan.ui.webView.WebActivity;

import java.util.List;

/**
 * Home icon grid: icon and title per entry; a tap opens the entry's link in WebActivity, entries
 * without a link do nothing.
 */
public class DocResAdapter extends RecyclerView.Adapter<DocResAdapter.ViewHolder> {

    private final Context context;
    private final List<HomeBean.Data.SysDocRes> list;
    private final int textColor;

    /**
     * The two middle arguments are accepted for the caller's signature and not used by this grid.
     */
    public DocResAdapter(Context context, List<HomeBean.Data.SysDocRes> list, String type, String style,
                         String colorHex) {
        this.context = context;
        this.list = list;
        // Parsed once here, not on every bind; Color.parseColor throws for a string it cannot
        // read, so a bad colour fails when the adapter is built.
        textColor = Color.parseColor(colorHex);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_doc_res, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeBean.Data.SysDocRes doc = list.get(position);
        ImageUtil.displayImage(doc.imagePath, holder.icon);
        holder.name.setText(doc.title);
        holder.name.setTextColor(textColor);
        // The listener captures this position's entry, so each bind replaces the listener a
        // recycled row had before.
        holder.itemView.setOnClickListener(v -> {
            // TextUtils.isEmpty treats null and "" alike, so in both cases the tap has no effect.
            if (!TextUtils.isEmpty(doc.externalLinks)) {
                WebActivity.open(context, doc.externalLinks, doc.title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_doc_icon);
            name = itemView.findViewById(R.id.tv_doc_name);
        }
    }
}
