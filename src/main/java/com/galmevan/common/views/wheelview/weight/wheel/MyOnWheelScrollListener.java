package com.galmevan.common.views.wheelview.weight.wheel;

/**
 * wehellView滚轮滚动监听器
 */

public interface MyOnWheelScrollListener {
    /**
     * 滚动开始时调用
     * @param wheel 滚轮视图
     */
    void onScrollingStarted(MyWheelView wheel);

    /**
     * 滚动完成时调用
     * @param wheel 滚轮视图
     */
    void onScrollingFinished(MyWheelView wheel);
}
