/*
 * Builds the view for layout2 with the background, image, close button and primary button; texts
 * and a secondary button in the model are not bound. Each helper runs only when its part is
 * non-null, because no helper checks its own part.
 */
package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jp.velsalor.kachimainewsweb.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutTwo extends InAppMessageView {
  /**
   * Create the view based on the {@link InAppMessage} object set in the constructor.
   */
  public final View createView(LayoutInflater inflater) {

    // Inflated without a parent, so the returned root is detached.
    View view = inflater.inflate(R.layout.layout2, null);
    InAppMessage messageModel = this.message;

    if (messageModel.background != null) {
      bindBackground(view);
    }

    if (messageModel.image != null) {
      bindImage(view);
    }

    if (messageModel.closeButton != null) {
      bindCloseButton(view);
    }

    if (messageModel.primaryButton != null) {
      Button button = (Button) view.findViewById(R.id.layout_primary_button);
      bindButton(messageModel.primaryButton, button);
    }

    return view;
  }

  public InAppLayoutTwo(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
