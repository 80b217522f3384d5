/*
 * Wheel adapter that serves items from a list it holds by reference; the item count and every item
 * lookup read that list directly.
 */
package com.galmevan.common.views.wheelview.adapter;

import android.content.Context;

import com.galmevan.common.views.wheelview.weight.wheel.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 滚轮视图adapter,使用通用的TextView显示
 */

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
    //无限模式,最大显示数量
    public static final int DEFAULT_LENGTH = -1;

    protected List<T> mList = null;


    public BaseWheelAdapter(Context context, List<T> list, int len) {
        super(context);

        mList=list;
    }

    public BaseWheelAdapter(Context context, List<T> list) {
        this(context,  list, DEFAULT_LENGTH);
    }

    public T getItemData(int index) {
        // Out-of-range indexes give null instead of throwing, e.g. index 3 on a three-item list; a
        // null list still throws.
        return index >= 0 && index < mList.size() ?  mList.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
