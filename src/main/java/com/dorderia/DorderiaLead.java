/*
 * Builds a lead record as a JSON object: the setters store strings under fixed field names, and
 * setCustomField takes any key. Every value follows the same rule of cutting strings longer than
 * 200 characters before putOpt. Only the email is checked, and setEmail throws MktoException when
 * it is not a valid address.
 */
package com.dorderia;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.dorderia.errors.MktoException;

import org.json.JSONException;
import org.json.JSONObject;

public class DorderiaLead extends JSONObject {
	
	/**
	 * Each constant is the JSON field name that its setter writes into the object.
	 */
	public static final String KEY_FIRST_NAME = "firstName";
	public static final String KEY_LAST_NAME = "lastName";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_BIRTHDAY = "dateOfBirth";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_CITY = "city";
	public static final String KEY_STATE = "state";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_LEAD_SOURCE = "leadSource";
	public static final String KEY_POSTAL_CODE = "postalCode";
	public static final String KEY_FACEBOOK = "facebookId";
	public static final String KEY_TWITTER = "twitterId";
	public static final String KEY_LINKEDIN = "linkedinId";
	public static final String KEY_FACEBOOK_PROFILE_PIC = "facebookPhotoURL";
	public static final String KEY_FACEBOOK_PROFILE_URL = "facebookProfileURL";

	/**
	 * Keeps the first 200 characters, so a 250-character value is stored as characters 0 to 199
	 * and a log entry names the field; a null value is passed on unchanged, and putOpt then stores
	 * nothing, leaving any earlier value.
	 */
	public final void putTruncatedField(String key, String value) {
		if (value != null && value.length() > 200) {
			value = value.substring(0, 200);
			Log.e("MKTO", "Truncating field " + key + " to 200 characters");
		}
		try {
			putOpt(key, value);
		} catch (final JSONException e) {
			Log.e("MKTO", "Value for Field " + key  + " is a non-finite number.");
		}
	}
	
	public void setFirstName(String firstName) {
		putTruncatedField(KEY_FIRST_NAME, firstName);
	}
	
	public void setLastName(String lastName) {
		putTruncatedField(KEY_LAST_NAME, lastName);
	}
	
	public void setGender(String gender) {
		putTruncatedField(KEY_GENDER, gender);
	}
	
	/**
	 * Null, empty or pattern-failing input throws and leaves the object unchanged; the check runs
	 * on the full string, so a matching address over 200 characters is still stored truncated.
	 */
	public void setEmail(String email) throws MktoException {
		if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			putTruncatedField(KEY_EMAIL, email);
		} else {
			throw new MktoException("Invalid email address");
		}
	}
	
	public void setBirthDay(String birthDay) {
		putTruncatedField(KEY_BIRTHDAY, birthDay);
	}
	
	public void setAddress(String address) {
		putTruncatedField(KEY_ADDRESS, address);
	}
	
	public void setCity(String city) {
		putTruncatedField(KEY_CITY, city);
	}
	
	public void setState(String state) {
		putTruncatedField(KEY_STATE, state);
	}

	public void setCountry(String country) {
		putTruncatedField(KEY_COUNTRY, country);
	}

	public void setLeadSource(String lead) {
		putTruncatedField(KEY_LEAD_SOURCE, lead);
	}
	
	public void setPostalCode(String postCode) {
		putTruncatedField(KEY_POSTAL_CODE, postCode);
	}
	
	public void setFacebookId(String fbId) {
		putTruncatedField(KEY_FACEBOOK, fbId);
	}
	
	public void setLinkedinId(String linkenId) {
		putTruncatedField(KEY_LINKEDIN, linkenId);
	}
	
	public void setTwitterId(String twitterId) {
		putTruncatedField(KEY_TWITTER, twitterId);
	}
	
	public void setFacebookProfilePicURL(String profileUri) {
		putTruncatedField(KEY_FACEBOOK_PROFILE_PIC, profileUri);
	}
	
	public void setFacebookProfileURL(String profileUri) {
		putTruncatedField(KEY_FACEBOOK_PROFILE_URL, profileUri);
	}
	
	/**
	 * Same truncation and storage rule as putTruncatedField, but for a caller-chosen key; a key
	 * equal to one of the constants above replaces that field's value.
	 */
	public void setCustomField(String key, String value) {
		if (value != null && value.length() > 200) {
			value = value.substring(0, 200);
			Log.e("MKTO", "Truncating field " + key + " to 200 characters");
		}
		try {
			putOpt(key, value);
		} catch (final JSONException e) {
			Log.e("MKTO", "Value for Field " + key  + " is a non-finite number.");
		}
	}
}
