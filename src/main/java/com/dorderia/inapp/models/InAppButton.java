package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Button component of an In-App Message: colour or image background, text and its style, corner
 * type (1 square, 2 rounded, 3 pill) and optional Android action.
 */
public class InAppButton implements Parcelable {

    public final String color;
    public final boolean gradient;
    public final boolean border;
    public final String imageUri;
    public final String text;
    public final String textColor;
    public final int fontSize;
    public final int cornerType;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final String actionUrl;

    public InAppButton(JSONObject properties) {
        this.color = properties.optString("color", "#FFFFFF");
        this.gradient = properties.optBoolean("gradient");
        this.border = properties.optBoolean("border");
        this.imageUri = properties.isNull("uri") ? null : properties.optString("uri");
        this.text = properties.optString("text");
        this.textColor = properties.optString("text_color", "#000000");
        this.fontSize = properties.optInt("size", 16);
        String corner = properties.optString("corner", "square");
        this.cornerType = corner.equalsIgnoreCase("pill") ? 3 : corner.equalsIgnoreCase("rounded") ? 2 : 1;
        this.bold = properties.optBoolean("bold");
        this.italic = properties.optBoolean("italic");
        this.underline = properties.optBoolean("underline");
        this.actionUrl = InAppImage.parseAction(properties);
    }

    public InAppButton(Parcel in) {
        this.color = in.readString();
        this.imageUri = in.readString();
        this.text = in.readString();
        this.textColor = in.readString();
        this.fontSize = in.readInt();
        this.cornerType = in.readInt();
        this.actionUrl = in.readString();
        boolean[] flags = new boolean[5];
        in.readBooleanArray(flags);
        this.gradient = flags[0];
        this.border = flags[1];
        this.bold = flags[2];
        this.italic = flags[3];
        this.underline = flags[4];
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeString(this.imageUri);
        dest.writeString(this.text);
        dest.writeString(this.textColor);
        dest.writeInt(this.fontSize);
        dest.writeInt(this.cornerType);
        dest.writeString(this.actionUrl);
        dest.writeBooleanArray(new boolean[] { this.gradient, this.border, this.bold, this.italic, this.underline });
    }

    public static final Parcelable.Creator<InAppButton> CREATOR = new Parcelable.Creator<InAppButton>() {
        @Override
        public final InAppButton createFromParcel(Parcel in) {
            return new InAppButton(in);
        }

        @Override
        public final InAppButton[] newArray(int size) {
            return new InAppButton[size];
        }
    };
}
