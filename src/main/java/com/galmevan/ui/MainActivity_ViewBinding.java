/*
 * Connects MainActivity to its five bottom tab views. Each tab is found by id and given a click
 * listener that calls target.onItemClick with the tapped view. The same views are then put, as
 * LinearLayouts, into target.linearLayout in the order home, lots, shopping, profit, mine. unbind
 * reverses all of this and may run only once.
 */
package com.galmevan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevan.R;

/**
 * Binds the five bottom tabs of MainActivity as a list and routes their clicks to onItemClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewMainHome;
  private View viewMainLots;
  private View viewMainShopping;
  private View viewMainProfit;
  private View viewMainMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so the tabs must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names this binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.main_home, "method 'onItemClick'");
    viewMainHome = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // on a later main-thread pass, so of two tabs tapped at once only the first reaches
    // onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lots, "method 'onItemClick'");
    viewMainLots = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_shopping, "method 'onItemClick'");
    viewMainShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_profit, "method 'onItemClick'");
    viewMainProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_mine, "method 'onItemClick'");
    viewMainMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // If any of these views is not a LinearLayout, binding fails here with an exception.
    target.linearLayout = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.main_home, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.main_lots, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.main_shopping, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.main_profit, "field 'linearLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'linearLayout'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;

    // Removing the listeners drops the views' references to the activity, along with the stored
    // views.
    viewMainHome.setOnClickListener(null);
    viewMainHome = null;
    viewMainLots.setOnClickListener(null);
    viewMainLots = null;
    viewMainShopping.setOnClickListener(null);
    viewMainShopping = null;
    viewMainProfit.setOnClickListener(null);
    viewMainProfit = null;
    viewMainMine.setOnClickListener(null);
    viewMainMine = null;
  }
}
