/*
 * Shows orders in a RecyclerView. addData appends pages to an internal list without notifying,
 * while clear empties the list and notifies. Each bound row shows one order and opens
 * OrderDetailActivity with that order's id when tapped.
 */
package com.galmevan.ui.mine.order.adpater;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.ui.mine.order.OrderDetailActivity;
import com.galmevan.ui.mine.order.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list: number, status, goods picture, name and price. A tap opens
 * OrderDetailActivity with the order's id as "orderId".
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private final List<OrderListBean.Data> list = new ArrayList<>();

    /**
     * Appends one page; the caller notifies the list.
     */
    public void addData(List<OrderListBean.Data> data) {
        // Each new page lands after the earlier ones; addAll throws on a null page.
        list.addAll(data);
    }

    public void clear() {
        list.clear();
        // Because clear notifies at once, the rows disappear before a reload's first page arrives.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderListBean.Data order = list.get(position);
        holder.no.setText("订单号：" + order.no);
        holder.status.setText(statusText(order.status));
        ImageUtil.displayImage(order.goodsImg, holder.image);
        holder.name.setText(order.goodsName);
        holder.price.setText("成交价：￥" + order.price);
        // The listener captures the order bound at this moment, so after a rebind the row opens
        // the newly bound order.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
            intent.putExtra("orderId", order.id);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Maps status codes to labels. Null is turned into "" first so the switch cannot throw; "" and
     * any code not listed (for example "5") show as expired.
     */
    private static String statusText(String status) {
        switch (status == null ? "" : status) {
            case "1":
                return "待付款";
            case "2":
                return "待发货";
            case "3":
                return "待收货";
            case "4":
                return "已完成";
            case "9":
                return "配送失败";
            default:
                return "已失效";
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView no;
        TextView status;
        ImageView image;
        TextView name;
        TextView price;

        /**
         * Each view is looked up once here and reused on every bind of this holder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            no = itemView.findViewById(R.id.tv_order_no);
            status = itemView.findViewById(R.id.tv_order_status);
            image = itemView.findViewById(R.id.iv_order_img);
            name = itemView.findViewById(R.id.tv_order_goodname);
            price = itemView.findViewById(R.id.tv_order_price);
        }
    }
}
