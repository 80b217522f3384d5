package com.galmevan.common.views.wheelview.weight.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * MyWheelView自定义adapter
 */

public interface MyWheelViewAdapter {
    /**
     * item元素总数
     * @return item元素总数
     */
    int getItemsCount();

    /**
     * 获取试图item
     * @param index item的序列号(0 到 {@link #getItemsCount()})
     * @param convertView 可回收的试图
     * @param parent 用于将视图嵌入的父组件
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 取item空视图
     * 
     * @param convertView 可回收的视图
     * @param parent 用于嵌入视图的父级视图组件
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据集相关的观察者对象 {@link DataSetObserver}
     *
     * @param observer 观察者对象
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     *取消注册数据集相关的观察者对象 {@link DataSetObserver}
     *
     * @param observer 观察者对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
