/*
 * Creates and serves a local SQLite database that holds received notifications, three tables of
 * item ids that have been marked read, and a key/value table of user settings and badge values.
 * Every public operation is a static method that takes any SQLiteOpenHelper and builds its SQL by
 * concatenating arguments passed through cek_str_sql. Each operation catches its own exceptions
 * and reports them by log or Toast instead of to the caller. The named getters and setters all
 * route through get_var_user and set_var_user with a fixed key, and each badge setter also writes
 * refresh_badge as "Y". Because set_var_user only updates, it depends on onCreate having seeded
 * every key first.
 */
package com.lorririx.manurilhudatarub.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class SQLiteDataHelper extends SQLiteOpenHelper {

    /**
     * With version 1, onUpgrade is never invoked for existing files; a schema change made in
     * onCreate reaches already-installed databases only if this number rises and onUpgrade
     * migrates them.
     */
    static private final int DATABASE_VERSION = 1;
    /**
     * Name of the database file in the app's database directory; a different name opens a separate
     * file that gets its own onCreate run.
     */
    private static final String DATABASE_NAME = "db_pos_sekolah_13.db";


    /**
     * The null cursor factory makes queries return default cursors. The file is opened lazily on
     * the first getReadableDatabase or getWritableDatabase call, which is also when onCreate runs
     * for a new file.
     */
    public SQLiteDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the file does not yet exist; each statement below is built into SQL,
        // executed, then logged before SQL is reassigned.
        String SQL;
        //+++++++++++++++ Table tbl_notifikasi +++++++++++++++++++++

        SQL = "CREATE TABLE tbl_notifikasi ("
                + "tgl_db DATETIME DEFAULT CURRENT_TIMESTAMP, "
                + "tgl_notif DATETIME, "
                + "title_notif TEXT null, "
                + "desc_notif TEXT null, "

                + "param_1 TEXT null, "
                + "param_2 TEXT null, "
                + "param_3 TEXT null, "
                + "param_4 TEXT null, "
                + "param_5 TEXT null, "

                + "terbaca INTEGER "

                +");";
        // tbl_notifikasi has no primary key, so duplicate rows are accepted; the later update and
        // delete calls match rows on tgl_db, tgl_notif and title_notif together, so they affect
        // every duplicate at once.
        db.execSQL(SQL);
        Log.d("Database", "onCreate: " + SQL);

        //+++++++++++++++ Table tbl_info_sekolah +++++++++++++++++++++

        SQL = "CREATE TABLE tbl_info_sekolah ("+
                "id_db TEXT PRIMARY KEY "+
                ");";

        // The only column is the primary key, so the presence of a row is itself the read mark;
        // the next two tables use the same layout.
        db.execSQL(SQL);
        Log.d("Database", "onCreate: " + SQL);

        //+++++++++++++++ Table tbl_kritik_saran +++++++++++++++++++++

        SQL = "CREATE TABLE tbl_kritik_saran ("+
                "id_db TEXT PRIMARY KEY "+
                ");";

        db.execSQL(SQL);
        Log.d("Database", "onCreate: " + SQL);

        //+++++++++++++++ Table tbl_catatan_bk +++++++++++++++++++++

        SQL = "CREATE TABLE tbl_catatan_bk ("+
                "id_db TEXT PRIMARY KEY "+
                ");";

        db.execSQL(SQL);
        Log.d("Database", "onCreate: " + SQL);

        //+++++++++++++++ Table VARIABLE USER +++++++++++++++++++++

        SQL = "CREATE TABLE tbl_var_user ("+
                "data_key TEXT PRIMARY KEY, "+
                "data_val TEXT null "+
                ");";

        // Key/value store: data_key is unique, so each setting has exactly one row.
        db.execSQL(SQL);
        Log.d("Database", "onCreate: " + SQL);

        // Seeds every key the accessors below use, with '' as the empty value, 'N' for
        // refresh_badge and '0' for the icon count. A key missing from this list can never be
        // stored, since set_var_user issues only UPDATE.
        SQL = "INSERT INTO tbl_var_user (data_key, data_val) VALUES "
                + "('id', ''), "
                +"('id_user', ''), "
                +"('nama', ''), "
                +"('kelas', ''), "
                +"('firebase_token_id_user', ''), "
                +"('refresh_badge', 'N'),"
                +"('str_badge_menu_1', ''),"
                +"('str_badge_menu_2', ''),"
                +"('str_badge_menu_3', ''),"
                +"('str_badge_menu_4', ''),"
                +"('str_badge_menu_5', ''),"
                +"('str_badge_menu_6', ''),"
                +"('str_badge_menu_7', ''),"
                +"('str_badge_menu_8', ''),"
                +"('str_badge_menu_9', ''),"
                +"('str_badge_menu_10', ''),"
                +"('str_badge_menu_11', ''),"
                +"('str_badge_menu_12', ''),"
                +"('cnt_badge_main_icon', '0')"
        ;
        db.execSQL(SQL);
        Log.d("Database", "onCreate: " + SQL);

    }

    /**
     * Left empty; with DATABASE_VERSION at 1 the framework has no older version to upgrade from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //***************************** Key value
    // Escapes single quotes for use inside an SQL string literal
    public static String cek_str_sql(String str){
        // For example, O'Neil becomes O''Neil, which SQLite reads back inside quotes as O'Neil. A
        // null str throws NullPointerException, which every caller here catches.
        return (str.replace("'","''"));
    }

    /**
     * Writes val to the row for key. An unknown key matches no row, raises no error and still
     * takes the success log branch. A null val fails in cek_str_sql, and only the failure log
     * records it.
     */
    public static void set_var_user(SQLiteOpenHelper helper, String key, String val){
        try {
            val= cek_str_sql(val);
            // getWritableDatabase opens or creates the file on first use, so this call can also
            // trigger onCreate.
            helper.getWritableDatabase().execSQL("UPDATE tbl_var_user SET data_val = '" +
                    val +"' WHERE data_key = '"+cek_str_sql(key)+"' ");
            Log.d("Database", "set " + key + " Berhasil ");
        }catch (Exception e){
            Log.d("Database", "set " + key + " GAGAL : " + e.getMessage());
        }
    }

    /**
     * Returns data_val for key, or "" when the key has no row or any exception occurs, so callers
     * cannot tell a missing key from a stored empty string. A row whose data_val is SQL NULL
     * yields null from getString. For example, key it's is queried as data_key = 'it''s'.
     */
    public static String get_var_user(SQLiteOpenHelper helper, String key){
        String ret;
        try (Cursor cur= helper.getReadableDatabase().rawQuery(
                    "SELECT data_val FROM tbl_var_user WHERE data_key = '"+cek_str_sql(key)+"'", null)) {
            // On an empty result, moveToFirst returns false without throwing. getString is reached
            // only after getCount confirms a row, so the empty case never reads column 0.
            cur.moveToFirst();
            if (cur.getCount() > 0 ) {
                ret = cur.getString(0);
                Log.d("Database", "get "+key+" Berhasil ");
            }else{
                ret = "";
                Log.d("Database", "get "+key+" Tidak ADA ! ");
            }
        }catch (Exception e){
            ret = "";
            Log.d("Database", "get "+key+" GAGAL : "+ e.getMessage());
        }
        return ret;
    }

    //+++++++++++++++ ID
    public static void set_id(SQLiteOpenHelper helper, String val){
        // Wrappers like this one fix the key name. Each key must match a row seeded in onCreate
        // exactly, including case, or reads return "" and writes change nothing.
        set_var_user(helper, "id", val);
    }

    public static String get_id(SQLiteOpenHelper helper){
        return get_var_user(helper, "id");
    }
    //+++++++++++++++ ID User
    public static void set_id_user(SQLiteOpenHelper helper, String val){
        set_var_user(helper, "id_user", val);
    }

    public static String get_id_user(SQLiteOpenHelper helper){
        return get_var_user(helper, "id_user");
    }

    //+++++++++++++++ Firebase token
    public static void set_firebase_token_id_user(SQLiteOpenHelper helper, String val){
        set_var_user(helper, "firebase_token_id_user", val);
    }

    public static String get_firebase_token_id_user(SQLiteOpenHelper helper){
        return get_var_user(helper, "firebase_token_id_user");
    }

    //+++++++++++++++ Nama
    public static void set_nama(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "nama", str);
    }

    public static String get_nama(SQLiteOpenHelper helper){
        return get_var_user(helper, "nama");
    }

    //+++++++++++++++ Kelas
    public static void set_kelas(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "kelas", str);
    }

    public static String get_kelas(SQLiteOpenHelper helper){
        return get_var_user(helper, "kelas");
    }

    //+++++++++++++++ Adakah Perubahan Badge?
    public static void set_refresh_badge(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "refresh_badge", str);
    }

    public static String get_refresh_badge(SQLiteOpenHelper helper){
        return get_var_user(helper, "refresh_badge");
    }

    //+++++++++++++++ Badge String
    public static void set_str_badge_menu_1(SQLiteOpenHelper helper, String str){
        // The value is written before refresh_badge is set to Y. Because set_var_user swallows its
        // own failures, the flag is set even when this write failed.
        set_var_user(helper, "str_badge_menu_1", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_1(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_1");
    }

    public static void set_str_badge_menu_2(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_2", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_2(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_2");
    }

    public static void set_str_badge_menu_3(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_3", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_3(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_3");
    }

    public static void set_str_badge_menu_4(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_4", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_4(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_4");
    }

    public static void set_str_badge_menu_5(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_5", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_5(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_5");
    }

    public static void set_str_badge_menu_6(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_6", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_6(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_6");
    }

    public static void set_str_badge_menu_7(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_7", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_7(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_7");
    }

    public static void set_str_badge_menu_8(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_8", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_8(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_8");
    }

    public static void set_str_badge_menu_9(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_9", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_9(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_9");
    }

    public static void set_str_badge_menu_10(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_10", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_10(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_10");
    }

    public static void set_str_badge_menu_11(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_11", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_11(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_11");
    }

    public static void set_str_badge_menu_12(SQLiteOpenHelper helper, String str){
        set_var_user(helper, "str_badge_menu_12", str);
        set_refresh_badge(helper, "Y");
    }

    public static String get_str_badge_menu_12(SQLiteOpenHelper helper){
        return get_var_user(helper, "str_badge_menu_12");
    }

    /**
     * The count is stored as text with no numeric check, so callers must parse the string returned
     * by get_cnt_badge_main_icon; this setter also raises refresh_badge.
     */
    public static void set_cnt_badge_main_icon(SQLiteOpenHelper helper, String val){
        set_var_user(helper, "cnt_badge_main_icon", val);
        set_refresh_badge(helper, "Y");
    }

    public static String get_cnt_badge_main_icon(SQLiteOpenHelper helper){
        return get_var_user(helper, "cnt_badge_main_icon");
    }

    //**************************************************
    //************** Notifikasi
    public static void simpan_item_notifikasi(SQLiteOpenHelper helper,
                                              String tgl_db , String tgl_notif , String title_notif , String desc_notif,
                                              String param_1, String param_2, String param_3, String param_4, String param_5
    ){
        try {
            // All nine values are escaped and single-quoted. tgl_db is always given explicitly, so
            // the column's CURRENT_TIMESTAMP default does not apply. terbaca is inserted as the
            // text '0', which the INTEGER column's affinity stores as the integer 0. A null
            // argument aborts the insert in cek_str_sql, and only the failure log shows it.
            helper.getWritableDatabase().execSQL("INSERT INTO tbl_notifikasi ("
                    + " tgl_db, tgl_notif, title_notif, desc_notif, "
                    + "param_1, param_2, param_3, param_4, param_5, "
                    + "terbaca ) VALUES ("
                    + "'" + cek_str_sql(tgl_db) + "'," + "'" + cek_str_sql(tgl_notif) + "',"
                    + "'" + cek_str_sql(title_notif) + "'," + "'" + cek_str_sql(desc_notif) + "',"
                    + "'" + cek_str_sql(param_1) + "'," + "'" + cek_str_sql(param_2) + "',"
                    + "'" + cek_str_sql(param_3) + "'," + "'" + cek_str_sql(param_4) + "',"
                    + "'" + cek_str_sql(param_5) + "',"

                    + "'0')");
            Log.d("Database", "simpan_item_notifikasi Berhasil ");
        }catch (Exception e){
            Log.d("Database", "simpan_item_notifikasi GAGAL : " + e.getMessage());
        }
    }

    public static void tandai_terbaca_item_notifikasi(SQLiteOpenHelper helper, Context context,
                                                      String tgl_db, String tgl_notif, String title_notif
    ){
        try {
            // Marks as read every row whose three fields all equal the arguments; zero matching
            // rows is not an error.
            helper.getWritableDatabase().execSQL("UPDATE tbl_notifikasi"
                    + " SET terbaca='1' "
                    + " WHERE "
                    + "tgl_db = '"+cek_str_sql(tgl_db)+"' AND "
                    + "tgl_notif = '"+cek_str_sql(tgl_notif)+"' AND "
                    + "title_notif = '"+cek_str_sql(title_notif)+"' "
            );
            Log.d("Database", "tandai_terbaca_item_notifikasi Berhasil ");
        }catch (Exception e){
            Log.d("Database", "tandai_terbaca_item_notifikasi GAGAL : " + e.getMessage());
        }
    }

    public static void hapus_item_notifikasi(SQLiteOpenHelper helper, Context context,
                                             String tgl_db, String tgl_notif, String title_notif
    ){
        try {
            helper.getWritableDatabase().execSQL("DELETE FROM tbl_notifikasi WHERE "
                    + "tgl_db = '"+cek_str_sql(tgl_db)+"' AND "
                    + "tgl_notif = '"+cek_str_sql(tgl_notif)+"' AND "
                    + "title_notif = '"+cek_str_sql(title_notif)+"' "
            );
            // Unlike the other notification methods, this one reports through Toast, so it has to
            // be called from a thread that can show one, usually the main thread.
            Toast.makeText(context, "Hapus Item Notifikasi Berhasil ! ", Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Toast.makeText(context, "Hapus Item Notifikasi Gagal, "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public static void hapus_semua_notifikasi(SQLiteOpenHelper helper, Context context
    ){
        try {
            // Removes every notification row, whatever its terbaca value.
            helper.getWritableDatabase().execSQL("DELETE FROM tbl_notifikasi");
            Toast.makeText(context, "Hapus Semua Notifikasi Berhasil ! ", Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Toast.makeText(context, "Hapus Semua Notifikasi Gagal, "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    //************************** INFO SEKOLAH

    public static void tandai_terbaca_item_info_sekolah(SQLiteOpenHelper helper, Context context, String id_db){
        try {
            // Inserting an id records it as read. Marking the same id a second time violates the
            // primary key, and the empty catch discards that error, leaving one row.
            helper.getWritableDatabase().execSQL("INSERT INTO tbl_info_sekolah (id_db) VALUES ('" + cek_str_sql(id_db) + "')");
        }catch (Exception e){
        }
    }

    /**
     * Returns true only when a row with this id exists. On absence, or on an exception, it returns
     * false, and the exception also produces a Toast. try-with-resources closes the cursor on the
     * early return as well.
     */
    public static boolean cek_terbaca_item_info_sekolah(SQLiteOpenHelper helper, Context context, String id_db){
        try (Cursor cur= helper.getReadableDatabase().rawQuery(
                    "SELECT id_db FROM tbl_info_sekolah WHERE id_db = '"+cek_str_sql(id_db)+"'", null)) {
            cur.moveToFirst();
            if (cur.getCount() > 0 ) return true;
        }catch (Exception e){
            Toast.makeText(context, "Cek Item Info Sekolah Gagal, "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    public static void hapus_semua_item_terbaca_info_sekolah(SQLiteOpenHelper helper, Context context
    ){
        try {
            // Clears all read marks, after which cek_terbaca_item_info_sekolah returns false for
            // every id.
            helper.getWritableDatabase().execSQL("DELETE FROM tbl_info_sekolah");
        }catch (Exception e){
        }
    }

    //************************** Kritik Saran

    public static void tandai_terbaca_item_kritik_saran(SQLiteOpenHelper helper, Context context, String id_db){
        // Same pattern as the info table: a repeated id fails the primary key and is ignored.
        try {
            helper.getWritableDatabase().execSQL("INSERT INTO tbl_kritik_saran (id_db) VALUES ('" + cek_str_sql(id_db) + "')");
        }catch (Exception e){
        }
    }

    /**
     * Returns false for unmarked ids and after a caught exception, which also shows a Toast.
     */
    public static boolean cek_terbaca_item_kritik_saran(SQLiteOpenHelper helper, Context context, String id_db){
        try (Cursor cur= helper.getReadableDatabase().rawQuery(
                    "SELECT id_db FROM tbl_kritik_saran WHERE id_db = '"+cek_str_sql(id_db)+"'", null)) {
            cur.moveToFirst();
            if (cur.getCount() > 0 ) return true;
        }catch (Exception e){
            Toast.makeText(context, "Cek Item Kritik Saran Gagal, "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    public static void hapus_semua_item_terbaca_kritik_saran(SQLiteOpenHelper helper, Context context
    ){
        try {
            // Clears every read mark in tbl_kritik_saran.
            helper.getWritableDatabase().execSQL("DELETE FROM tbl_kritik_saran");
        }catch (Exception e){
        }
    }

    //************************** Catatan Konseling

    public static void tandai_terbaca_item_catatan_bk(SQLiteOpenHelper helper, Context context, String id_db){
        try {
            // Marks id_db as read in tbl_catatan_bk; the primary key rejects duplicates and the
            // error is ignored.
            helper.getWritableDatabase().execSQL("INSERT INTO tbl_catatan_bk (id_db) VALUES ('" + cek_str_sql(id_db) + "')");
        }catch (Exception e){
        }
    }

    /**
     * Returns true only if id_db was marked; query errors show a Toast and fall through to false.
     */
    public static boolean cek_terbaca_item_catatan_bk(SQLiteOpenHelper helper, Context context, String id_db){
        try (Cursor cur= helper.getReadableDatabase().rawQuery(
                    "SELECT id_db FROM tbl_catatan_bk WHERE id_db = '"+cek_str_sql(id_db)+"'", null)) {
            cur.moveToFirst();
            if (cur.getCount() > 0 ) return true;
        }catch (Exception e){
            Toast.makeText(context, "Cek Item Catatan BK Gagal, "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    public static void hapus_semua_item_terbaca_catatan_bk(SQLiteOpenHelper helper, Context context
    ){
        try {
            // Empties tbl_catatan_bk, so every id reads as unread afterwards.
            helper.getWritableDatabase().execSQL("DELETE FROM tbl_catatan_bk");
        }catch (Exception e){
        }
    }


}
