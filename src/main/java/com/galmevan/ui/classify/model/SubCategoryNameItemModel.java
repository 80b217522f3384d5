package com.galmevan.ui.classify.model;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.galmevan.R;
import com.galmevan.ui.classify.bean.CategoryBean;

/**
 * Grid cell with the name of a third-level category. The cell carries the entry under
 * R.string.tag_obj and its second-level parent under R.string.tag_ex for the click listener.
 */
public class SubCategoryNameItemModel extends EpoxyModel<TextView> {

    private final CategoryBean.Data.Child.Child3 subCategory;
    private CategoryBean.Data.Child parent;
    private View.OnClickListener onClickListener;

    public SubCategoryNameItemModel(CategoryBean.Data.Child.Child3 subCategory) {
        this.subCategory = subCategory;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setParent(CategoryBean.Data.Child parent) {
        this.parent = parent;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_sub_category_name;
    }

    @Override
    public void bind(@NonNull TextView view) {
        view.setText(subCategory.getName());
        view.setTag(R.string.tag_obj, subCategory);
        // The tag is null if setParent was never called. Tags are rewritten on every bind, so a
        // recycled cell never keeps another entry.
        view.setTag(R.string.tag_ex, parent);
        // The listener is set on every bind so a recycled cell drops the previous model's
        // listener. A null listener clears it.
        view.setOnClickListener(onClickListener);
    }
}
