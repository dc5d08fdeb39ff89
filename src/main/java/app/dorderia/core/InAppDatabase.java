package app.dorderia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the SDK's SQLite file (DorderiaDbHelper's tables). Callers lock the instance around
 * open and close; the methods below do so themselves.
 */
public final class InAppDatabase {

    private static InAppDatabase instance;

    public final DorderiaDbHelper helper;
    public SQLiteDatabase database;

    private InAppDatabase(Context context) {
        this.helper = new DorderiaDbHelper(context, "mkto_sdk.db", null, 1);
    }

    public static synchronized InAppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new InAppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void open() {
        this.database = this.helper.getWritableDatabase();
    }

    public synchronized void close() {
        this.helper.close();
        this.database = null;
    }

    public synchronized void removeByCampaign(String campaignId) {
        open();
        this.database.delete("mkto_inapp", "campaignId=?", new String[] { String.valueOf(campaignId) });
        close();
    }

    /**
     * The stored JSON of every enabled, unpaused message, in the order they were stored.
     */
    public synchronized List<String> loadEnabledMessages() {
        List<String> messages = new ArrayList<>();
        open();
        Cursor cursor = this.database.rawQuery(
                "SELECT inapp_msg FROM mkto_inapp WHERE mkto_is_enable=? AND mkto_is_paused=? ORDER BY _id",
                new String[] { "1", "0" });
        try {
            while (cursor.moveToNext()) {
                messages.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        close();
        return messages;
    }

    /**
     * Enables again the messages shown at most once per session; called when a session starts.
     */
    public synchronized void enableSessionMessages() {
        open();
        ContentValues values = new ContentValues();
        values.put("mkto_is_enable", Integer.valueOf(1));
        this.database.update("mkto_inapp", values, "mkto_inapp_frequency IN (?,?)",
                new String[] { "ONCE_PER_SESSION", "ONCE_PER_SESSION_UNTIL_ACTION" });
        close();
    }

    public synchronized void queueEvent(String event) {
        open();
        ContentValues values = new ContentValues();
        values.put("event", event);
        this.database.insert("vessel_events", null, values);
        close();
    }

    /**
     * Queued events as pairs of row id and event text, oldest first.
     */
    public synchronized List<Object[]> loadEvents() {
        List<Object[]> events = new ArrayList<>();
        open();
        Cursor cursor = this.database.rawQuery("SELECT _id, event FROM vessel_events ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                events.add(new Object[] { cursor.getLong(0), cursor.getString(1) });
            }
        } finally {
            cursor.close();
        }
        close();
        return events;
    }

    /**
     * Removes the events up to and including the given row id (the ones sent).
     */
    public synchronized void removeEvents(long lastId) {
        open();
        this.database.delete("vessel_events", "_id<=?", new String[] { String.valueOf(lastId) });
        close();
    }
}
