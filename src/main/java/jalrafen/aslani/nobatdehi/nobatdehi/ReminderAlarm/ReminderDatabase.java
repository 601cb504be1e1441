/*
 * Keeps reminders in one SQLite table whose eight data columns are all text, plus an autoincrement
 * integer key. Each public method opens the database, does a single insert, lookup or delete, and
 * closes it before returning, so no connection is held between calls. The key that addReminder
 * returns is the id AlarmReceiver later passes back to getReminder when the alarm goes off.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of appointment reminders, in its own database file. A row's id is the id of its
 * alarm.
 */
public class ReminderDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade run, which drops the table and so loses every stored reminder.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ReminderDatabase";
    private static final String TABLE_REMINDERS = "ReminderTable";

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";
    private static final String KEY_REPEAT = "repeat";
    private static final String KEY_REPEAT_NO = "repeat_no";
    private static final String KEY_REPEAT_TYPE = "repeat_type";
    private static final String KEY_ACTIVE = "active";
    private static final String KEY_RID = "rid";

    public ReminderDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Repeat count, repeat type and active flag are stored as TEXT like the rest, matching the
        // String fields of Reminder.
        db.execSQL("CREATE TABLE " + TABLE_REMINDERS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TITLE + " TEXT,"
                + KEY_DATE + " TEXT," + KEY_TIME + " TEXT," + KEY_REPEAT + " TEXT,"
                + KEY_REPEAT_NO + " TEXT," + KEY_REPEAT_TYPE + " TEXT," + KEY_ACTIVE + " TEXT,"
                + KEY_RID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDERS);
        onCreate(db);
    }

    /**
     * Stores the reminder and returns its new row id. AUTOINCREMENT keeps ids from being reused
     * after deleteALLdata, so an old alarm never finds a newer reminder under its id.
     */
    public int addReminder(Reminder reminder) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, reminder.getTitle());
        values.put(KEY_DATE, reminder.getDate());
        values.put(KEY_TIME, reminder.getTime());
        values.put(KEY_REPEAT, reminder.getRepeat());
        values.put(KEY_REPEAT_NO, reminder.getRepeatNo());
        values.put(KEY_REPEAT_TYPE, reminder.getRepeatType());
        values.put(KEY_ACTIVE, reminder.getActive());
        values.put(KEY_RID, reminder.getRID());
        // insert returns -1 when the row could not be written; the cast keeps that -1 for the
        // caller.
        long id = db.insert(TABLE_REMINDERS, null, values);
        db.close();
        return (int) id;
    }

    /**
     * The reminder stored under id, or null when there is none (for example after logout).
     */
    public Reminder getReminder(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as a string; SQLite compares it with the integer key numerically, so id
        // 5 matches the row whose key is 5.
        Cursor cursor = db.query(TABLE_REMINDERS, null, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        Reminder reminder = null;
        // The key is unique, so at most one row comes back; with none, moveToFirst is false and
        // null is returned.
        if (cursor.moveToFirst()) {
            reminder = new Reminder(cursor.getString(cursor.getColumnIndex(KEY_TITLE)),
                    cursor.getString(cursor.getColumnIndex(KEY_DATE)),
                    cursor.getString(cursor.getColumnIndex(KEY_TIME)),
                    cursor.getString(cursor.getColumnIndex(KEY_REPEAT)),
                    cursor.getString(cursor.getColumnIndex(KEY_REPEAT_NO)),
                    cursor.getString(cursor.getColumnIndex(KEY_REPEAT_TYPE)),
                    cursor.getString(cursor.getColumnIndex(KEY_ACTIVE)),
                    cursor.getString(cursor.getColumnIndex(KEY_RID)));
        }
        // Both the cursor and the database are closed before returning; the Reminder holds only
        // the strings already copied out.
        cursor.close();
        db.close();
        return reminder;
    }

    /**
     * Deletes every reminder (logout).
     */
    public void deleteALLdata() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes all rows but leaves the AUTOINCREMENT counter as it was.
        db.delete(TABLE_REMINDERS, null, null);
        db.close();
    }
}
