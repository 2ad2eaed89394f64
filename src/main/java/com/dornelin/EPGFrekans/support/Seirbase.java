/*
 * Keeps a second list of channels in its own SQLite database file, using the same thirteen-column
 * layout as the favourites store but a different table and file name. Rows are added from Favori
 * objects, read back in bulk by column position, and looked up, removed and updated by channel
 * name; delete empties the table. Because update matches on name and leaves the name and number
 * columns alone, a channel's identity is fixed at insert and only its other fields change later.
 * Raising the version drops and recreates the table, losing its rows.
 */
package com.dornelin.EPGFrekans.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornelin.EPGFrekans.mdl.Favori;

import java.util.ArrayList;
import java.util.List;

public class Seirbase extends SQLiteOpenHelper {

    // All Static variables
    // auto increment id
    private static final String KEY_ID = "id";
    // Database Version
    private static final int DATABASE_VERSION = 1;

    /**
     * The column order in onCreate sets positions 1 to 12, which getAllDatam reads by index;
     * position 0 is id.
     */
    private static final String KEY_KANALID = "KanalNo";
    private static final String KEY_CNLNAME = "KanalAdi";
    private static final String KEY_CATNO = "KategoriNo";
    private static final String KEY_DESC = "Aciklama";
    private static final String KEY_BAYRAK = "Bayrak";
    private static final String KEY_LOGO = "KanalLogo";
    private static final String KEY_URL = "ServerUrl";
    private static final String KEY_PLAYER = "PlayerType";
    private static final String KEY_PATTEXT = "PatternText";
    private static final String KEY_SITTEXT = "StaticText";
    private static final String KEY_HEADERS = "Headers";
    private static final String KEY_AGENT = "UserAgent";

    private static final String TABLE_NAME = "Seir";
    /**
     * This is a separate file from the favourites store, so the two lists never share rows.
     */
    private static final String DATABASE_NAME = "AddtoSeir";

    public Seirbase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias for the rowid, which SQLite assigns on each
        // insert.
        String CREATE_LIVETV_TABLE = "CREATE TABLE " + TABLE_NAME +
                "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_KANALID + " INTEGER," +
                KEY_CNLNAME + " TEXT," + KEY_CATNO + " TEXT," +
                KEY_DESC + " TEXT," + KEY_BAYRAK + " TEXT," +
                KEY_LOGO + " TEXT," + KEY_URL + " TEXT," + KEY_PLAYER + " TEXT," +
                KEY_PATTEXT + " TEXT," + KEY_SITTEXT + " TEXT," + KEY_HEADERS + " TEXT," + KEY_AGENT + " TEXT" +  ")";
        db.execSQL(CREATE_LIVETV_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade
    (SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }

    public void AddtoFavorites(Favori favori){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues valuesx = new ContentValues();
        valuesx.put(KEY_KANALID, favori.getKanalNo());
        valuesx.put(KEY_CNLNAME, favori.getKanalAdi());
        valuesx.put(KEY_CATNO, favori.getKategoriNo());
        valuesx.put(KEY_DESC, favori.getAciklama());
        valuesx.put(KEY_BAYRAK, favori.getBayrak());
        valuesx.put(KEY_LOGO, favori.getKanalLogo());
        valuesx.put(KEY_URL, favori.getServerUrl());
        valuesx.put(KEY_PLAYER, favori.getPlayerType());
        valuesx.put(KEY_PATTEXT, favori.getPatternText());
        valuesx.put(KEY_SITTEXT, favori.getStaticText());
        valuesx.put(KEY_HEADERS, favori.getHeaders());
        valuesx.put(KEY_AGENT, favori.getUserAgent());

        // Nothing prevents a second row with the same channel name; chkDataBase can tell whether
        // one already exists.
        db.insert(TABLE_NAME, null, valuesx);
        db.close();
    }

    public void RemoveFavo(Favori favori){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row carrying this channel name, so duplicates are removed together.
        db.delete(TABLE_NAME, KEY_CNLNAME + " = ?", new String[]{favori.getKanalAdi()});
        db.close();
    }

    // Getting All
    public List<Favori> getAllDatam() {
        List<Favori> favori = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Returns an empty list when the table has no rows; otherwise it returns one Favori per
        // row, in the order the query returns them.
        if (cursor.moveToFirst()) {
            do {
                Favori m = new Favori();
                m.setKanalNo(cursor.getInt(1));
                m.setKanalAdi(cursor.getString(2));
                m.setKategoriNo(cursor.getString(3));
                m.setAciklama(cursor.getString(4));
                m.setBayrak(cursor.getString(5));
                m.setKanalLogo(cursor.getString(6));
                m.setServerUrl(cursor.getString(7));
                m.setPlayerType(cursor.getString(8));
                m.setPatternText(cursor.getString(9));
                m.setStaticText(cursor.getString(10));
                m.setHeaders(cursor.getString(11));
                m.setUserAgent(cursor.getString(12));
                favori.add(m);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favori;
    }

    /**
     * True if any row has this channel name.
     */
    public boolean chkDataBase(String kanal) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_CNLNAME + " = ?";
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[] { kanal });
        // Any count above zero, such as two duplicated rows, gives true.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when the table has at least one row.
     */
    public boolean chkDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public boolean chkDataId(String kanalid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the argument against KanalAdi, the same column chkDataBase uses.
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_CNLNAME + " = ?";
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[] { kanalid });
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes all rows but keeps the table, so later inserts work without
        // recreating it.
        db.delete(TABLE_NAME,null,null);
        db.close();
    }



    /**
     * Overwrites every column except id, number and name for rows whose name equals Kanal. All ten
     * fields are written each time, so passing null for one of them stores NULL in it.
     */
    public void update(String Kanal,String KatNo,String Aciklama,String Bayrak
            ,String KanalLogo,String Url,String Player,String Pattext,String Stext
            ,String Headers,String Agent){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CATNO, KatNo);
        values.put(KEY_DESC, Aciklama);
        values.put(KEY_BAYRAK, Bayrak);
        values.put(KEY_LOGO, KanalLogo);
        values.put(KEY_URL, Url);
        values.put(KEY_PLAYER, Player);
        values.put(KEY_PATTEXT, Pattext);
        values.put(KEY_SITTEXT, Stext);
        values.put(KEY_HEADERS, Headers);
        values.put(KEY_AGENT, Agent);
        // If no row has that name, nothing changes and no row is inserted.
        db.update(TABLE_NAME, values, KEY_CNLNAME + "=?", new String[]{String.valueOf(Kanal)});
    }



}
