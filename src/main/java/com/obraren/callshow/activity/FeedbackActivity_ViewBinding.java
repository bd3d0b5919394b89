/*
 * Fills FeedbackActivity's six annotated view fields by looking up their ids in a view tree, and
 * sets them to null again on unbind. The one-argument constructor searches the activity's window
 * decor view. The target reference doubles as a guard, so a second unbind fails.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as cleared.
   */
  public FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the whole window's view tree, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each string names the field in the error raised when the id is missing or the view has
    // another type.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtContact = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'mEdtContact'", EditText.class);
    target.mRcyPic = Utils.findRequiredViewAsType(source, R.id.rcy_pic, "field 'mRcyPic'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mTvLength = null;
    target.mEdtContent = null;
    target.mEdtContact = null;
    target.mRcyPic = null;
    target.mTvSubmit = null;
  }
}
