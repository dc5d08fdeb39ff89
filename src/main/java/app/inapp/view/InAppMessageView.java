/*
 * Base for in-app message layouts: it keeps the message model, the host activity and the action
 * handler, and its bind helpers turn one part of the model into styling on a view found by id.
 * Subclasses implement createView, inflate their own layout and call a helper only for parts the
 * model sets, because each helper dereferences its part without a null check. Clicks go through an
 * InAppActionClickListener built from the part's URL field, the message and the handler. Deferred
 * work is queued by posting a DispatchTask, built with a different int at each call site, to the
 * target view.
 */
package app.inapp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.InAppActionClickListener;
import app.dorderia.core.DispatchTask;
import app.mobile.MobileUtils;

import jp.velsalor.kachimainewsweb.R;
import com.dorderia.inapp.models.InAppBackground;
import com.dorderia.inapp.models.InAppButton;
import com.dorderia.inapp.models.InAppCloseButton;
import com.dorderia.inapp.models.InAppImage;
import com.dorderia.inapp.models.InAppMessage;
import com.dorderia.inapp.models.InAppText;
import com.dorderia.inapp.views.CloseButton;
import com.dorderia.inapp.views.ImageScale;
import com.dorderia.inapp.views.ScalableImageView;

import actions.ActionHandler;

public abstract class InAppMessageView {

  public final InAppMessage message;
  /**
   * Supplies resources for the button gradient colors and is handed to each DispatchTask through
   * this.
   */
  public final Activity activity;
  public final ActionHandler actionHandler;

  public InAppMessageView(Activity activity, ActionHandler actionHandler, InAppMessage message) {
    this.activity = activity;
    this.message = message;
    this.actionHandler = actionHandler;
  }

  /**
   * Inflates this layout and binds the parts the message sets.
   */
  public abstract View createView(LayoutInflater inflater);

  /**
   * Maps cornerRadiusType 1, 2 and 3 to 0, 8 and 28 dp through the switch index type − 1; for
   * example, 2 selects case 1 and gives 8 dp. Zero throws a NullPointerException through throw
   * null, and any other value leaves the drawable's radius unchanged. Both button layers pass
   * through here, so they share one corner shape.
   */
  public static void applyCornerRadius(GradientDrawable drawable, InAppButton inAppButton) {

    int cornerRadiusType = inAppButton.h;
    if (cornerRadiusType == 0) throw null;

    switch (cornerRadiusType - 1) {
      case 0:

        drawable.setCornerRadius(MobileUtils.dpToPx(0));
        break;
      case 1:

        drawable.setCornerRadius(MobileUtils.dpToPx(8));
        break;
      case 2:

        drawable.setCornerRadius(MobileUtils.dpToPx(28));
        break;
    }
  }

  /**
   * Bind the InAppBackground object to the root view in the self.view container.
   */
  public final void bindBackground(View view) {

    // get the view
    View backgroundView = view.findViewById(R.id.layout_background);
    // Callers check message.background for null before calling; this method reads its fields
    // directly.
    InAppMessage messageModel = this.message;
    InAppBackground inAppBackground = messageModel.background;

    // apply the background color when one is set
    if (!TextUtils.isEmpty(inAppBackground.b)) {

      /* BACKGROUND COLOR */
      GradientDrawable background = new GradientDrawable();
      background.setShape(GradientDrawable.RECTANGLE);
      background.setColor(Color.parseColor(inAppBackground.b));
      background.setCornerRadius(MobileUtils.dpToPx(inAppBackground.e));
      // Stroke width f is passed as raw pixels, unlike the dp-converted radius e; d must be a
      // parseable color whenever b is non-empty, or Color.parseColor throws
      // IllegalArgumentException.
      background.setStroke(inAppBackground.f, Color.parseColor(inAppBackground.d));
      backgroundView.setBackground(background);

      // set margin to allow space for border
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
      // The cast requires layout_background's parent to be a RelativeLayout; the params object is
      // changed in place, with every margin equal to the stroke width f.
      lp.setMargins(inAppBackground.f, inAppBackground.f, inAppBackground.f, inAppBackground.f);
    }

    // This check is independent of the color branch: when both b and a are set, the color drawable
    // applies now and the posted task runs later from the view's message queue.
    if (!TextUtils.isEmpty(inAppBackground.a)) {

      /* BACKGROUND IMAGE */
      backgroundView.post(new DispatchTask(this, inAppBackground, backgroundView, 4));
    }

    // lastly - attach onClick listener
    String clickUrl = inAppBackground.c;
    if (clickUrl != null) {
      backgroundView.setOnClickListener(new InAppActionClickListener(clickUrl, this.message, this.actionHandler));
    }
  }

