package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorderia.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutOne extends InAppMessageView {

  /**
   * Inflates layout1 without a parent, then binds only the parts the message sets. Any part left
   * null keeps the look the layout file gives it. There is one button here; q is never read.
   */
  public final View createView(LayoutInflater inflater) {

    View view = inflater.inflate(R.layout.layout1, null);
    InAppMessage messageModel = this.message;

    if (messageModel.k != null) {
      this.bindBackground(view);
    }

    if (messageModel.l != null) {
      this.bindImage(view);
    }

    if (messageModel.m != null) {
      this.bindCloseButton(view);
    }

    Button button;
    TextView text;

    // Only the primary button exists in this layout.
    if (messageModel.p != null) {
      button = view.findViewById(R.id.layout_primary_button);
      this.bindButton(messageModel.p, button);
    }

    if (messageModel.n != null) {
      text = view.findViewById(R.id.layout_primary_text);
      this.bindText(messageModel.n, text);
    }

    if (messageModel.o != null) {
      text = view.findViewById(R.id.layout_secondary_text);
      this.bindText(messageModel.o, text);
    }

    return view;
  }

  public InAppLayoutOne(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
