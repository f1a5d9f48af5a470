/*
 * Lists school announcements fetched from the server. onCreate builds the RecyclerView over an
 * empty list and calls get_info_sekolah, which shows a blocking progress dialog and enqueues a
 * Retrofit request with the student and school ids. The callback dismisses the dialog and passes
 * the body to extract_data, which refills the list from data_array. Each item's read flag is
 * looked up in SQLite, but this screen never writes that flag. Closing the screen cancels any
 * pending request, dismisses the dialog and sets MainActivity.form_focus to true.
 */
package com.lorririx.manurilhudatarub;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterInfoSekolah;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelInfoSekolah;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityInfoSekolah extends AppCompatActivity {

    String TAG = "ActivityInfoSekolah";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;

    private RecyclerView recyclerView;

    /**
     * Static, so it is shared across instances and replaced each time onCreate runs.
     */
    public static SQLiteDataHelper db_helper;
    public HelperSP SP;

    public AdapterInfoSekolah adapterInfoSekolah;
    public ArrayList<ModelInfoSekolah> modelInfoSekolah = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_sekolah);

        // get SP
        SP = new HelperSP(getApplicationContext());

        // SQLITE
        db_helper = new SQLiteDataHelper(getApplicationContext());
        // Runs on every open, writing an empty string as the badge value for menu 4 before the
        // list loads.
        SQLiteDataHelper.set_str_badge_menu_4(db_helper,"");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Info Sekolah");

        // INIT RECYCLER VIEW
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        adapterInfoSekolah = new AdapterInfoSekolah(this.getApplicationContext(), modelInfoSekolah);
        recyclerView = (RecyclerView) findViewById(R.id.rv_info_sekolah);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterInfoSekolah);
        recyclerView.setLayoutManager(mLayoutManager);

        // LOAD DATA
        get_info_sekolah();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag on MainActivity is set whenever this screen is destroyed, whether by the back
        // arrow, the back key or the system.
        MainActivity.form_focus = true;
        // A cancel leads onFailure to return early, so the toast does not fire after the screen
        // has gone.
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the list with nine placeholder announcements numbered 1 to 9.
     */
    private void load_data_dummy(){
        modelInfoSekolah.clear();
        for(int i=1; i<10; i++){
            ModelInfoSekolah model_info_sekolah = new ModelInfoSekolah();
            model_info_sekolah.setStr_id("ID"+i);
            model_info_sekolah.setStr_title("Informasi Berasal Dari Sekolah "+i);
            model_info_sekolah.setStr_tgl("2019-8-"+i);
            model_info_sekolah.setStr_desc("Deskripsi Informasi Sekolah Deskripsi Informasi Sekolah Deskripsi Informasi Sekolah Deskripsi Informasi Sekolah Deskripsi Informasi Sekolah "+i);
            model_info_sekolah.setStr_lampiran_1("Lampiran 1 ke "+i);
            modelInfoSekolah.add(model_info_sekolah);
        }
        adapterInfoSekolah.notifyDataSetChanged();
    }

    private void get_info_sekolah() {
        // Not cancelable; it is dismissed by the callback, by the null-client branch or by
        // onDestroy.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", SQLiteDataHelper.get_id(db_helper));
        map.put("id_sekolah",BuildConfig.Id_sekolah);

        // When no base_server preference is stored, the default is passed on unchanged; a null
        // client ends the request here with a toast.
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        call = service.get_info_sekolah(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Runs for any HTTP status. A non-2xx reply has a null body(), which extract_data
                // reports as a null response.
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancel comes only from onDestroy, which has already dismissed the dialog.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only data_array is read; each element must have id, judul, tgl_insert_db, keterangan and
     * foto, or getString throws and the loop stops at that element.
     */
    private void extract_data(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The list is cleared first; when parsing throws, the catch shows the rows parsed so
            // far.
            modelInfoSekolah.clear();

            JSONObject obj = new JSONObject(str_response);
            JSONArray json_arr = obj.getJSONArray("data_array");
            for(int i = 0; i < json_arr.length(); i++) {
                JSONObject jsonObject = json_arr.getJSONObject(i);

                ModelInfoSekolah model_info_sekolah = new ModelInfoSekolah();
                model_info_sekolah.setStr_id(jsonObject.getString("id"));
                model_info_sekolah.setStr_title(jsonObject.getString("judul"));
                model_info_sekolah.setStr_tgl(jsonObject.getString("tgl_insert_db"));
                model_info_sekolah.setStr_desc(jsonObject.getString("keterangan"));
                // The photo field from the server is stored as the first attachment.
                model_info_sekolah.setStr_lampiran_1(jsonObject.getString("foto"));

                // SQLite
                boolean boo_terbaca_item_info_sekolah = SQLiteDataHelper.cek_terbaca_item_info_sekolah(db_helper, this,jsonObject.getString("id"));
                // This only reads the flag and never marks the item, so an unread item stays "0"
                // on every load of this screen.
                if (boo_terbaca_item_info_sekolah)
                    model_info_sekolah.setTerbaca("1");
                else
                    model_info_sekolah.setTerbaca("0");

                modelInfoSekolah.add(model_info_sekolah);
            }
            // The list is redrawn once after the whole array is parsed.
            adapterInfoSekolah.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            adapterInfoSekolah.notifyDataSetChanged();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes a multi-line dump of the response to the debug log only; nothing on screen changes.
     */
    public void show_detail_response(Response<String> response){
        String detail_response = "Detail Response Server: \n\n"
                + "isSuccessful: \n"+response.isSuccessful()+"\n\n"
                + "Code: \n"+response.code()+"\n\n"
                + "Message: \n"+response.message()+"\n\n"
                + "Headers: \n"+response.headers()+"\n\n"
                + "Body: \n"+response.body()+"\n\n"
                + "Raw: \n"+response.raw()+ "\n\n"
                + "String: \n"+response.toString();
        Log.d(TAG,detail_response);
    }
}
