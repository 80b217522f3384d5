package com.galmevan.common.pullrefresh;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.galmevan.R;
import com.galmevan.databinding.PullViewBinding;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh list (layout pull_view): a SmartRefreshLayout around a RecyclerView, with a
 * TStatusView over it for loading and empty states. Keeps the lower-case "Loadmore" names the
 * screens call.
 */
public class PullRefreshView extends FrameLayout {
    private final PullViewBinding binding;

    /**
     * Load-more callback; the argument is this view, so the handler can finish with no more data.
     */
    public interface OnLoadmoreListener {
        void onLoadmore(PullRefreshView refreshlayout);
    }

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true: the pull_view layout becomes the child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pull_view, this, true);
        // EpoxyRecyclerView shares one view pool per activity; plain adapters of different lists
        // would get each other's view holders, so every list keeps its own pool.
        binding.epoxyRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
    }

    public RecyclerView getRecyclerView() {
        return binding.epoxyRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        binding.epoxyRecycler.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        binding.epoxyRecycler.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        binding.epoxyRecycler.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        binding.epoxyRecycler.scrollToPosition(position);
    }

    public void setEnableRefresh(boolean enabled) {
        binding.refreshLayout.setEnableRefresh(enabled);
    }

    /**
     * The library names it LoadMore; the lower-case Loadmore names are kept for the screens.
     */
    public void setEnableLoadmore(boolean enabled) {
        binding.refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * Turns both pull gestures off (for lists that only show pushed data).
     */
    public void setRefreshFalse() {
        setEnableRefresh(false);
        setEnableLoadmore(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        binding.refreshLayout.setOnRefreshListener(listener);
    }

    public void setLoadmoreListener(OnLoadmoreListener listener) {
        // The library's own layout argument is dropped; the handler gets this wrapper so it
        // finishes through the methods here.
        binding.refreshLayout.setOnLoadMoreListener(layout -> listener.onLoadmore(this));
    }

    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
    }

    public void finishLoadmore() {
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Load-more stays off after this until setNoMoreData(false), which showLoading calls.
     */
    public void finishLoadmoreWithNoMoreData() {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Shown before a list loads from page 1, so pulling up may load more again.
     */
    public void showLoading() {
        binding.refreshLayout.setNoMoreData(false);
        binding.tStatusView.showLoading();
    }

    public void finishLoading() {
        binding.tStatusView.finish();
    }

    public void showEmpty(String msg) {
        binding.tStatusView.showEmpty(msg);
    }

    public void showError(Throwable throwable) {
        // The throwable is not shown; every error shows the same network-error message.
        binding.tStatusView.showEmpty("网络异常，请稍后重试");
    }
}
