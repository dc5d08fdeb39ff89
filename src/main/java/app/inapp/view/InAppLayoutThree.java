/*
 * Builds the view for layout3: background, close button, two buttons and two texts, each bound
 * only when set. No image is bound, so an image in the model has no effect on this layout.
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

public final class InAppLayoutThree extends InAppMessageView {

  public final View createView(LayoutInflater inflater) {

    // Inflated without a parent, so the returned root is detached.
    View view = inflater.inflate(R.layout.layout3, null);
    InAppMessage messageModel = this.message;

    if (messageModel.background != null) {
      this.bindBackground(view);
    }

    // If message.layout is 1 to 3 and the style is STYLE5, bindCloseButton aligns the button to
    // layout_content's top corner instead of the parent's.
    if (messageModel.closeButton != null) {
      this.bindCloseButton(view);
    }

    Button button;
    TextView text;

    if (messageModel.primaryButton != null) {
      // layout3 must define each id looked up here, because the bind helpers call methods on the
      // view directly.
      button = (Button) view.findViewById(R.id.layout_primary_button);
      this.bindButton(messageModel.primaryButton, button);
    }

    if (messageModel.secondaryButton != null) {
      button = (Button) view.findViewById(R.id.layout_secondary_button);
      this.bindButton(messageModel.secondaryButton, button);
    }

    if (messageModel.primaryText != null) {
      text = (TextView) view.findViewById(R.id.layout_primary_text);
      this.bindText(messageModel.primaryText, text);
    }

    if (messageModel.secondaryText != null) {
      text = (TextView) view.findViewById(R.id.layout_secondary_text);
      this.bindText(messageModel.secondaryText, text);
    }

    return view;
  }

  public InAppLayoutThree(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
