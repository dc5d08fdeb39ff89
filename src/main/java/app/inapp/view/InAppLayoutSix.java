/*
 * Builds the view for layout6 with the image, close button, two texts and two buttons, each bound
 * only when its model part is non-null. No background is bound here, though bindImage still widens
 * the image margin by message.background's border when that part exists.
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

public final class InAppLayoutSix extends InAppMessageView {
  /**
   * Create the view based on the {@link InAppMessage} object set in the constructor.
   */
  public final View createView(LayoutInflater inflater) {

    // Inflated without a parent, so the returned root is detached and the caller attaches it.
    View view = inflater.inflate(R.layout.layout6, null);
    InAppMessage messageModel = this.message;

    if (messageModel.image != null) {
      bindImage(view);
    }

    if (messageModel.closeButton != null) {
      bindCloseButton(view);
    }

    TextView textView;
    Button button;

    if (messageModel.primaryText != null) {
      textView = (TextView) view.findViewById(R.id.layout_primary_text);
      bindText(messageModel.primaryText, textView);
    }

    if (messageModel.secondaryText != null) {
      textView = (TextView) view.findViewById(R.id.layout_secondary_text);
      bindText(messageModel.secondaryText, textView);
    }

    if (messageModel.primaryButton != null) {
      // The primary and secondary buttons reuse one local; each bindButton call attaches its own
      // listener carrying that button's URL field.
      button = (Button) view.findViewById(R.id.layout_primary_button);
      bindButton(messageModel.primaryButton, button);
    }

    if (messageModel.secondaryButton != null) {
      button = (Button) view.findViewById(R.id.layout_secondary_button);
      bindButton(messageModel.secondaryButton, button);
    }

    return view;
  }

  public InAppLayoutSix(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
