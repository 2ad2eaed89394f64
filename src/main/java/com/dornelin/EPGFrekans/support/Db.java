/*
 * Stores channel entries in one SQLite table inside its own database file, one row per call to
 * AddtoFavorites, with an automatic id plus twelve channel fields copied from a Favori. Rows are
 * removed or looked up by channel name, looked up by channel number, and have their playback
 * fields rewritten by channel number. getAllDatam turns every row back into a Favori by reading
 * columns by position, so the column order fixed in onCreate is shared state that reading depends
 * on. Raising the version drops the table and recreates it empty.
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

public class Db extends SQLiteOpenHelper {

    // All Static variables
    // auto increment id
    private static final String KEY_ID = "id";
    // Database Version
    private static final int DATABASE_VERSION = 1;

    /**
     * Column names; the order they are listed in onCreate gives them positions 1 to 12, which
     * getAllDatam reads by index.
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

    private static final String TABLE_NAME = "Favorite";
    /**
     * File name handed to SQLiteOpenHelper; onCreate builds the table in it the first time the
     * file is opened.
     */
    private static final String DATABASE_NAME = "AddtoFavori";

    public Db(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite fills it in on each insert because AddtoFavorites
        // never sets it; it sits at position 0 and getAllDatam skips it.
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

        // There is no uniqueness check, so inserting the same channel twice gives two rows;
        // callers can use chkDataBase first. The row id that insert returns is not used.
        db.insert(TABLE_NAME, null, valuesx);
        // After this close, the next getWritableDatabase call in any method reopens the file.
        db.close();
    }

    public void RemoveFavo(Favori favori){
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on channel name, not id, so every row with that name is removed together; a name
        // with no rows deletes nothing.
        db.delete(TABLE_NAME, KEY_CNLNAME + " = ?", new String[]{favori.getKanalAdi()});
        db.close();
    }

    // Getting All
    public List<Favori> getAllDatam() {
        List<Favori> favori = new ArrayList<>();
        String selectQuery = "select * from " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // An empty table makes moveToFirst false and yields an empty list. Positions follow
        // onCreate: 1 is the channel number, 2 the name, and so on through 12, the user agent.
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

    public boolean chkDataBase(String kanal) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_CNLNAME + " = ?";
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[] { kanal });
        // The cursor holds every matching row, so any count above zero, for example two rows for a
        // duplicated name, gives true.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True once the table holds at least one row, false when it is empty.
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
        // KanalNo has INTEGER affinity, so SQLite converts a numeric string such as "42" before
        // comparing, and it matches a stored 42.
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_KANALID + " = ?";
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[] { kanalid });
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Rewrites only the stream and playback fields of every row with this channel number. Name,
     * category, description, flag, logo and user agent stay as they were, and no row changes if
     * the number is absent.
     */
    public void update(String kanalid, String url,String player,String pattern,String sttext,String headers){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_URL, url);
        values.put(KEY_PLAYER, player);
        values.put(KEY_PATTEXT, pattern);
        values.put(KEY_SITTEXT, sttext);
        values.put(KEY_HEADERS, headers);
        db.update(TABLE_NAME, values, KEY_KANALID + "=?", new String[]{String.valueOf(kanalid)});
    }



}
