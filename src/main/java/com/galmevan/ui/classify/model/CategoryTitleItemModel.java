/*
 * Epoxy model for a heading row that shows a second-level category name and takes the full width
 * of a grid.
 */
package com.galmevan.ui.classify.model;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.galmevan.R;
import com.galmevan.ui.classify.bean.CategoryBean;

/**
 * Heading row with the name of a second-level category; it spans the whole grid row.
 */
public class CategoryTitleItemModel extends EpoxyModel<TextView> {

    private final CategoryBean.Data.Child child;

    public CategoryTitleItemModel(CategoryBean.Data.Child child) {
        this.child = child;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_category_title;
    }

    @Override
    public void bind(@NonNull TextView view) {
        view.setText(child.getName());
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Taking every span puts the heading alone on its row, above the cells that follow it.
        return totalSpanCount;
    }
}
