package com.galmevan.common.views.wheelview.weight.wheel;

/**
 * 滚轮视图选择器监听器
 */

public interface MyOnWheelChangedListener {
    /**
     * 滚轮视图选择监听
     * @param wheelView  滚轮视图
     * @param oldValue 之前选中的序列
     * @param newValue 新选中的序列
     */
    void onChanged(MyWheelView wheelView, int oldValue, int newValue);
}