  /**
   * Builds the styled label, sets its size in sp (the unit setTextSize(float) uses) and its color,
   * and attaches a click listener even when l is null. It then either posts a DispatchTask when d
   * is set or builds a layered drawable background here.
   */
  public final void bindButton(InAppButton inAppButton, Button buttonView) {

    SpannableString spanString = new SpannableString(inAppButton.e);

    // Each flag spans the whole string; bold and italic are separate StyleSpans, so setting both
    // gives bold italic text.
    if (inAppButton.k) {
      spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
    }

    if (inAppButton.i) {
      spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
    }

    if (inAppButton.j) {
      spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString.length(), 0);
    }

    // set the text
    buttonView.setText(spanString);
    buttonView.setTextSize(inAppButton.g);
    buttonView.setTextColor(Color.parseColor(inAppButton.f));

    String clickUrl = inAppButton.l;
    buttonView.setOnClickListener(new InAppActionClickListener(clickUrl, this.message, this.actionHandler));

    // With d set, no background drawable is assigned in this method; the posted task runs later
    // from the button's message queue.
    if (inAppButton.d != null) {

      /* BACKGROUND IMAGE */
      buttonView.post(new DispatchTask(this, inAppButton, buttonView, 6));

    } else {

      /* BACKGROUND COLOR / first layer */
      GradientDrawable backgroundLayers1 = new GradientDrawable();
      backgroundLayers1.setColor(Color.parseColor(inAppButton.a));

      // c adds a fixed 2-pixel white border to the base layer.
      if (inAppButton.c) {
        backgroundLayers1.setStroke(2, Color.WHITE);
      }

      applyCornerRadius(backgroundLayers1, inAppButton);

      LayerDrawable layerDrawable;

      // LayerDrawable draws its layers in array order, so the top-to-bottom gradient from the
      // color resources is drawn over the solid color a.
      if (inAppButton.b) {

        /* BACKGROUND GRADIENT / second layer */
        int[] colors = {
            this.activity.getResources().getColor(R.color.gradient_start),
            this.activity.getResources().getColor(R.color.gradient_end)
        };

        GradientDrawable backgroundLayers2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        backgroundLayers2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        applyCornerRadius(backgroundLayers2, inAppButton);

        layerDrawable = new LayerDrawable(new Drawable[]{backgroundLayers1, backgroundLayers2});
      } else {
        layerDrawable = new LayerDrawable(new Drawable[]{backgroundLayers1});
      }

      buttonView.setBackground(layerDrawable);
    }
  }

  /**
   * Alignment matching ignores case; "start" and "end" map to the absolute LEFT and RIGHT, so they
   * do not flip in right-to-left layouts, and any other value falls back to CENTER. A null
   * alignment throws from equalsIgnoreCase.
   */
  public final void bindText(InAppText inAppText, TextView textView) {

    // set the gravity
    if (inAppText.alignment.equalsIgnoreCase("start")) {
      textView.setGravity(Gravity.LEFT);
    } else if (inAppText.alignment.equalsIgnoreCase("center")) {
      textView.setGravity(Gravity.CENTER);
    } else if (inAppText.alignment.equalsIgnoreCase("end")) {
      textView.setGravity(Gravity.RIGHT);
    } else {
      textView.setGravity(Gravity.CENTER);
    }

    SpannableString spanString = new SpannableString(inAppText.text);

    if (inAppText.underline) {
      spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
    }

    if (inAppText.bold) {
      spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
    }

    if (inAppText.italic) {
      spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString.length(), 0);
    }

    // set the text
    textView.setText(spanString);
    textView.setTextSize(inAppText.fontSize);
    // Larger fonts get fewer lines: a fontSize above 30 gives 1, above 20 up to 30 gives 2, and 20
    // or less gives 3; for example, 24 gives 2 lines.
    textView.setMaxLines(inAppText.fontSize > 30 ? 1 : inAppText.fontSize > 20 ? 2 : 3);
    textView.setTextColor(Color.parseColor(inAppText.color));

    String clickUrl = inAppText.actionUrl;
    if (clickUrl != null) {
      textView.setOnClickListener(new InAppActionClickListener(clickUrl, this.message, this.actionHandler));
    }
  }

  /**
   * Places the close button from message.layout, its style and its position string, then applies
   * the style and tint and a click listener that is attached even when c is null.
   */
  public final void bindCloseButton(View view) {

    CloseButton closeButtonView = view.findViewById(R.id.layout_close_button);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeButtonView.getLayoutParams();
    InAppMessage messageModel = this.message;

    int layout = messageModel.layout;
    InAppCloseButton inAppCloseButton = messageModel.closeButton;

    String closeButtonPosition = inAppCloseButton.d;

    // Only message layouts 1, 2 and 3 with STYLE5 pin the button to layout_content's top corner;
    // every other combination pins it to the parent's top corner. addRule adds to the inflated
    // params, so rules already on them are kept.
    if ((layout == 1 || layout == 2 || layout == 3) && inAppCloseButton.a == InAppCloseButton.Style.STYLE5) {

      // Only "start", in any case, picks the start side; any other string picks the end side, and
      // a null d throws.
      if (closeButtonPosition.equalsIgnoreCase("start")) {

        lp.addRule(RelativeLayout.ALIGN_START, R.id.layout_content);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.layout_content);
      } else {

        lp.addRule(RelativeLayout.ALIGN_END, R.id.layout_content);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.layout_content);
      }

      lp.setMargins(0, 0, 0, 0);
      // setMargins clears only the left, top, right and bottom margins, while start and end
      // margins override left and right once set, so those two are zeroed as well.
      lp.setMarginEnd(0);
      lp.setMarginStart(0);
    } else {

      if (closeButtonPosition.equalsIgnoreCase("start")) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      } else {
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      }
    }

    closeButtonView.setLayoutParams(lp);
    closeButtonView.setStyle(messageModel.closeButton.a);
    closeButtonView.setTint(Color.parseColor(messageModel.closeButton.b));

    String clickUrl = messageModel.closeButton.c;
    closeButtonView.setOnClickListener(new InAppActionClickListener(clickUrl, messageModel, this.actionHandler));
  }

  public final void bindImage(View view) {

    ImageView imageView = view.findViewById(R.id.layout_image);
    InAppMessage messageModel = this.message;
    InAppImage inAppImage = messageModel.image;
    InAppBackground inAppBackground = messageModel.background;

    /* IMAGE VIEW MARGIN SET */
    int border = inAppBackground != null ? (int) MobileUtils.dpToPx(inAppBackground.f) : 0;
    // The cast requires layout_image's parent to give it margin-capable layout params.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
    int margin = (int) MobileUtils.dpToPx(inAppImage.c) + border;
    lp.setMargins(margin, margin, margin, 0);
    imageView.setLayoutParams(lp);

    /* IMAGE BACKGROUND COLOR - set the color of the background as transparent */
    imageView.setBackgroundColor(0);
    ImageScale scale = inAppImage.b;

    // A ScalableImageView gets the model's scale; a plain ImageView, or a null scale, falls back
    // to CENTER_CROP.
    if (scale != null) {
      if (imageView instanceof ScalableImageView) {
        ((ScalableImageView) imageView).setScale(scale);
      } else {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      }
    } else {
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    // Posted for every image, after the margins and scale are in place.
    imageView.post(new DispatchTask(this, inAppImage, imageView, 5));

    String clickUrl = inAppImage.g;
    if (clickUrl != null) {
      imageView.setOnClickListener(new InAppActionClickListener(clickUrl, messageModel, this.actionHandler));
    }
  }
}
