/*
 * Builds the view for layout4 from the shared bind helpers in InAppMessageView, calling each one
 * only when the matching model part is non-null, since the helpers do not check.
 */
package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import jp.velsalor.kachimainewsweb.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutFour extends InAppMessageView {

  /**
   * Background, image and close button only: layout4 has no text and no button.
   */
  public final View createView(LayoutInflater inflater) {

    View view = inflater.inflate(R.layout.layout4, null);
    InAppMessage messageModel = this.message;

    if (messageModel.background != null) {
      this.bindBackground(view);
    }

    // bindImage does not depend on bindBackground having run; it reads message.background itself
    // to size the image margin.
    if (messageModel.image != null) {
      this.bindImage(view);
    }

    if (messageModel.closeButton != null) {
      this.bindCloseButton(view);
    }

    return view;
  }

  public InAppLayoutFour(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
