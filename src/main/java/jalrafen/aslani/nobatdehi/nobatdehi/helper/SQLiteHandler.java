/*
 * Keeps the signed-in user and their provider record in a local SQLite database, with one table
 * for each. The add methods insert a row, the get methods return the first row as a map keyed by
 * column name, and the delete methods empty a table; each call opens the database and closes it
 * before returning. Reads map columns by position, so the column order in onCreate must match the
 * indexes used in getUserDetails and getPROVIDERDetails. Raising DATABASE_VERSION makes onUpgrade
 * drop and recreate both tables, losing the stored rows.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {
    private static final String TAG = SQLiteHandler.class.getSimpleName();
    //var all====================
    private static final int DATABASE_VERSION = 11;
    private static final String DATABASE_NAME = "tirozhdb";
    private static final String TABLE_USER = "user";
    private static final String TABLE_PROVIDER = "provider";
    //=========================PID
    private static final String KEY_ID2 = "ID";
    /**
     * Provider columns in table order. Index 0 is ID, so PID is read at index 1 and GPS at index
     * 13.
     */
    private static final String KEY_pid = "PID";
    private static final String KEY_Title = "Title";
    private static final String KEY_description = "description";
    private static final String KEY_Image1 = "Image1";
    private static final String KEY_Image2 = "Image2";
    private static final String KEY_Image3 = "Image3";
    private static final String KEY_Image4 = "Image4";
    private static final String KEY_MNumber = "MNumber";
    private static final String KEY_PNumber2 = "PNumber";
    private static final String KEY_License = "License";
    private static final String KEY_Address = "Address";
    private static final String KEY_Status = "Status";
    private static final String KEY_GPSLocation = "GPS";
    //=============================user
    private static final String KEY_ID = "ID";
    /**
     * User columns in table order after ID at index 0, running from Fname at 1 to City at 9.
     */
    private static final String KEY_Fname = "Fname";
    private static final String KEY_Lname = "Lname";
    private static final String KEY_Persons = "Persons";
    private static final String KEY_Email = "Email";
    private static final String KEY_uid = "uid";
    private static final String KEY_PNumber = "PNumber";
    private static final String KEY_MeliCode = "MeliCode";
    private static final String KEY_Area = "Area";
    private static final String KEY_City = "City";


    public SQLiteHandler(Context context) {
        // Opening the database through this helper runs onCreate on first use and onUpgrade when
        // the stored version is lower than DATABASE_VERSION.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Create ALL Table ===============================
    @Override//user--provider
    public void onCreate(SQLiteDatabase db) {
        // Email is UNIQUE in the user table and PID is UNIQUE in the provider table, so a second
        // row with the same value is rejected by the insert. Area and City are INTEGER columns;
        // everything else is TEXT.
        String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_USER + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_Fname + " TEXT,"
                + KEY_Lname + " TEXT," + KEY_Persons + " TEXT," + KEY_Email + " TEXT UNIQUE," + KEY_uid + " TEXT,"
                + KEY_PNumber + " TEXT," + KEY_MeliCode + " TEXT," + KEY_Area + " INTEGER," + KEY_City + " INTEGER)";
        db.execSQL(CREATE_LOGIN_TABLE);
        String CREATE_PROVIDER_TABLE = "CREATE TABLE " + TABLE_PROVIDER + "("
                + KEY_ID2 + " INTEGER PRIMARY KEY," + KEY_pid + " TEXT UNIQUE," + KEY_Title
                + " TEXT," + KEY_description + " TEXT,"
                + KEY_Image1 + " TEXT ," + KEY_Image2 + " TEXT ," + KEY_Image3 + " TEXT ,"
                + KEY_Image4 + " TEXT ," + KEY_MNumber + " TEXT ,"
                + KEY_PNumber2 + " TEXT ," + KEY_License + " TEXT ,"
                + KEY_Address + " TEXT ," + KEY_Status + " TEXT ,"
                + KEY_GPSLocation + " TEXT)";
        db.execSQL(CREATE_PROVIDER_TABLE);
        Log.d(TAG, "Database tables created");
    }

    /**
     * Ignores both version numbers: any upgrade drops both tables and recreates them empty, so the
     * stored user and provider rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROVIDER);
        Log.d(TAG, "onUpgrade");
        // Create tables again
        onCreate(db);
    }

    /**
     * Storing user details in database
     */
    /////=============================User========================================================
    public void addUser(String Fname, String Lname, String Persons,
                        String Email, String uid, String PNumber
            , String MeliCode, int Area, int City) {
        // Inserts without checking for an existing row. SQLiteDatabase.insert returns -1 instead
        // of throwing when the row is rejected, for example by a duplicate Email, and that id is
        // only logged.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_Fname, Fname);
        values.put(KEY_Lname, Lname);
        values.put(KEY_Persons, Persons);
        values.put(KEY_Email, Email);
        values.put(KEY_uid, uid);
        values.put(KEY_PNumber, PNumber);
        values.put(KEY_MeliCode, MeliCode);
        values.put(KEY_Area, Area);
        values.put(KEY_City, City);
        // Inserting Row
        long id = db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New User inserted into sqlite: " + id);
    }

    //Storing PROVIDER details in database=================================================================
    public void addProvider(String PID, String Title, String description,
                            String Image1, String Image2, String Image3,
                            String Image4, String MNumber, String PNumber2, String License, String Address, String Status, String GPS) {
        // Same pattern as addUser; a repeated PID fails the UNIQUE constraint and logs -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_pid, PID);
        values.put(KEY_Title, Title);
        values.put(KEY_description, description);
        values.put(KEY_Image1, Image1);
        values.put(KEY_Image2, Image2);
        values.put(KEY_Image3, Image3);
        values.put(KEY_Image4, Image4);
        values.put(KEY_MNumber, MNumber);
        values.put(KEY_PNumber2, PNumber2);
        values.put(KEY_License, License);
        values.put(KEY_Address, Address);
        values.put(KEY_Status, Status);
        values.put(KEY_GPSLocation, GPS);
        // Inserting Row
        long id = db.insert(TABLE_PROVIDER, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New PROVIDER inserted into sqlite: " + id);
    }

    /**
     * Getting user data from database
     */
    /////=============================User========================================================
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Selects every row but reads only the first; if the table holds more than one user row,
        // the others are ignored.
        String selectQuery = "SELECT  * FROM " + TABLE_USER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // moveToFirst fails on an empty table, so the count check keeps the getString calls off an
        // empty cursor. With no rows the map stays empty, and callers' get() calls return null.
        if (cursor.getCount() > 0) {
            user.put("Fname", cursor.getString(1));
            user.put("Lname", cursor.getString(2));
            user.put("Persons", cursor.getString(3));
            user.put("Email", cursor.getString(4));
            user.put("uid", cursor.getString(5));
            user.put("PNumber", cursor.getString(6));
            user.put("MeliCode", cursor.getString(7));
            // Area and City are stored as integers but read with getString, which returns their
            // text form; for example, 12 becomes "12".
            user.put("Area", cursor.getString(8));
            user.put("City", cursor.getString(9));
        }
        cursor.close();
        db.close();
        // return user
        Log.d(TAG, "Fetching user from Sqlite: " + user.toString());
        return user;
    }

    /**
     * Getting PROVIDER data from database
     */
    ////=============================PROVIDER========================================================
    public HashMap<String, String> getPROVIDERDetails() {
        HashMap<String, String> Provider = new HashMap<String, String>();

        // Same first-row read as getUserDetails, with indexes 1 to 13 following the provider
        // column order; an empty table yields an empty map.
        String selectQuery = "SELECT  * FROM " + TABLE_PROVIDER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            Provider.put("PID", cursor.getString(1));
            Provider.put("Title", cursor.getString(2));
            Provider.put("description", cursor.getString(3));
            Provider.put("Image1", cursor.getString(4));
            Provider.put("Image2", cursor.getString(5));
            Provider.put("Image3", cursor.getString(6));
            Provider.put("Image4", cursor.getString(7));
            Provider.put("MNumber", cursor.getString(8));
            Provider.put("PNumber", cursor.getString(9));
            Provider.put("License", cursor.getString(10));
            Provider.put("Address", cursor.getString(11));
            Provider.put("Status", cursor.getString(12));
            Provider.put("GPS", cursor.getString(13));
        }
        cursor.close();
        db.close();
        // return provider
        Log.d(TAG, "Fetching user from Sqlite: " + Provider.toString());
        return Provider;
    }

    /**
     * Deletes all users
     */
    public void deleteUsers() {
        // A delete with no where clause removes every row in the user table.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_USER, null, null);
        db.close();
        Log.d(TAG, "Deleted all user info from sqlite");
    }

    public void deletProvider() {
        // Empties the provider table the same way and leaves the user table untouched.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_PROVIDER, null, null);
        db.close();
        Log.d(TAG, "Deleted all Provider info from sqlite");
    }
}
