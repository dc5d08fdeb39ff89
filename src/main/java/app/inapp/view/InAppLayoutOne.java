/*
 * Builds the view for layout1, binding the background, image, close button, primary button and
 * both texts, each only when the model sets it. When choosing the close button's placement,
 * bindCloseButton checks message.layout, not which subclass is in use.
 */
package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.velsalor.kachimainewsweb.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutOne extends InAppMessageView {

  public final View createView(LayoutInflater inflater) {

    // Inflated without a parent, so the returned root is detached.
    View view = inflater.inflate(R.layout.layout1, null);
    InAppMessage messageModel = this.message;

    if (messageModel.background != null) {
      this.bindBackground(view);
    }

    if (messageModel.image != null) {
      this.bindImage(view);
    }

    if (messageModel.closeButton != null) {
      this.bindCloseButton(view);
    }

    Button button;
    TextView text;

    if (messageModel.primaryButton != null) {
      // The helpers call methods on the view they are given, so layout1 must define every id
      // looked up here.
      button = view.findViewById(R.id.layout_primary_button);
      this.bindButton(messageModel.primaryButton, button);
    }

    if (messageModel.primaryText != null) {
      text = view.findViewById(R.id.layout_primary_text);
      this.bindText(messageModel.primaryText, text);
    }

    if (messageModel.secondaryText != null) {
      text = view.findViewById(R.id.layout_secondary_text);
      this.bindText(messageModel.secondaryText, text);
    }

    return view;
  }

  public InAppLayoutOne(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
