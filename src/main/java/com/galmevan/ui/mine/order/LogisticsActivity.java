/*
 * Shows the shipment tracking entries of one order in a list. initView binds the views, reads the
 * order id from the launching intent, attaches the adapter and then calls initData, which posts
 * the id as JSON to the logistics API. On a "200" reply the response's list replaces the
 * activity's list field and the adapter is told to redraw. The adapter reads that same field for
 * its count and rows, and gives each row one of three layouts depending on whether it is first,
 * last or in between.
 */
package com.galmevan.ui.mine.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.order.bean.LogisticsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LogisticsActivity extends BasePresenterActivity {
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.recycleview_logistics)
    PullRefreshView recycleview_logistics;

    Unbinder unbinder;
    private LogisticsAdapter logisticsAdapter;
    /**
     * Shared with the adapter, which reads this field directly. initData replaces the reference
     * rather than filling it, so new data reaches the adapter only because the adapter looks the
     * field up on every call. It starts empty, so the count is 0 until a reply arrives.
     */
    private List<LogisticsBean.Data.LogisticsListBean> list = new ArrayList<>();
    /**
     * Taken from the "orderId" intent extra; getStringExtra gives null when the extra is absent.
     */
    private String orderId;

    @Override
    public int getContentView() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        // Binding must come first, because the BindView fields below stay null until this call.
        unbinder = ButterKnife.bind(this);
        top_title.setText("物流信息");
        top_back.setOnClickListener(v -> {
            finish();
        });
        orderId = getIntent().getStringExtra("orderId");
        // Created and attached before the request, so the list shows as empty until the reply
        // arrives.
        logisticsAdapter = new LogisticsAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview_logistics.setLayoutManager(linearLayoutManager);
        recycleview_logistics.setAdapter(logisticsAdapter);
        // Called last, after the adapter is attached, so that the reply's notifyDataSetChanged
        // reaches a list that is already wired up.
        initData();
    }

    /**
     * 物流信息
     */
    private void initData() {
        // The request body is a one-key object, {"id": orderId}.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", orderId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        // The subscription is handed to addDisposable, and results are moved to the main thread
        // before either callback runs, since both touch the UI.
        addDisposable(Api.getInstanceGson().logistic(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LogisticsBean response) -> {
                    // The code is compared as the string "200"; any other code only shows the
                    // server's message and leaves the list unchanged.
                    if (response.code.equals("200")) {
                        list = response.data.list;
                        logisticsAdapter.notifyDataSetChanged();
                        ToastUtil.show(response.msg);
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, (Throwable throwable) -> {
                    // Failures are only logged, so the list keeps whatever it showed before.
                    Log.e(TAG, "error", throwable);
                }));
    }

    public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(LogisticsActivity.this).inflate(R.layout.item_logistics, null);
            // Layout params are set by hand so the row fills the list's width and wraps its
            // content's height.
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position picks the row style. Position 0 shows linearLayout with textView100 and
            // 101, the last position shows linearLayout2 with textView104 and 105, and any other
            // position shows linearLayout1 with textView102 and 103. For example, with 3 entries,
            // rows 0, 1 and 2 get first, middle and last. With 1 entry, row 0 matches this first
            // branch, so it gets the first style. Every branch sets all three visibilities because
            // recycled holders may still carry another row's state.
            if (position == 0) {
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.linearLayout1.setVisibility(View.GONE);
                holder.linearLayout2.setVisibility(View.GONE);
                holder.textView100.setText(list.get(position).content);
                holder.textView101.setText(list.get(position).time);
            } else if (position == list.size() - 1) {
                holder.linearLayout1.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.linearLayout2.setVisibility(View.VISIBLE);
                holder.textView104.setText(list.get(position).content);
                holder.textView105.setText(list.get(position).time);
            } else {
                holder.textView102.setText(list.get(position).content);
                holder.textView103.setText(list.get(position).time);
                holder.linearLayout1.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.linearLayout2.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the activity's current list, so the count follows whatever initData last
            // assigned.
            return list.size();
        }

        /**
         * Holder for one item_logistics row; the three LinearLayouts are alternative row styles,
         * and onBindViewHolder shows exactly one of them per row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView55)
            ImageView imageView55;
            @BindView(R.id.textView100)
            TextView textView100;
            @BindView(R.id.textView101)
            TextView textView101;
            @BindView(R.id.imageView56)
            ImageView imageView56;
            @BindView(R.id.textView102)
            TextView textView102;
            @BindView(R.id.textView103)
            TextView textView103;
            @BindView(R.id.imageView57)
            ImageView imageView57;
            @BindView(R.id.textView104)
            TextView textView104;
            @BindView(R.id.textView105)
            TextView textView105;
            @BindView(R.id.linearLayout)
            LinearLayout linearLayout;
            @BindView(R.id.linearLayout1)
            LinearLayout linearLayout1;
            @BindView(R.id.linearLayout2)
            LinearLayout linearLayout2;
            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the generated binding class; the returned
                // Unbinder is not kept.
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
