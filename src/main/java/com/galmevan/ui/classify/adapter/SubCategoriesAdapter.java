/*
 * Turns second-level categories into one flat Epoxy model list: a title model for each entry,
 * followed by a name model for each of its third-level children.
 */
package com.galmevan.ui.classify.adapter;

import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;
import com.galmevan.ui.classify.bean.CategoryBean;
import com.galmevan.ui.classify.model.CategoryTitleItemModel;
import com.galmevan.ui.classify.model.SubCategoryNameItemModel;

import java.util.List;

public class SubCategoriesAdapter extends EpoxyAdapter {

    private View.OnClickListener categoryOnClickListener;

    public void setCategoryOnClickListener(View.OnClickListener onClickListener) {
        categoryOnClickListener = onClickListener;
    }

    /**
     * Appends to the current models, so clear must run first to replace them; a null list or a
     * null child list throws NullPointerException.
     */
    public void add(List<CategoryBean.Data.Child> children) {
        for (CategoryBean.Data.Child item : children) {
            CategoryTitleItemModel itemModel = new CategoryTitleItemModel(item);
            models.add(itemModel);

            for (CategoryBean.Data.Child.Child3 subCategory : item.getChild()) {
                SubCategoryNameItemModel nameModel = new SubCategoryNameItemModel(subCategory);
                // The listener is read at this point, so it has to be set before add; models
                // already built keep the listener they were given.
                nameModel.setOnClickListener(categoryOnClickListener);
                nameModel.setParent(item);
                models.add(nameModel);
            }
        }

        notifyDataSetChanged();
    }


    public void clear() {
        models.clear();
        notifyDataSetChanged();
    }
}
