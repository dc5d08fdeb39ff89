/*
 * Shows one InAppMessage as a translucent, untitled dialog. Its content comes from the
 * InAppMessageView that createLayout picks by message.layout, built with the activity, this
 * fragment and the message. On dismissal it clears activityShown on the DorderiaClient instance
 * when getInstance(null) returns one.
 */
package actions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.dorderia.core.DorderiaClient;
import app.inapp.view.InAppLayoutFive;
import app.inapp.view.InAppLayoutFour;
import app.inapp.view.InAppLayoutOne;
import app.inapp.view.InAppLayoutSix;
import app.inapp.view.InAppLayoutThree;
import app.inapp.view.InAppLayoutTwo;
import app.inapp.view.InAppMessageView;

import com.dorderia.inapp.models.InAppMessage;

/**
 * The dialog that shows one in-app message with the InAppLayout class of its layout type; its
 * parts' clicks (InAppActionClickListener) dismiss it.
 */
public final class ActionHandler extends DialogFragment {

    /**
     * Set by newInstance; after the system recreates the fragment, it stays null until onCreate
     * reads it back from the arguments.
     */
    public InAppMessage message;

    /**
     * The message goes into both the field and the arguments Bundle: the field serves this
     * instance, and the Bundle survives recreation through the no-argument constructor.
     */
    public static ActionHandler newInstance(InAppMessage message) {
        ActionHandler handler = new ActionHandler();
        handler.message = message;
        Bundle args = new Bundle();
        args.putParcelable("message", message);
        handler.setArguments(args);
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.message == null && getArguments() != null) {
            this.message = getArguments().getParcelable("message");
        }
        // setStyle has to run before the dialog is built, so it is called here rather than in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createLayout().createView(inflater);
    }

    /**
     * layout1 to layout6 map to InAppLayoutOne to InAppLayoutSix.
     */
    public InAppMessageView createLayout() {
        // Layout values 1 to 5 pick their own class; any other value, e.g. 0 or 7, falls through
        // to InAppLayoutSix. A null message here throws NullPointerException.
        switch (this.message.layout) {
            case 1:
                return new InAppLayoutOne(requireActivity(), this, this.message);
            case 2:
                return new InAppLayoutTwo(requireActivity(), this, this.message);
            case 3:
                return new InAppLayoutThree(requireActivity(), this, this.message);
            case 4:
                return new InAppLayoutFour(requireActivity(), this, this.message);
            case 5:
                return new InAppLayoutFive(requireActivity(), this, this.message);
            default:
                return new InAppLayoutSix(requireActivity(), this, this.message);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DorderiaClient client = DorderiaClient.getInstance(null);
        if (client != null) {
            client.activityShown = false;
        }
    }
}
