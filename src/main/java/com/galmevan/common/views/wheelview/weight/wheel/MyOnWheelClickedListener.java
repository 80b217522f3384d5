package com.galmevan.common.views.wheelview.weight.wheel;

/**
 * WhellView item点击事件
 */

public interface MyOnWheelClickedListener {
    /**
     * 用户单击项目时调用
     * @param wheel – WheelView点击
     * @param itemIndex – 点击项的序列号
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
