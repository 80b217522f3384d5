package android.databinding;

import android.view.View;

import com.galmevan.R;
import com.galmevan.databinding.PullViewBinding;

/**
 * Written by hand in place of the class the data-binding compiler generates for the 1.3.1 runtime
 * (DataBindingUtil creates it by name): the only binding layout is pull_view.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any other layout id gives null, so DataBindingUtil finds no binding for it; pull_view is
        // the only layout handled here.
        return layoutId == R.layout.pull_view ? PullViewBinding.bind(view, bindingComponent) : null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Only the root tag of pull_view maps to a layout; any other tag gives 0.
        return "layout/pull_view_0".equals(tag) ? R.layout.pull_view : 0;
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
