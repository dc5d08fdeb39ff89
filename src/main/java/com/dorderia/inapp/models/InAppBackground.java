package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Background component of an In-App Message: colour or image, border and optional Android action.
 */
public class InAppBackground implements Parcelable {

    public final String imageUri;
    public final String color;
    public final String actionUrl;
    public final String borderColor;
    public final int cornerRadius;
    public final int borderWidth;

    public InAppBackground(JSONObject properties) {
        this.imageUri = properties.isNull("uri") ? null : properties.optString("uri");
        this.color = properties.optString("color", null);
        this.actionUrl = InAppImage.parseAction(properties);
        this.borderColor = properties.optString("border_color", "#00000000");
        this.cornerRadius = properties.optInt("corner_radius", 0);
        this.borderWidth = properties.optInt("border_width", 0);
    }

    public InAppBackground(Parcel in) {
        this.imageUri = in.readString();
        this.color = in.readString();
        this.actionUrl = in.readString();
        this.borderColor = in.readString();
        this.cornerRadius = in.readInt();
        this.borderWidth = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUri);
        dest.writeString(this.color);
        dest.writeString(this.actionUrl);
        dest.writeString(this.borderColor);
        dest.writeInt(this.cornerRadius);
        dest.writeInt(this.borderWidth);
    }

    public static final Parcelable.Creator<InAppBackground> CREATOR = new Parcelable.Creator<InAppBackground>() {
        @Override
        public final InAppBackground createFromParcel(Parcel in) {
            return new InAppBackground(in);
        }

        @Override
        public final InAppBackground[] newArray(int size) {
            return new InAppBackground[size];
        }
    };
}
