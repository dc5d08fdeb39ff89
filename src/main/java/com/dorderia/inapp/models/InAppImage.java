package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.inapp.views.ImageScale;

import org.json.JSONObject;

/**
 * Image component of an In-App Message: the image uri, how it scales, its margin, border and
 * optional Android action.
 */
public class InAppImage implements Parcelable {

    public final String imageUri;
    public final ImageScale scale;
    public final int margin;
    public final float cornerRadius;
    public final String borderColor;
    public final float borderWidth;
    public final String actionUrl;

    public InAppImage(JSONObject properties) {
        this.imageUri = properties.isNull("uri") ? null : properties.optString("uri");
        this.scale = ImageScale.fromName(properties.optString("scale", null));
        this.margin = properties.optInt("margin", 0);
        this.cornerRadius = (float) properties.optDouble("corner_radius", 0);
        this.borderColor = properties.optString("border_color", "#00000000");
        this.borderWidth = (float) properties.optDouble("border_width", 0);
        this.actionUrl = parseAction(properties);
    }

    public InAppImage(Parcel in) {
        this.imageUri = in.readString();
        String scaleName = in.readString();
        this.scale = scaleName == null ? null : ImageScale.valueOf(scaleName);
        this.margin = in.readInt();
        this.cornerRadius = in.readFloat();
        this.borderColor = in.readString();
        this.borderWidth = in.readFloat();
        this.actionUrl = in.readString();
    }

    /**
     * The "android" entry of a component's "action", or null when there is none.
     */
    static String parseAction(JSONObject properties) {
        JSONObject action = properties.optJSONObject("action");
        return (action == null || action.isNull("android")) ? null : action.optString("android");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUri);
        dest.writeString(this.scale == null ? null : this.scale.name());
        dest.writeInt(this.margin);
        dest.writeFloat(this.cornerRadius);
        dest.writeString(this.borderColor);
        dest.writeFloat(this.borderWidth);
        dest.writeString(this.actionUrl);
    }

    public static final Parcelable.Creator<InAppImage> CREATOR = new Parcelable.Creator<InAppImage>() {
        @Override
        public final InAppImage createFromParcel(Parcel in) {
            return new InAppImage(in);
        }

        @Override
        public final InAppImage[] newArray(int size) {
            return new InAppImage[size];
        }
    };
}
