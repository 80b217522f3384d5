/*
 * Shows the home page's auction goods as a non-scrolling vertical list inside a FrameLayout.
 * setData stores the list and hands the same reference to the inner ViewModelAdapter, which
 * refreshes every row. Each bound row shows the name, prices and image, and starts a DownTextView
 * countdown chosen by comparing the current time with the item's start and end times. When a
 * countdown finishes, the row's tv_item_bg overlay becomes visible. A tap then either shows an
 * ended message or opens the product detail page, depending on that overlay.
 */
package com.galmevan.ui.home.adapter.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.views.DownTextView;
import com.galmevan.ui.home.bean.HomeBean;
import com.galmevan.ui.product.ProductDetailActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsView extends FrameLayout {

    @BindView(R.id.recycler)
    EpoxyRecyclerView recycler;
    private ViewModelAdapter viewModelAdapter;
    List<HomeBean.Data.AuctionInfoRes> values;

    /**
     * Shared by every row bind rather than held per item. If reading an item's times throws, the
     * values from the previously bound row are used.
     */
    private long now;
    private long start;
    private long end;

    public GoodsView(Context context) {
        super(context);
        init(context);

    }

    /**
     * Calls notifyDataSetChanged through the adapter, so the whole list is rebound, with each
     * countdown restarted from the current time.
     */
    public void setData(List<HomeBean.Data.AuctionInfoRes> values) {
        this.values = values;
        viewModelAdapter.setData(values);
    }

    public void init(Context context) {


        View inflate = View.inflate(context, R.layout.view_goods, this);
        // inflate is this view itself, because View.inflate with a root returns the root. So this
        // sets GoodsView to fill the parent's width and wrap its content's height.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(inflate);

        // Both scroll directions are turned off, so the inner list never scrolls by itself.
        recycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        viewModelAdapter = new ViewModelAdapter();
        recycler.setAdapter(viewModelAdapter);
    }

    class ViewModelAdapter extends RecyclerView.Adapter<ViewModelAdapter.ViewHolder> {
        List<HomeBean.Data.AuctionInfoRes> values;

        public void setData(List<HomeBean.Data.AuctionInfoRes> auctions) {
            values = auctions;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_goods, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Failures while reading the times are swallowed, leaving now, start and end as they
            // were.
            try {
                now = DateUtil.getCurTimeLong();
                start = values.get(position).startTime;
                end = values.get(position).endTime;
            } catch (Exception e) {
            }
            // Holders are reused, so any countdown left running from a previous item is cancelled
            // before a new one starts.
            if (holder.countDown != null) {
                holder.countDown.cancel();
            }
            // The ended overlay is reset to hidden on every bind. Only a finished countdown,
            // through runDown, makes it visible again.
            holder.tv_item_bg.setVisibility(GONE);

            // If the auction has not started, the countdown runs until the start, with the
            // duration as the second value and type 0. For example, now=1000, start=5000 and
            // end=9000 give init(4000, 4000, 0). Otherwise the time left until the end is passed
            // with type 1. For example, now=6000 gives init(0, 3000, 1).
            if (start - now > 0) {
                holder.countDown.init(start - now, end - start, 0, new DownTextView.CouponDownInterface() {
                    @Override
                    public void runDown() {
                        try {
                            holder.tv_item_bg.setVisibility(VISIBLE);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void runText(long time, int type) {
                    }
                });
            } else {
                holder.countDown.init(0, end - now, 1, new DownTextView.CouponDownInterface() {
                    @Override
                    public void runDown() {
                        try {
                            holder.tv_item_bg.setVisibility(VISIBLE);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void runText(long time, int type) {

                    }
                });
            }


            holder.item_text_name.setText(values.get(position).goodsName);
            holder.itemQpPrice.setText("￥" + values.get(position).goodsStartingPrice);
            holder.itemScPrice.setText("市场价: " + values.get(position).goodsMarketPrice);
            ImageUtil.displayImage(values.get(position).coverImgPath, holder.item_image);
            // throttleFirst keeps only the first tap in any one-second window, so a quick double
            // tap opens the detail page once. Errors in the stream are ignored.
            RxView.clicks(holder.linCl).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                                // A visible overlay means this row's countdown has finished, so
                                // the tap shows "this session has ended" instead of opening the
                                // product.
                                if (holder.tv_item_bg.getVisibility() == VISIBLE) {
                                    ToastUtil.show("本场次已经结束");
                                } else {
                                    // position is captured at bind time and read again from values
                                    // when the tap happens.
                                    ProductDetailActivity.open(getContext(), values.get(position).id, "1", "2",
                                            values.get(position).goodDetailType);
                                }
                            }, throwable -> {
                            }
                    );
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_image)
            AppCompatImageView item_image;
            @BindView(R.id.item_text_name)
            TextView item_text_name;
            @BindView(R.id.item_qp_price)
            TextView itemQpPrice;
            @BindView(R.id.item_sc_price)
            TextView itemScPrice;
            @BindView(R.id.countDown)
            DownTextView countDown;
            @BindView(R.id.lin_cl)
            LinearLayout linCl;
            @BindView(R.id.lin_item_good)
            LinearLayout linItemGood;
            @BindView(R.id.tv_item_bg)
            TextView tv_item_bg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
