package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorderia.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutFive extends InAppMessageView {
  /**
   * Create the view based on the {@link InAppMessage} object set in the constructor.
   */
  public final View createView(LayoutInflater inflater) {

    View view = inflater.inflate(R.layout.layout5, null);
    InAppMessage messageModel = this.message;

    if (messageModel.l != null) {
      bindImage(view);
    }

    if (messageModel.m != null) {
      bindCloseButton(view);
    }

    TextView textView;
    Button button;

    if (messageModel.n != null) {
      textView = (TextView) view.findViewById(R.id.layout_primary_text);
      bindText(messageModel.n, textView);
    }

    if (messageModel.o != null) {
      textView = (TextView) view.findViewById(R.id.layout_secondary_text);
      bindText(messageModel.o, textView);
    }

    // This layout has only a primary button; q is ignored.
    if (messageModel.p != null) {
      button = (Button) view.findViewById(R.id.layout_primary_button);
      bindButton(messageModel.p, button);
    }

    return view;
  }

  public InAppLayoutFive(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
