/*
 * Shows a read-only list of bid records for one item, fetched from the server when the screen
 * opens. initView binds the views, reads an item id and a token from the launching intent,
 * disables pull-refresh and load-more, attaches the adapter and then calls initMsg. initMsg posts
 * the id as JSON, appends the returned records to msgList on the main thread and tells the adapter
 * to redraw. The adapter reads msgList directly, so that list is the only data shared between the
 * request and the rows. Each row is drawn on the left or the right depending on whether its userId
 * equals the token.
 */
package com.galmevan.ui.classify.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.views.CircleImageView;
import com.galmevan.ui.price.bean.HistoryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CategorHistoryActivity extends BasePresenterActivity {

    Unbinder unbinder;
    @BindView(R.id.history_recycleview)
    PullRefreshView history_recycleview;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_back)
    RelativeLayout top_back;

    /**
     * Read from the intent extras "id" and "token". A missing extra leaves the field null.
     */
    private String goodId;
    private String token;
    private HistoryAdapter adapter;
    /**
     * Records are only appended here, in initMsg's success callback, and never replaced. The
     * adapter reads this list by position.
     */
    private List<HistoryBean.Data> msgList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);

        top_title.setText("历史记录");
        top_back.setOnClickListener(v -> finish());

        goodId = getIntent().getStringExtra("id");
        token = getIntent().getStringExtra("token");

        // Both gestures are off, so the initMsg call below is the only load this screen performs.
        history_recycleview.setEnableRefresh(false);
        history_recycleview.setEnableLoadmore(false);

        adapter = new HistoryAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        history_recycleview.setLayoutManager(linearLayoutManager);
        //设置Adapter
        history_recycleview.setAdapter(adapter);
        // Runs after the adapter is attached, so the notifyDataSetChanged in the callback reaches
        // a RecyclerView that is already set up.
        initMsg();
    }

    private void initMsg() {
        history_recycleview.showLoading();

        // The body holds one key, for example {"aid":"42"} when goodId is "42".
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("aid", goodId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        // observeOn moves both callbacks onto the main thread because they touch views and the
        // adapter.
        addDisposable(Api.getInstanceGson().auctionRecorde(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Loading is finished on success, on a non-200 code and on error alike, so the
                    // loading state is always ended.
                    history_recycleview.finishLoading();
                    if (response.code.equals("200")) {
                        msgList.addAll(response.data);
                        // Emptiness is checked after appending, so the empty state appears only
                        // when both the old list and the response are empty.
                        if (msgList.size() == 0) {
                            history_recycleview.showEmpty("");
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A code other than "200" leaves msgList untouched and only shows the
                        // server's msg text.
                        ToastUtil.show(response.msg);
                    }

                }, throwable -> {
                    history_recycleview.finishLoading();
                    // Errors are only logged. The list keeps its previous content and no empty
                    // state is shown.
                    Log.e(TAG, "error", throwable);
                }));
    }

    /**
     * Reads msgList from the enclosing activity, so getItemCount and every bind see the list as
     * last filled by initMsg.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so its layout params are set by hand to full
            // width and content height.
            View itemView = LayoutInflater.from(CategorHistoryActivity.this).inflate(R.layout.item_price, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // lin_price_look and, at the end, lin_price_success are hidden on every bind. Only the
            // left and right panels vary between rows.
            viewHolder.lin_price_look.setVisibility(View.GONE);

            viewHolder.tvPriceTime.setText(msgList.get(position).actionTimeStr);
            // Records whose userId differs from the token go on the left, and matching ones go on
            // the right. The opposite panel is hidden each time because holders are reused.
            // Example: curPrice 120 and bounty 5 give the text " 出价120元，将获得5元的奖励金 ".
            if (!msgList.get(position).userId.equals(token)) {
                viewHolder.linLeft.setVisibility(View.VISIBLE);
                viewHolder.linRight.setVisibility(View.GONE);

                ImageUtil.displayImage(msgList.get(position).avatar, viewHolder.imagePriceLeft);
                viewHolder.tvPriceLeftName.setText(msgList.get(position).userName);
                viewHolder.tvPriceLeftPrice.setText(""
                        + " 出价" + msgList.get(position).curPrice + "元，将获得" + msgList.get(position).bounty + "元的奖励金 ");

            } else if (msgList.get(position).userId.equals(token)) {
                viewHolder.linLeft.setVisibility(View.GONE);
                viewHolder.linRight.setVisibility(View.VISIBLE);

                ImageUtil.displayImage(msgList.get(position).avatar, viewHolder.imagePriceRight);
                viewHolder.tvPriceRightName.setText(msgList.get(position).userName);
                viewHolder.tvPriceRightPrice.setText(""
                        + " 出价" + msgList.get(position).curPrice + "元，将获得" + msgList.get(position).bounty + "元的奖励金 ");
            }
            viewHolder.lin_price_success.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return msgList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lin_price_look)
            LinearLayout lin_price_look;
            @BindView(R.id.tv_price_time)
            TextView tvPriceTime;
            @BindView(R.id.image_price_left)
            CircleImageView imagePriceLeft;
            @BindView(R.id.tv_price_left_name)
            TextView tvPriceLeftName;
            @BindView(R.id.tv_price_left_price)
            TextView tvPriceLeftPrice;
            @BindView(R.id.lin_left)
            LinearLayout linLeft;
            @BindView(R.id.image_price_right)
            CircleImageView imagePriceRight;
            @BindView(R.id.tv_price_right_name)
            TextView tvPriceRightName;
            @BindView(R.id.tv_price_right_price)
            TextView tvPriceRightPrice;
            @BindView(R.id.lin_right)
            LinearLayout linRight;
            @BindView(R.id.lin_price_success)
            LinearLayout lin_price_success;


            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the fields above through ButterKnife's lookup for this holder class. The
                // returned Unbinder is not kept.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
