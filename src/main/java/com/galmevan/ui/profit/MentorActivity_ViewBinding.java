/*
 * Connects MentorActivity's annotated view fields to the views of its layout and clears them again
 * on unbind. The one-argument constructor searches the window's decor view and the two-argument
 * one any given root; both fill all twelve fields, and unbind nulls the same twelve.
 */
package com.galmevan.ui.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class MentorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MentorActivity target;

  @UiThread
  public MentorActivity_ViewBinding(MentorActivity target) {
    // The decor view is the window's root, so every view set as the content view is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorActivity_ViewBinding(MentorActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the source tree lacks the id or the view found has
    // another type, so a layout that drops one of these ids fails at bind time.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.mentor_recycleview = Utils.findRequiredViewAsType(source, R.id.mentor_recycleview, "field 'mentor_recycleview'", PullRefreshView.class);
    target.tv_profit_jl = Utils.findRequiredViewAsType(source, R.id.tv_profit_jl, "field 'tv_profit_jl'", TextView.class);
    target.tv_profit_wby = Utils.findRequiredViewAsType(source, R.id.tv_profit_wby, "field 'tv_profit_wby'", TextView.class);
    target.tv_profit_yby = Utils.findRequiredViewAsType(source, R.id.tv_profit_yby, "field 'tv_profit_yby'", TextView.class);
    target.imageMentorHead = Utils.findRequiredViewAsType(source, R.id.image_mentor_head, "field 'imageMentorHead'", ImageView.class);
    target.tvMentorUsername = Utils.findRequiredViewAsType(source, R.id.tv_mentor_username, "field 'tvMentorUsername'", TextView.class);
    target.tvMentorParter = Utils.findRequiredViewAsType(source, R.id.tv_mentor_parter, "field 'tvMentorParter'", TextView.class);
    target.linMentorStjl = Utils.findRequiredViewAsType(source, R.id.lin_mentor_stjl, "field 'linMentorStjl'", LinearLayout.class);
    target.linMentorWby = Utils.findRequiredViewAsType(source, R.id.lin_mentor_wby, "field 'linMentorWby'", LinearLayout.class);
    target.linMentorYby = Utils.findRequiredViewAsType(source, R.id.lin_mentor_yby, "field 'linMentorYby'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a second call fails at the
    // check above.
    this.target = null;

    // After these assignments the activity no longer holds these views, and any later use of one
    // of them throws a NullPointerException.
    target.top_back = null;
    target.top_title = null;
    target.mentor_recycleview = null;
    target.tv_profit_jl = null;
    target.tv_profit_wby = null;
    target.tv_profit_yby = null;
    target.imageMentorHead = null;
    target.tvMentorUsername = null;
    target.tvMentorParter = null;
    target.linMentorStjl = null;
    target.linMentorWby = null;
    target.linMentorYby = null;
  }
}
