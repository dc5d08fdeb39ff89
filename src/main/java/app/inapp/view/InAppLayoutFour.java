package app.inapp.view;

import android.app.Activity;

import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

/**
 * Adds nothing beyond the base constructor and declares no createView of its own.
 */
public final class InAppLayoutFour extends InAppMessageView {

  public InAppLayoutFour(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
