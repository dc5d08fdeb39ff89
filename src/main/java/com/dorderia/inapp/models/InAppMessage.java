/*
 * Turns one In-App Message JSON document into a message object, keeps its row in the local
 * database and its downloaded files in sync with the document's status, and passes the message
 * between components as a Parcelable. The JSON constructor sets the campaign id and status,
 * applies the status at once (pause updates the row, stop deletes the row and the cached files),
 * and for an active message also reads the trigger, frequency, time window, layout and layout
 * components. saveToDatabase and cacheAssets then persist the message and its files, and
 * updateEnabledState and resetState later disable or remove the row depending on the frequency
 * code. Every database method takes the lock on the shared InAppDatabase instance around open,
 * write and close, and does nothing when context is null.
 */
package com.dorderia.inapp.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.dorderia.core.DorderiaClient;
import com.dorderia.errors.MktoException;

import util.CoroutineUtils;

import app.dorderia.core.InAppDatabase;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import cache.AssetCache;

/**
 * 
 * An instance of this class is generated for each In-App Message, and
 * persisted on database. When an In-App Message is to be displayed, this
 * class provides the necessary assets to show it including, but not limited to,
 * the texts and images.
 * 
 */
public final class InAppMessage
        implements Parcelable {

    /**
     * Leaves every field at its default, with context null and frequency and layout 0; CREATOR
     * uses it and then fills the fields from the parcel.
     */
    public InAppMessage() {
    }

    /**
     * Constructor. It parses all the info provided in a JSON document describing
     * the In-App Message and applies its status.
     * 
     * @param json an In-App Message document, parsed into JSON format.
     * @param c Context object required by the local database.
     */
    public InAppMessage(JSONObject json, Context c)
            throws ParseException, JSONException {
        // A null or empty document, or a null context, yields an object with all fields at their
        // defaults instead of an exception, so every database method on it does nothing.
        if (null == json || 0 == json.length() || null == c) {
            return; /* Don't throw any exception */
        }
        // context and campaignId must be set before applyStatus runs, because a pause or stop uses
        // both to find the database row and the cached files.
        this.context = c;
        this.json = json.toString();
        this.campaignId = json.getString("cid");
        this.status = this.parseStatus(json.getString("status"));
        this.applyStatus(this.status);

        // Paused and stopped messages stop here, so their frequency stays 0 and triggerEvent,
        // startTime and endTime stay null, and saveToDatabase skips them.
        if (this.status == STATUS_ACTIVE) {
            this.version = json.getInt("version");

            // Display Trigger Info
            this.triggerEvent = json.getString("display_trigger");
            // Turns the text into a code from 1 to 5, or throws JSONException for any other value.
            this.frequency = this.parseFrequency(json
                    .getString("display_frequency"));

            // Time Zone Info
            SimpleDateFormat utc = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            // The pattern treats the trailing 'Z' as literal text, so without a GMT time zone the
            // times would be read in the device's zone and shifted by its offset.
            utc.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date start_time = utc.parse(json.getString("start_time"));
            Date end_time = utc.parse(json.getString("end_time"));
            // Times are stored as epoch milliseconds in decimal text, the form that isNotExpired
            // parses back with Long.parseLong.
            this.startTime = String.valueOf(start_time.getTime());
            this.endTime = String.valueOf(end_time.getTime());
            // The "type" key inside "layout" picks which of the other keys in that object
            // parseComponents reads.
            JSONObject components = json.getJSONObject("layout");
            this.layout = this.parseLayout(components.getString("type"));
            this.parseComponents(this.layout, components);
        }
    }

    /**
     * Applies the given status: a paused message is marked as paused on
     * database, a stopped one is removed from database together with its
     * cached files.
     * 
     * @param status
     */
    public final void applyStatus(int status) {
        // Codes other than 1 to 3 match no case, so nothing happens; an active message changes
        // nothing here.
        switch (status) {
        case STATUS_PAUSE:
            if (null != this.context) {
                InAppDatabase db = InAppDatabase.getInstance(this.context);
                String campaignId = this.campaignId;
                // Locking the shared database instance keeps this caller's open, update and close
                // from interleaving with another caller that locks the same instance.
                synchronized (db) {
                    db.open();
                    ContentValues values = new ContentValues();
                    // Only the pause flag changes; the row and the cached files stay, so the
                    // message can be shown again later.
                    values.put("mkto_is_paused", Integer.valueOf(1));
                    ((SQLiteDatabase) db.database).update("mkto_inapp",
                            values, "campaignId=?",
                            new String[] { String.valueOf(campaignId) });
                    db.close();
                }
            }
            break;
        case STATUS_ACTIVE:
            break;
        // A stop removes both the database row and, further down, every cached file of the
        // campaign.
        case STATUS_STOP:
            if (null != this.context) {
                InAppDatabase db = InAppDatabase.getInstance(this.context);
                String campaignId = this.campaignId;
                synchronized (db) {
                    db.open();
                    ((SQLiteDatabase) db.database).delete("mkto_inapp",
                            "campaignId=?",
                            new String[] { String.valueOf(campaignId) });
                    db.close();
                }
                // The cache is locked only while reading its package name to build the directory
                // path; the file deletions below run without the lock.
                AssetCache cache = AssetCache.getInstance(this.context
                        .getPackageName());
                String cachedCampaignId = this.campaignId;
                String path;
                synchronized (cache) {
                    path = String.format(AssetCache.DIRECTORY_FORMAT,
                            cache.packageName);
                }
                File directory = new File(path);
                if (directory.exists() && directory.isDirectory()) {
                    // Files are matched by the prefix of the campaign id plus an underscore, so
                    // campaign "12" removes "12_a.png" but not "123_a.png".
                    for (File file : directory.listFiles()) {
                        // cached files of a campaign are prefixed with its id
                        if (file.getName().startsWith(
                                cachedCampaignId + "_")) {
                            file.delete();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Saves the In-App Message on database as enabled and not paused.
     */
    public final synchronized void saveToDatabase() {
        // A message missing any required field, such as any non-active message whose frequency is
        // still 0, is not written at all.
        if (null != this.context && 0 != this.frequency && null != this.json
                && null != this.campaignId && null != this.triggerEvent
                && null != this.startTime && null != this.endTime) {

            InAppDatabase db = InAppDatabase.getInstance(this.context);
            // The frequency is stored as its name, not its numeric code.
            String frequencyName = CoroutineUtils
                    .toFrequencyName(this.frequency);
            synchronized (db) {
                // sqlEscapeString quotes each text value and doubles any single quotes inside it;
                // the enable flag is written as 1 and the pause flag as 0, so saving clears an
                // earlier pause, and INSERT OR REPLACE replaces a row that conflicts on a unique
                // constraint instead of failing.
                String sql = String.format(
                        "INSERT OR REPLACE INTO mkto_inapp (inapp_msg, campaignId, mkto_inapp_start_at, mkto_inapp_trigger_event, mkto_is_enable, mkto_inapp_endtime, mkto_is_paused, mkto_inapp_frequency) VALUES (%s,%s,%s,%s,'%d',%s,'%d',%s);",
                        DatabaseUtils.sqlEscapeString(this.json),
                        DatabaseUtils.sqlEscapeString(String.valueOf(this.campaignId)),
                        DatabaseUtils.sqlEscapeString(this.startTime),
                        DatabaseUtils.sqlEscapeString(this.triggerEvent),
                        Integer.valueOf(1),
                        DatabaseUtils.sqlEscapeString(this.endTime),
                        Integer.valueOf(0),
                        DatabaseUtils.sqlEscapeString(frequencyName));
                // The statement is built before the database is opened, so the connection is open
                // only while it runs.
                db.open();
                ((SQLiteDatabase) db.database).execSQL(sql);
                db.close();
            }
        }
    }

    /**
     * Parses the components used by the given layout.
     * 
     * @param layout A layout used by this In-Apps
     * @param components json structure
     */
    public final void parseComponents(int layout, JSONObject components) {
        // Each layout reads its own set of components; fields a layout does not read keep their
        // previous values, which are null on a newly built message.
        switch (layout) {
        case LayoutType.LAYOUT_1:
            this.background = this.parseBackground(components);
            this.closeButton = this.parseCloseButton(components);
            this.image = this.parseImage(components);
            this.primaryButton = this.parsePrimaryButton(components);
            this.primaryText = this.parsePrimaryText(components);
            this.secondaryText = this.parseSecondaryText(components);
            break;
        case LayoutType.LAYOUT_2:
            this.background = this.parseBackground(components);
            this.image = this.parseImage(components);
            this.closeButton = this.parseCloseButton(components);
            this.primaryButton = this.parsePrimaryButton(components);
            break;
        case LayoutType.LAYOUT_3:
            this.background = this.parseBackground(components);
            this.closeButton = this.parseCloseButton(components);
            this.primaryButton = this.parsePrimaryButton(components);
            // Layouts 3 and 6 read a secondary button, and these are the only ones with no
            // separate parse helper for it.
            this.secondaryButton = (components.isNull("secondary_button")) ? null
                    : new InAppButton(
                            components.optJSONObject("secondary_button"));
            this.primaryText = this.parsePrimaryText(components);
            this.secondaryText = this.parseSecondaryText(components);
            break;
        case LayoutType.LAYOUT_4:
            this.background = this.parseBackground(components);
            this.image = this.parseImage(components);
            this.closeButton = this.parseCloseButton(components);
            break;
        case LayoutType.LAYOUT_5:
            this.background = this.parseBackground(components);
            this.image = this.parseImage(components);
            this.closeButton = this.parseCloseButton(components);
            this.primaryButton = this.parsePrimaryButton(components);
            this.primaryText = this.parsePrimaryText(components);
            this.secondaryText = this.parseSecondaryText(components);
            break;
        case LayoutType.LAYOUT_6:
            this.background = this.parseBackground(components);
            this.image = this.parseImage(components);
            this.closeButton = this.parseCloseButton(components);
            this.primaryButton = this.parsePrimaryButton(components);
            this.secondaryButton = (components.isNull("secondary_button")) ? null
                    : new InAppButton(
                            components.optJSONObject("secondary_button"));
            this.primaryText = this.parsePrimaryText(components);
            this.secondaryText = this.parseSecondaryText(components);
            break;
        }
    }

    /**
     * Returns the In-App Message background assets
     */
    public final InAppBackground parseBackground(JSONObject components) {
        try {
            // isNull is true for a missing key and for a JSON null; getJSONObject throws
            // JSONException when the value is not an object.
            return (components.isNull("background")) ? null
                    : new InAppBackground(
                            components.getJSONObject("background"));
        } catch (JSONException e) {
            // Passes the JSONException on unchecked, so callers of this method need not declare
            // it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the In-App Message close button assets
     */
    public final InAppCloseButton parseCloseButton(JSONObject components) {
        try {
            return (components.isNull("close_button")) ? null
                    : new InAppCloseButton(
                            components.getJSONObject("close_button"));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the In-App Message image assets
     */
    public final InAppImage parseImage(JSONObject components) {
        // optJSONObject returns null instead of throwing when the value is present but not an
        // object, and that null goes to the component constructor.
        return (components.isNull("image")) ? null
                : new InAppImage(components.optJSONObject("image"));
    }

    /**
     * Returns the In-App Message primary button assets
     */
    public final InAppButton parsePrimaryButton(JSONObject components) {
        return (components.isNull("primary_button")) ? null
                : new InAppButton(components.optJSONObject("primary_button"));
    }

    /**
     * Returns the In-App Message primary text assets
     */
    public final InAppText parsePrimaryText(JSONObject components) {
        return (components.isNull("primary_text")) ? null
                : new InAppText(components.optJSONObject("primary_text"));
    }

    /**
     * Returns the In-app Message secondary text assets
     */
    public final InAppText parseSecondaryText(JSONObject components) {
        return (components.isNull("secondary_text")) ? null
                : new InAppText(components.optJSONObject("secondary_text"));
    }

    /**
     * Returns whether the end time of the In-App Message lies in the future
     */
    public final boolean isNotExpired() {
        // Null or empty end times count as expired, so a message without a time window is never
        // reported as current.
        if (null == this.endTime) {
            return false;
        }
        if (TextUtils.isEmpty(this.endTime)) {
            return false;
        }
        // A non-numeric end time makes Long.parseLong throw NumberFormatException.
        Date endTimeDate = new Date(Long.parseLong(this.endTime));
        Date current = new Date();
        // The test is strict: an end time equal to the current millisecond counts as expired.
        if (current.before(endTimeDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Downloads the assets referenced by the layout into the cache
     * 
     * @throws IOException if there was an error saving a file
     * @throws JSONException if the json doesn't parse successfully
     * @throws MktoException
     */
    public final void cacheAssets()
            throws MktoException, IOException, JSONException {
        // Re-reads the stored JSON text instead of the parsed fields, so it only works on a
        // message built from a document and not one read from a parcel.
        JSONObject components = new JSONObject(this.json).getJSONObject(
                "layout");
        // Background, image and both buttons are downloaded; the close button and the texts are
        // not, and the first failed download stops the rest.
        if (!components.isNull("background")) {
            this.cacheAsset(components.getJSONObject("background"));
        }
        if (!components.isNull("image")) {
            this.cacheAsset(components.getJSONObject("image"));
        }
        if (!components.isNull("primary_button")) {
            this.cacheAsset(components.getJSONObject("primary_button"));
        }
        if (!components.isNull("secondary_button")) {
            this.cacheAsset(components.getJSONObject("secondary_button"));
        }
    }

    /**
     * Returns whether the given file of this campaign exists in the cache
     * 
     * @param filename name of the cached file
     */
    public final boolean hasCachedFile(String filename) {
        // The lock on the shared cache covers the empty checks and the lookup, so they see one
        // consistent cache state.
        AssetCache cache = AssetCache.getInstance(this.context
                .getPackageName());
        String campaignId = this.campaignId;
        synchronized (cache) {
            if (TextUtils.isEmpty(filename)
                    || TextUtils.isEmpty(String.valueOf(campaignId))) {
                return false;
            }
            // getFile resolves the name inside this campaign's cached files; exists() checks the
            // file on disk.
            return cache.getFile(filename, String.valueOf(campaignId))
                    .exists();
        }
    }

    /**
     * Downloads the file referenced by the "uri" of the given asset into the
     * cache
     * 
     * @throws MktoException if an error occurs while downloading the file
     * @throws IOException if there was an error saving this file
     */
    public final void cacheAsset(JSONObject asset)
            throws MktoException, IOException, JSONException {
        // A null asset or one with no "uri", or a JSON null "uri", is skipped quietly; only a real
        // download or save failure throws.
        if (asset == null) {
            return;
        }
        String url = asset.isNull("uri") ? null : asset.getString("uri");

        if (url == null) {
            return;
        }
        AssetCache cache = AssetCache.getInstance(this.context
                .getPackageName());
        // The campaign id goes with the download so the file is grouped with this campaign, which
        // lets a stop status find and delete it.
        cache.download(url, this.campaignId);
    }

    /**
     * Disables or removes the stored In-App Message after it was shown,
     * depending on its display frequency
     */
    public final void updateEnabledState() {
        // Called after the message is shown; the frequency code decides whether the row is
        // disabled, deleted or left as it is, and the in-app list is refreshed in every case.
        if (null != this.context) {
            InAppDatabase db = InAppDatabase.getInstance(this.context);
            // Codes 3 and 5 keep the row but clear its enable flag.
            if (this.frequency == In_APP_FREQ_UNTIL_CTA
                    || this.frequency == In_APP_FREQ_ONE_PER_SESSION) {
                String campaignId = this.campaignId;
                synchronized (db) {
                    db.open();
                    ContentValues values = new ContentValues();
                    values.put("mkto_is_enable", Integer.valueOf(0));
                    ((SQLiteDatabase) db.database).update("mkto_inapp",
                            values, "campaignId=?",
                            new String[] { String.valueOf(campaignId) });
                    db.close();
                }
            }
            // Code 1 removes the row, so the message is never shown again; codes 2 and 4 leave the
            // row unchanged.
            if (this.frequency == 1) {
                db.removeByCampaign(this.campaignId);
            }
            // Refreshes the in-app list from the database after any change so it matches the
            // stored rows.
            DorderiaClient.updateInAppList(this.context);
        }
    }

    /**
     * For frequency codes 4 and 5 it removes the campaign's row and refreshes the in-app list;
     * other codes and a null context leave everything unchanged.
     */
    public final void resetState() {
        if (null != this.context) {
            if (this.frequency == In_APP_FREQ_UNTIL_CTA
                    || this.frequency == In_APP_FREQ_EVERYTIME_UNTIL_CTA) {
                InAppDatabase.getInstance(this.context).removeByCampaign(
                        this.campaignId);
                DorderiaClient.updateInAppList(this.context);
            }
        }
    }

    /**
     * Parse the status value
     * 
     * @throws JSONException if there was a problem reading the json data
     */
    public final int parseStatus(String type)
            throws JSONException {
        // The match ignores case, so "PAUSE" and "pause" both give 1; any other text, including an
        // empty one, throws JSONException.
        if (type.equalsIgnoreCase("pause")) {
            return STATUS_PAUSE;
        } else if (type.equalsIgnoreCase("stop")) {
            return STATUS_STOP;
        } else if (type.equalsIgnoreCase("active")) {
            return STATUS_ACTIVE;
        } else {
            throw new JSONException("'status' having invalid values");
        }
    }

    /**
     * Parse the type value
     * 
     * @throws JSONException if there was a problem reading the json data
     */
    public final int parseLayout(String type)
            throws JSONException {
        if (type.equalsIgnoreCase("layout1")) {
            return LayoutType.LAYOUT_1;
        } else if (type.equalsIgnoreCase("layout2")) {
            return LayoutType.LAYOUT_2;
        } else if (type.equalsIgnoreCase("layout3")) {
            return LayoutType.LAYOUT_3;
        } else if (type.equalsIgnoreCase("layout4")) {
            return LayoutType.LAYOUT_4;
        } else if (type.equalsIgnoreCase("layout5")) {
            return LayoutType.LAYOUT_5;
        } else if (type.equalsIgnoreCase("layout6")) {
            return LayoutType.LAYOUT_6;
        } else {
            throw new JSONException("'layout type' having invalid values");
        }
    }

    /**
     * Parse the frequency value
     * 
     * @throws JSONException if there was a problem reading the json data
     */
    public final int parseFrequency(String freq)
            throws JSONException {
        // Unlike status and layout, the match is case-sensitive, so "ONCE" throws; the codes run
        // from 1 for "once" to 5 for "once_per_session_until_cta".
        if (freq.equals("once")) {
            return 1;
        } else if (freq.equals("everytime")) {
            return 2;
        } else if (freq.equals("once_per_session")) {
            return 3;
        } else if (freq.equals("everytime_until_cta")) {
            return 4;
        } else if (freq.equals("once_per_session_until_cta")) {
            return 5;
        } else {
            throw new JSONException("'displayFrequency' having invalid values");
        }
    }

    /**
     * Codes 1 to 6 for "layout1" to "layout6"; 0 stays for a message whose layout was never read.
     */
    private static interface LayoutType {

        int LAYOUT_1 = 1;
        int LAYOUT_2 = 2;
        int LAYOUT_3 = 3;
        int LAYOUT_4 = 4;
        int LAYOUT_5 = 5;
        int LAYOUT_6 = 6;
    }

    /**
     * These named codes match the results of parseFrequency; codes 1 and 2 are used as bare
     * numbers.
     */
    private static final int In_APP_FREQ_ONE_PER_SESSION = 3;
    private static final int In_APP_FREQ_EVERYTIME_UNTIL_CTA = 4;
    private static final int In_APP_FREQ_UNTIL_CTA = 5;

    /**
     * Results of parseStatus; applyStatus and the constructor switch on these values.
     */
    private static final int STATUS_PAUSE = 1;
    private static final int STATUS_ACTIVE = 2;
    private static final int STATUS_STOP = 3;

    /**
     * Never written to a parcel, so it is null on a message read back from one.
     */
    public Context context;
    /**
     * The whole document as text, used by saveToDatabase and cacheAssets; it is not parcelled
     * either.
     */
    public String json;
    public int version;
    public int status;
    public String campaignId;
    public int frequency;
    public String triggerEvent;
    public int layout;
    /**
     * Epoch milliseconds as decimal text, or null if the message was not active.
     */
    public String endTime;
    public String startTime;
    public InAppBackground background;
    public InAppImage image;
    public InAppCloseButton closeButton;
    public InAppButton primaryButton;
    public InAppButton secondaryButton;
    public InAppText primaryText;
    public InAppText secondaryText;

    // CREATOR that generates instances of Parcelable class from a Parcel.
    public static final Parcelable.Creator<InAppMessage> CREATOR
            = new Parcelable.Creator<InAppMessage>() {
        // Fields must be read in exactly the order writeToParcel writes them: version, campaign
        // id, trigger, frequency name, end time, start time, layout name, then the seven
        // components.
        @Override
        public final InAppMessage createFromParcel(Parcel source) {
            InAppMessage msg = new InAppMessage();
            msg.version = source.readInt();
            msg.campaignId = source.readString();
            msg.triggerEvent = source.readString();
            // Only the five names below are accepted, mapping to codes 1 to 5; any other name
            // throws IllegalArgumentException and a null one throws NullPointerException.
            String frequencyName = source.readString();
            if (frequencyName == null) {
                throw new NullPointerException("Name is null");
            }
            if (frequencyName.equals("ONCE")) {
                msg.frequency = 1;
            } else if (frequencyName.equals("EVERY_TIME")) {
                msg.frequency = 2;
            } else if (frequencyName.equals("ONCE_PER_SESSION")) {
                msg.frequency = 3;
            } else if (frequencyName.equals("EVERY_TIME_UNTIL_ACTION")) {
                msg.frequency = 4;
            } else if (frequencyName.equals("ONCE_PER_SESSION_UNTIL_ACTION")) {
                msg.frequency = 5;
            } else {
                throw new IllegalArgumentException(
                        "No enum constant com.dorderia.inapp.models.InAppMessage.Frequency."
                                .concat(frequencyName));
            }
            msg.endTime = source.readString();
            msg.startTime = source.readString();
            // The names LAYOUT_1 to LAYOUT_6 map back to codes 1 to 6; any other name fails as
            // above.
            String layoutName = source.readString();
            if (layoutName == null) {
                throw new NullPointerException("Name is null");
            }
            if (layoutName.equals("LAYOUT_1")) {
                msg.layout = LayoutType.LAYOUT_1;
            } else if (layoutName.equals("LAYOUT_2")) {
                msg.layout = LayoutType.LAYOUT_2;
            } else if (layoutName.equals("LAYOUT_3")) {
                msg.layout = LayoutType.LAYOUT_3;
            } else if (layoutName.equals("LAYOUT_4")) {
                msg.layout = LayoutType.LAYOUT_4;
            } else if (layoutName.equals("LAYOUT_5")) {
                msg.layout = LayoutType.LAYOUT_5;
            } else if (layoutName.equals("LAYOUT_6")) {
                msg.layout = LayoutType.LAYOUT_6;
            } else {
                throw new IllegalArgumentException(
                        "No enum constant com.dorderia.inapp.controlers.InAppMessageView.LayoutType."
                                .concat(layoutName));
            }
            // Each component comes back as null when null was written for it, so layouts without
            // some components are carried as they are.
            msg.background = source.readParcelable(InAppBackground.class
                    .getClassLoader());
            msg.image = source.readParcelable(InAppImage.class
                    .getClassLoader());
            msg.closeButton = source.readParcelable(InAppCloseButton.class
                    .getClassLoader());
            msg.primaryButton = source.readParcelable(InAppButton.class
                    .getClassLoader());
            msg.secondaryButton = source.readParcelable(InAppButton.class
                    .getClassLoader());
            msg.primaryText = source.readParcelable(InAppText.class
                    .getClassLoader());
            msg.secondaryText = source.readParcelable(InAppText.class
                    .getClassLoader());
            return msg;
        }

        @Override
        public final InAppMessage[] newArray(
                int size) {
            return new InAppMessage[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Status, json and context are not written, so a message rebuilt from the parcel cannot be
        // saved or have its assets cached.
        dest.writeInt(this.version);
        dest.writeString(this.campaignId);
        dest.writeString(this.triggerEvent);
        // createFromParcel accepts only the names ONCE, EVERY_TIME, ONCE_PER_SESSION,
        // EVERY_TIME_UNTIL_ACTION and ONCE_PER_SESSION_UNTIL_ACTION, so this name must be one of
        // them for the message to be read back.
        dest.writeString(CoroutineUtils.toFrequencyName(this.frequency));
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        String layoutName;
        switch (this.layout) {
        case LayoutType.LAYOUT_1:
            layoutName = "LAYOUT_1";
            break;
        case LayoutType.LAYOUT_2:
            layoutName = "LAYOUT_2";
            break;
        case LayoutType.LAYOUT_3:
            layoutName = "LAYOUT_3";
            break;
        case LayoutType.LAYOUT_4:
            layoutName = "LAYOUT_4";
            break;
        case LayoutType.LAYOUT_5:
            layoutName = "LAYOUT_5";
            break;
        case LayoutType.LAYOUT_6:
            layoutName = "LAYOUT_6";
            break;
        // A layout outside 1 to 6, such as the 0 a non-active message keeps, cannot be written and
        // throws NullPointerException.
        default:
            throw new NullPointerException();
        }
        dest.writeString(layoutName);
        // Component order here must match the reads in createFromParcel; null components are
        // written as null and read back as null.
        dest.writeParcelable(this.background, 1);
        dest.writeParcelable(this.image, 1);
        dest.writeParcelable(this.closeButton, 1);
        dest.writeParcelable(this.primaryButton, 1);
        dest.writeParcelable(this.secondaryButton, 1);
        dest.writeParcelable(this.primaryText, 1);

        dest.writeParcelable(this.secondaryText, 1);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the checked exception is thrown as it is;
        // the RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler sees that the call does not return.
        throw (T) thrown;
    }
}
