/*
 * Finds the six views CashBankActivity uses by id, checks each one's widget type and assigns it to
 * the activity's fields, then nulls them on unbind. Construction must run on the UI thread after
 * the content view is set, and a second unbind throws because the target is already cleared.
 */
package com.galmevan.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;

public class CashBankActivity_ViewBinding implements Unbinder {
    private CashBankActivity target;

    @UiThread
    public CashBankActivity_ViewBinding(CashBankActivity target) {
        // Using the decor view as the search root reaches every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashBankActivity_ViewBinding(CashBankActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type, so layout mismatches surface at bind time.
        target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.lin_bank_add = Utils.findRequiredViewAsType(source, R.id.lin_bank_add, "field 'lin_bank_add'", LinearLayout.class);
        target.tv_cash_bank = Utils.findRequiredViewAsType(source, R.id.tv_cash_bank, "field 'tv_cash_bank'", TextView.class);
        target.btn_tx = Utils.findRequiredViewAsType(source, R.id.btn_tx, "field 'btn_tx'", Button.class);
        // The bank screen binds a TStatusView here, not the StatusView used on the Alipay screen.
        target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashBankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes repeated unbind calls fail fast.
        this.target = null;

        target.top_back = null;
        target.top_title = null;
        target.lin_bank_add = null;
        target.tv_cash_bank = null;
        target.btn_tx = null;
        target.bg_statusview = null;
    }
}
