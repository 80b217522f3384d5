/*
 * Shows the records returned by the bidrecord endpoint for one item: records from other users sit
 * on the left, the viewer's own on the right. initView binds views, reads the id and token extras,
 * wires the list and adapter, then calls initMsg. initMsg posts the id as JSON, appends the
 * returned records to msgList on the main thread and refreshes the adapter, which reads msgList
 * for its count and rows.
 */
package com.galmevan.ui.price;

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

public class HistoryActivity extends BasePresenterActivity {
	
	
	@BindView(R.id.top_back)
	RelativeLayout top_back;
	
	@BindView(R.id.top_title)
	TextView top_title;
	
	@BindView(R.id.history_recycleview)
	PullRefreshView history_recycleview;
	
	/**
	 * Backing list for the adapter; initMsg only appends to it and never clears it.
	 */
	private List<HistoryBean.Data> msgList = new ArrayList<>();
	
	private HistoryAdapter adapter;
	
	Unbinder unbinder;
	
	/**
	 * Item id from the intent's id extra, sent as aid.
	 */
	private String goodId;
	
	// compared with each record's userId to tell own bids from others'
	private String token;
	
	
	@Override
	public int getContentView() {
		return R.layout.activity_history;
	}
	
	@Override
	public void initView() {
		
		unbinder = ButterKnife.bind(this);
		
		top_title.setText("历史记录");
		
		top_back.setOnClickListener((View v) -> {
			
			finish();
		});
		
		goodId = getIntent().getStringExtra("id");
		token = getIntent().getStringExtra("token");
		
		// Refresh and load more are both off, so the list loads once, from initView.
		history_recycleview.setEnableRefresh(false);
		history_recycleview.setEnableLoadmore(false);
		
		adapter = new HistoryAdapter();
		
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		history_recycleview.setLayoutManager(linearLayoutManager);
		
		history_recycleview.setAdapter(adapter);
		
		initMsg();
	}
	
	private void initMsg() {
		
		history_recycleview.showLoading();
		
		JSONObject requestData = new JSONObject();
		
		try {
			requestData.put("aid", goodId);
			
		} catch (Exception e) {
			// The message is read and discarded; if put fails, the body is sent without aid.
			e.getMessage();
		}
		
		// With an id extra of 42, the body sent is {"aid":"42"}.
		RequestBody body =
			RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
		
		// Callbacks run on the main thread because they update views and the adapter.
		addDisposable(Api.getInstanceGson().bidrecord(body).observeOn(AndroidSchedulers.mainThread())
			.subscribe(response -> {
				history_recycleview.finishLoading();
				// Only code 200 counts as success; any other code shows the server's msg as a
				// toast and leaves the list unchanged.
				if (response.code.equals("200")) {
					
					msgList.addAll(response.data);
					
					// Checked after appending, so the empty view appears only when no records were
					// loaded.
					if (msgList.size() == 0) {
						history_recycleview.showEmpty("");
					}
					
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					
					ToastUtil.show(response.msg);
				}
				
			}, throwable -> {
				
				// The loading state ends on failure too; the error is only logged.
				history_recycleview.finishLoading();
				
				Log.e(TAG, "error", throwable);
			}));
		
	}
	
	public class HistoryAdapter extends RecyclerView.Adapter {
		
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			// Inflated without a parent, so the root's XML layout params are lost; the next line
			// sets full width and wrapped height explicitly.
			View itemView = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.item_price, null);
			
			itemView.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			return new ViewHolder(itemView);
		}
		
		@Override
		public int getItemCount() {
			return msgList.size();
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int
			position) {
			
			ViewHolder viewHolder = (ViewHolder) holder;
			
			// Rows are recycled, so each bind sets every visibility instead of relying on the
			// previous row; the look and success sections are always hidden.
			viewHolder.lin_price_look.setVisibility(View.GONE);
			
			viewHolder.tvPriceTime.setText(msgList.get(position).actionTimeStr);
			
			// A record whose userId differs from token goes to the left side, a matching one to
			// the right; the branches are complements, so each row shows exactly one side.
			if (!msgList.get(position).userId.equals(token)) {
				
				viewHolder.linLeft.setVisibility(View.VISIBLE);
				
				viewHolder.linRight.setVisibility(View.GONE);
				
				ImageUtil.displayImage(msgList.get(position).avatar, viewHolder.imagePriceLeft);
				
				viewHolder.tvPriceLeftName.setText(msgList.get(position).userName);
				
				// With curPrice 10 and bounty 2 the text is " 出价10元，将获得2元的奖励金 ", with a leading
				// and trailing space.
				viewHolder.tvPriceLeftPrice.setText(
					" 出价" + msgList.get(position).curPrice + "元，将获得" + msgList.get(position).bounty
						+ "元的奖励金 ");
				
			} else if (msgList.get(position).userId.equals(token)) {
				
				viewHolder.linLeft.setVisibility(View.GONE);
				
				viewHolder.linRight.setVisibility(View.VISIBLE);
				
				ImageUtil.displayImage(msgList.get(position).avatar, viewHolder.imagePriceRight);
				
				viewHolder.tvPriceRightName.setText(msgList.get(position).userName);
				
				viewHolder.tvPriceRightPrice.setText(
					" 出价" + msgList.get(position).curPrice + "元，将获得" + msgList.get(position).bounty
						+ "元的奖励金 ");
				
			}
			
			viewHolder.lin_price_success.setVisibility(View.GONE);
			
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
			
			
			/**
			 * ButterKnife.bind fills the fields above from the row view when the holder is
			 * created.
			 */
			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
