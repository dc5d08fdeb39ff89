package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorderia.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutTwo extends InAppMessageView {
  /**
   * Create the view based on the {@link InAppMessage} object set in the constructor.
   */
  public final View createView(LayoutInflater inflater) {

    View view = inflater.inflate(R.layout.layout2, null);
    InAppMessage messageModel = this.message;

    if (messageModel.k != null) {
      bindBackground(view);
    }

    if (messageModel.l != null) {
      bindImage(view);
    }

    if (messageModel.m != null) {
      bindCloseButton(view);
    }

    if (messageModel.p != null) {
      Button button = (Button) view.findViewById(R.id.layout_primary_button);
      bindButton(messageModel.p, button);
    }

    return view;
  }

  public InAppLayoutTwo(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
