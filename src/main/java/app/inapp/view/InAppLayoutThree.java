package app.inapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorderia.R;
import com.dorderia.inapp.models.InAppMessage;

import actions.ActionHandler;

public final class InAppLayoutThree extends InAppMessageView {

  /**
   * No image is bound in this layout, so l is ignored. Both buttons and both texts are bound when
   * present.
   */
  public final View createView(LayoutInflater inflater) {

    View view = inflater.inflate(R.layout.layout3, null);
    InAppMessage messageModel = this.message;

    if (messageModel.k != null) {
      this.bindBackground(view);
    }

    if (messageModel.m != null) {
      this.bindCloseButton(view);
    }

    Button button;
    TextView text;

    if (messageModel.p != null) {
      button = (Button) view.findViewById(R.id.layout_primary_button);
      this.bindButton(messageModel.p, button);
    }

    // The secondary button is bound only when q is set; otherwise it keeps its look from the
    // layout file.
    if (messageModel.q != null) {
      button = (Button) view.findViewById(R.id.layout_secondary_button);
      this.bindButton(messageModel.q, button);
    }

    if (messageModel.n != null) {
      text = (TextView) view.findViewById(R.id.layout_primary_text);
      this.bindText(messageModel.n, text);
    }

    if (messageModel.o != null) {
      text = (TextView) view.findViewById(R.id.layout_secondary_text);
      this.bindText(messageModel.o, text);
    }

    return view;
  }

  public InAppLayoutThree(Activity activity, ActionHandler actionHandler, InAppMessage messageModel) {
    super(activity, actionHandler, messageModel);
  }
}
