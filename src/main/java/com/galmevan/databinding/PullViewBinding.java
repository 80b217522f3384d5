/*
 * Binds the pull_view layout by mapping five view ids to slots 1 to 5, with the root
 * ConstraintLayout in slot 0. The constructor casts each slot into a public field. No variables
 * are bound: setVariable returns true for any id, and executeBindings only resets the dirty flags.
 * The static inflate methods lead to a binding, and bind() checks the root's layout tag before
 * constructing one.
 */
package com.galmevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class PullViewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ClassicsFooter classicsFooter;
    @NonNull
    public final ClassicsHeader deliverHeader;
    @NonNull
    public final EpoxyRecyclerView epoxyRecycler;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TStatusView tStatusView;

    static {
        // These slot numbers are the indexes the constructor reads from the mapBindings result, so
        // changing one means changing its cast below.
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.deliver_header, 2);
        sViewsWithIds.put(R.id.epoxy_recycler, 3);
        sViewsWithIds.put(R.id.classics_footer, 4);
        sViewsWithIds.put(R.id.t_status_view, 5);
    }

    public PullViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root at 0 plus the five ids mapped above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.classicsFooter = (ClassicsFooter) bindings[4];
        this.deliverHeader = (ClassicsHeader) bindings[2];
        this.epoxyRecycler = (EpoxyRecyclerView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which bind() below checks, once the mapping has been done.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.tStatusView = (TStatusView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty so a rebind is requested, even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 is the only dirty bit used, and hasPendingBindings reports true until
            // executeBindings resets it to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PullViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PullViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PullViewBinding) DataBindingUtil.inflate(inflater, R.layout.pull_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PullViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PullViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pull_view, null, false), bindingComponent);
    }

    @NonNull
    public static PullViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PullViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view, or one with no tag,
        // throws.
        if ("layout/pull_view_0".equals(view.getTag())) {
            return new PullViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
