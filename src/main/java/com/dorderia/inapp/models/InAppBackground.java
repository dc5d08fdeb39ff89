package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Background component of an In-App Message: colour or image, border and optional Android action.
 */
public class InAppBackground implements Parcelable {

    public final String a;  // imageUri
    public final String b;  // color
    public final String c;  // actionUrl
    public final String d;  // borderColor
    public final int e;  // cornerRadius
    public final int f;  // borderWidth

    public InAppBackground(JSONObject properties) {
        this.a = properties.isNull("uri") ? null : properties.optString("uri");
        this.b = properties.optString("color", null);
        this.c = InAppImage.parseAction(properties);
        this.d = properties.optString("border_color", "#00000000");
        this.e = properties.optInt("corner_radius", 0);
        this.f = properties.optInt("border_width", 0);
    }

    public InAppBackground(Parcel in) {
        this.a = in.readString();
        this.b = in.readString();
        this.c = in.readString();
        this.d = in.readString();
        this.e = in.readInt();
        this.f = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.a);
        dest.writeString(this.b);
        dest.writeString(this.c);
        dest.writeString(this.d);
        dest.writeInt(this.e);
        dest.writeInt(this.f);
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
