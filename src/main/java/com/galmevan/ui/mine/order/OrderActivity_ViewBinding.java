/*
 * Binds the title bar of OrderActivity and its five order tabs. Each tab is looked up twice: once
 * as a click source routed to onItemClick, and once, in the same order, for the linearLayout list.
 * unbind() nulls the activity's fields and removes the five click listeners. It keeps the per-tab
 * View fields only so those listeners can be detached. It may run once; a second call throws.
 */
package com.galmevan.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevan.R;

/**
 * Binds the title bar and the five order tabs of OrderActivity, and routes tab clicks to
 * onItemClick.
 */
public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Held only so unbind() can detach each tab's listener; the activity never sees these fields.
   */
  private View viewLlAllOrder;
  private View viewLlPayOrder;
  private View viewLlShipOrder;
  private View viewLlReceiveOrder;
  private View viewLlFaliOrder;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    // The quoted string names the method in Utils' error message if ll_all_order is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'onItemClick'");
    viewLlAllOrder = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then calls doClick. All five tabs call the same target.onItemClick, which has to tell the
    // tabs apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_order, "method 'onItemClick'");
    viewLlPayOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ship_order, "method 'onItemClick'");
    viewLlShipOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_order, "method 'onItemClick'");
    viewLlReceiveOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fali_order, "method 'onItemClick'");
    viewLlFaliOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The list order is all, pay, ship, receive, failed, so index 0 is ll_all_order and index 4 is
    // ll_fali_order. These are the same view objects that received the click listeners above.
    target.linearLayout = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_all_order, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_pay_order, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_ship_order, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_receive_order, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_fali_order, "field 'linearLayout'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.linearLayout = null;

    // Each anonymous listener captured target, so clearing them stops the tabs from holding on to
    // the activity.
    viewLlAllOrder.setOnClickListener(null);
    viewLlAllOrder = null;
    viewLlPayOrder.setOnClickListener(null);
    viewLlPayOrder = null;
    viewLlShipOrder.setOnClickListener(null);
    viewLlShipOrder = null;
    viewLlReceiveOrder.setOnClickListener(null);
    viewLlReceiveOrder = null;
    viewLlFaliOrder.setOnClickListener(null);
    viewLlFaliOrder = null;
  }
}
