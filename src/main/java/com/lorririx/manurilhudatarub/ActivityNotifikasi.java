package com.lorririx.manurilhudatarub;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterNotifikasi;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelNotifikasi;

import java.util.ArrayList;

/**
 * Lists the push notifications stored on the device, newest first. The list, adapter and helper
 * are static so that AdapterNotifikasi can reload the list after deleting an item.
 */
public class ActivityNotifikasi extends AppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * These are static and set only in onCreate, so load_notifikasi throws NullPointerException if
     * it is called before any instance is created.
     */
    public static SQLiteDataHelper db_helper;
    public static AdapterNotifikasi adapterNotifikasi;
    public static ArrayList<ModelNotifikasi> modelNotifikasi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifikasi);

        db_helper = new SQLiteDataHelper(getApplicationContext());
        // Opening this screen clears its menu badge.
        SQLiteDataHelper.set_str_badge_menu_12(db_helper,"");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Notifikasi");

        // The adapter gets this activity as its context, since it shows the delete dialog.
        adapterNotifikasi = new AdapterNotifikasi(this, modelNotifikasi, db_helper);
        recyclerView = (RecyclerView) findViewById(R.id.rv_notifikasi);
        recyclerView.setAdapter(adapterNotifikasi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        load_notifikasi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared MainActivity flag back to true, as MainActivity cleared it on opening.
        MainActivity.form_focus = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refills the shared list from tbl_notifikasi, newest received first.
     */
    public static void load_notifikasi() {
        // Clearing first keeps a reload from adding every row twice.
        modelNotifikasi.clear();
        Cursor cur = db_helper.getReadableDatabase().rawQuery(
                "SELECT tgl_db, tgl_notif, title_notif, desc_notif, param_1, terbaca FROM tbl_notifikasi"
                        + " ORDER BY tgl_db DESC, rowid DESC", null);
        while (cur.moveToNext()) {
            ModelNotifikasi model = new ModelNotifikasi();
            model.setTgl_db(cur.getString(0));
            model.setTgl_notif(cur.getString(1));
            model.setTitle_notif(cur.getString(2));
            model.setDesc_notif(cur.getString(3));
            model.setParam_1(cur.getString(4));
            model.setTerbaca(cur.getString(5));
            modelNotifikasi.add(model);
        }
        // The cursor is closed after the loop; an exception inside the loop would leave it open.
        cur.close();
        adapterNotifikasi.notifyDataSetChanged();
    }
}
