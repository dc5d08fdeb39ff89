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

    public final String a;  // imageUri
    public final ImageScale b;  // scale
    public final int c;  // margin
    public final float d;  // cornerRadius
    public final String e;  // borderColor
    public final float f;  // borderWidth
    public final String g;  // actionUrl

    public InAppImage(JSONObject properties) {
        this.a = properties.isNull("uri") ? null : properties.optString("uri");
        this.b = ImageScale.fromName(properties.optString("scale", null));
        this.c = properties.optInt("margin", 0);
        this.d = (float) properties.optDouble("corner_radius", 0);
        this.e = properties.optString("border_color", "#00000000");
        this.f = (float) properties.optDouble("border_width", 0);
        this.g = parseAction(properties);
    }

    public InAppImage(Parcel in) {
        this.a = in.readString();
        String scaleName = in.readString();
        this.b = scaleName == null ? null : ImageScale.valueOf(scaleName);
        this.c = in.readInt();
        this.d = in.readFloat();
        this.e = in.readString();
        this.f = in.readFloat();
        this.g = in.readString();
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
        dest.writeString(this.a);
        dest.writeString(this.b == null ? null : this.b.name());
        dest.writeInt(this.c);
        dest.writeFloat(this.d);
        dest.writeString(this.e);
        dest.writeFloat(this.f);
        dest.writeString(this.g);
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
