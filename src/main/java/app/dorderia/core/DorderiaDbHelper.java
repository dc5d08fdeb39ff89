/*
 * Creates a two-table SQLite schema, one table of text rows and one of in-app message records, and
 * on a version change drops both tables and rebuilds them, discarding every stored row.
 * SQLiteOpenHelper calls onCreate for a new database and onUpgrade when the version passed to the
 * constructor is higher than the stored one.
 */
package app.dorderia.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DorderiaDbHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 0;

    public DorderiaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    @Override public final void onCreate(SQLiteDatabase db) {
        // _id is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an insert omits it.
        db.execSQL("create table vessel_events("
                + " _id INTEGER PRIMARY KEY,"
                + " event TEXT NOT NULL"
                + ");"
        );

        // campaignId is unique, so a second row for the same campaign fails with a constraint
        // error unless the insert resolves conflicts; AUTOINCREMENT keeps deleted ids from being
        // reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS mkto_inapp "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ", inapp_msg TEXT NOT NULL"
                + ", campaignId TEXT NOT NULL unique"
                + ", mkto_inapp_start_at TEXT NOT NULL"
                + ", mkto_inapp_endtime TEXT NOT NULL"
                + ", mkto_inapp_trigger_event TEXT NOT NULL"
                + ", mkto_is_enable INTEGER NOT NULL"
                + ", mkto_is_paused INTEGER NOT NULL"
                + ", mkto_inapp_frequency TEXT NOT NULL"
                + ");"
        );
    }
    /**
     * These schema statements duplicate onCreate, so a column change must be made in both places.
     */
    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            // Dropping first is what lets the plain create table statement below succeed.
            db.execSQL("DROP TABLE IF EXISTS vessel_events");
            db.execSQL("DROP TABLE IF EXISTS mkto_inapp");

            db.execSQL("create table vessel_events("
                    + " _id INTEGER PRIMARY KEY,"
                    + " event TEXT NOT NULL"
                    + ");"
            );

            db.execSQL("CREATE TABLE IF NOT EXISTS mkto_inapp "
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                    + ", inapp_msg TEXT NOT NULL"
                    + ", campaignId TEXT NOT NULL unique"
                    + ", mkto_inapp_start_at TEXT NOT NULL"
                    + ", mkto_inapp_endtime TEXT NOT NULL"
                    + ", mkto_inapp_trigger_event TEXT NOT NULL"
                    + ", mkto_is_enable INTEGER NOT NULL"
                    + ", mkto_is_paused INTEGER NOT NULL"
                    + ", mkto_inapp_frequency TEXT NOT NULL"
                    + ");"
            );
        }
    }
}
