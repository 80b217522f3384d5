/*
 * Fills and later clears the five TextView fields of a mentor list row, looking each one up by id
 * inside the row view that is passed in.
 */
package com.galmevan.ui.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class MentorActivity$MentorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether this binding is still
   * active.
   */
  private MentorActivity.MentorAdapter.ViewHolder target;

  @UiThread
  public MentorActivity$MentorAdapter$ViewHolder_ViewBinding(MentorActivity.MentorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row view lacks the id or the view
    // found has another type.
    target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'tvMentorName'", TextView.class);
    target.tvMentorTime = Utils.findRequiredViewAsType(source, R.id.tv_mentor_time, "field 'tvMentorTime'", TextView.class);
    target.tvMentorIsque = Utils.findRequiredViewAsType(source, R.id.tv_mentor_isque, "field 'tvMentorIsque'", TextView.class);
    target.tvMentorPriceBg = Utils.findRequiredViewAsType(source, R.id.tv_mentor_price_bg, "field 'tvMentorPriceBg'", TextView.class);
    target.tvMentorPrice = Utils.findRequiredViewAsType(source, R.id.tv_mentor_price, "field 'tvMentorPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorActivity.MentorAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMentorName = null;
    target.tvMentorTime = null;
    target.tvMentorIsque = null;
    target.tvMentorPriceBg = null;
    target.tvMentorPrice = null;
  }
}
