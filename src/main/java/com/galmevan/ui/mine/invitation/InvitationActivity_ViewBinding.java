/*
 * Connects InvitationActivity's seven @BindView fields to their layout views and disconnects them
 * again. Each field is looked up by id under a root view and cast to its declared type, including
 * the custom CircleImageView. unbind nulls the same seven fields so the views are not held after
 * the activity ends.
 */
package com.galmevan.ui.mine.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.CircleImageView;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // The one-argument form searches from the window's decor view, which is how an activity binds
    // itself.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.textView88 = Utils.findRequiredViewAsType(source, R.id.textView88, "field 'textView88'", TextView.class);
    target.tv_invitation_name = Utils.findRequiredViewAsType(source, R.id.tv_invitation_name, "field 'tv_invitation_name'", TextView.class);
    target.btn_invitation = Utils.findRequiredViewAsType(source, R.id.btn_invitation, "field 'btn_invitation'", Button.class);
    target.image_invitation = Utils.findRequiredViewAsType(source, R.id.image_invitation, "field 'image_invitation'", ImageView.class);
    // The view at imageView50 must be a CircleImageView in the layout, or the lookup fails.
    target.imageView50 = Utils.findRequiredViewAsType(source, R.id.imageView50, "field 'imageView50'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A null target means unbind has already run, and this check makes a repeat call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.textView88 = null;
    target.tv_invitation_name = null;
    target.btn_invitation = null;
    target.image_invitation = null;
    target.imageView50 = null;
  }
}
