package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Close button of an In-App Message: its style, tint, position ("start" or "end") and optional
 * Android action.
 */
public class InAppCloseButton implements Parcelable {

    /**
     * "style1" to "style5"; STYLE5 sits on the content's corner in layouts 1 to 3.
     */
    public enum Style {
        STYLE1, STYLE2, STYLE3, STYLE4, STYLE5
    }

    public final Style a;  // style
    public final String b;  // color
    public final String c;  // actionUrl
    public final String d;  // position

    public InAppCloseButton(JSONObject properties) {
        this.a = Style.valueOf(properties.optString("style", "style1").toUpperCase(java.util.Locale.US));
        this.b = properties.optString("color", "#FFFFFF");
        this.c = InAppImage.parseAction(properties);
        this.d = properties.optString("position", "end");
    }

    public InAppCloseButton(Parcel in) {
        this.a = Style.valueOf(in.readString());
        this.b = in.readString();
        this.c = in.readString();
        this.d = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.a.name());
        dest.writeString(this.b);
        dest.writeString(this.c);
        dest.writeString(this.d);
    }

    public static final Parcelable.Creator<InAppCloseButton> CREATOR = new Parcelable.Creator<InAppCloseButton>() {
        @Override
        public final InAppCloseButton createFromParcel(Parcel in) {
            return new InAppCloseButton(in);
        }

        @Override
        public final InAppCloseButton[] newArray(int size) {
            return new InAppCloseButton[size];
        }
    };
}
