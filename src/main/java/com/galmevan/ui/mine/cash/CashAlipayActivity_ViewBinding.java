/*
 * Looks up the six views CashAlipayActivity uses by id, checks each one's widget type and assigns
 * it to the activity's fields, and unbind nulls them again. Construction must run on the UI thread
 * once the content view is set, and a second unbind throws because the stored target is already
 * cleared.
 */
package com.galmevan.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.StatusView;

public class CashAlipayActivity_ViewBinding implements Unbinder {
    private CashAlipayActivity target;

    @UiThread
    public CashAlipayActivity_ViewBinding(CashAlipayActivity target) {
        // Searching from the decor view covers the whole content hierarchy of the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashAlipayActivity_ViewBinding(CashAlipayActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at bind time, and the exception message
        // carries the quoted field name.
        target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.etAlipayCashName = Utils.findRequiredViewAsType(source, R.id.et_alipay_cash_name, "field 'etAlipayCashName'", EditText.class);
        target.etAlipayCashPhone = Utils.findRequiredViewAsType(source, R.id.et_alipay_cash_phone, "field 'etAlipayCashPhone'", EditText.class);
        target.btnCashOk = Utils.findRequiredViewAsType(source, R.id.btn_cash_ok, "field 'btnCashOk'", Button.class);
        // This screen's status view is a StatusView, whereas CashBankActivity binds a TStatusView
        // under the same id.
        target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashAlipayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first turns any repeated unbind into the IllegalStateException
        // above.
        this.target = null;

        target.top_back = null;
        target.top_title = null;
        target.etAlipayCashName = null;
        target.etAlipayCashPhone = null;
        target.btnCashOk = null;
        target.bg_statusview = null;
    }
}
