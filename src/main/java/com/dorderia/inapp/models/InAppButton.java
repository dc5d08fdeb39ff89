package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Button component of an In-App Message: colour or image background, text and its style, corner
 * type (1 square, 2 rounded, 3 pill) and optional Android action.
 */
public class InAppButton implements Parcelable {

    public final String a;  // color
    public final boolean b;  // gradient
    public final boolean c;  // border
    public final String d;  // imageUri
    public final String e;  // text
    public final String f;  // textColor
    public final int g;  // fontSize
    public final int h;  // cornerType
    public final boolean i;  // bold
    public final boolean j;  // italic
    public final boolean k;  // underline
    public final String l;  // actionUrl

    public InAppButton(JSONObject properties) {
        this.a = properties.optString("color", "#FFFFFF");
        this.b = properties.optBoolean("gradient");
        this.c = properties.optBoolean("border");
        this.d = properties.isNull("uri") ? null : properties.optString("uri");
        this.e = properties.optString("text");
        this.f = properties.optString("text_color", "#000000");
        this.g = properties.optInt("size", 16);
        String corner = properties.optString("corner", "square");
        this.h = corner.equalsIgnoreCase("pill") ? 3 : corner.equalsIgnoreCase("rounded") ? 2 : 1;
        this.i = properties.optBoolean("bold");
        this.j = properties.optBoolean("italic");
        this.k = properties.optBoolean("underline");
        this.l = InAppImage.parseAction(properties);
    }

    public InAppButton(Parcel in) {
        this.a = in.readString();
        this.d = in.readString();
        this.e = in.readString();
        this.f = in.readString();
        this.g = in.readInt();
        this.h = in.readInt();
        this.l = in.readString();
        boolean[] flags = new boolean[5];
        in.readBooleanArray(flags);
        this.b = flags[0];
        this.c = flags[1];
        this.i = flags[2];
        this.j = flags[3];
        this.k = flags[4];
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.a);
        dest.writeString(this.d);
        dest.writeString(this.e);
        dest.writeString(this.f);
        dest.writeInt(this.g);
        dest.writeInt(this.h);
        dest.writeString(this.l);
        dest.writeBooleanArray(new boolean[] { this.b, this.c, this.i, this.j, this.k });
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
