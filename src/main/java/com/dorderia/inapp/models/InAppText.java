/*
 * Holds one text element of an in-app message, with its content, size, color, alignment, style
 * flags and an optional Android action link, built either from its JSON description or from a
 * parcel written by writeToParcel.
 */
package com.dorderia.inapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppText
        implements Parcelable {

    public final String text;
    public final String color;
    public final String actionUrl;
    /**
     * The only field that is not final, so it can be changed after construction, for example to
     * scale the text.
     */
    public int fontSize;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final String alignment;

    /**
     * All keys except "action" are required; a missing key or a value of the wrong type raises
     * JSONException, which is passed on unchecked.
     */
    public InAppText(JSONObject properties) {
        try {
            this.text = properties.getString("text");
            this.fontSize = properties.getInt("size");
            this.color = properties.getString("color");
            this.alignment = properties.getString("alignment");
            this.bold = properties.getBoolean("bold");
            this.italic = properties.getBoolean("italic");
            this.underline = properties.getBoolean("underline");
            // When "action" is present it must be an object with an "android" string, otherwise
            // JSONException is thrown.
            if (properties.has("action")) {
                this.actionUrl = properties.getJSONObject("action").getString(
                        "android");
            } else {
                this.actionUrl = null;
            }
        } catch (JSONException e) {
            // Because the catch always throws, the compiler can prove every final field is
            // assigned on a normal return.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the parcel constructor.
        dest.writeInt(this.fontSize);
        dest.writeString(this.text);
        dest.writeString(this.actionUrl);
        dest.writeString(this.color);
        dest.writeString(this.alignment);
        // The three style flags travel as one array in the order bold, italic, underline.
        boolean types[] = { this.bold, this.italic, this.underline };
        dest.writeBooleanArray(types);
    }

    public static final Parcelable.Creator<InAppText> CREATOR = new Parcelable.Creator<InAppText>() {
        @Override
        public final InAppText createFromParcel(Parcel in) {
            return new InAppText(in);
        }

        @Override
        public final InAppText[] newArray(int size)
        {
            return new InAppText[size];
        }
    };

    public InAppText(Parcel in) {
        // The array must be allocated at the written length of three, because readBooleanArray
        // fills an existing array and fails on a length mismatch.
        boolean[] type = { false, false, false };

        this.fontSize = in.readInt();
        this.text = in.readString();
        this.actionUrl = in.readString();
        this.color = in.readString();
        this.alignment = in.readString();
        in.readBooleanArray(type);
        this.bold = type[0];
        this.italic = type[1];
        this.underline = type[2];
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        throw (T) thrown;
    }
}
