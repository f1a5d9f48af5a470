/*
 * Shows a student's counselling record. On creation it fetches the record from the server through
 * Retrofit, then fills four summary counters and a RecyclerView list from the JSON reply. Control
 * runs from onCreate to get_catatan_bk, which shows a blocking progress dialog and enqueues the
 * request. The callback then dismisses the dialog and hands the body to extract_data. The student
 * id comes from SQLite and the server base URL from shared preferences, and each parsed record is
 * checked in SQLite for its read state and then marked as read there.
 */
package com.lorririx.manurilhudatarub;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterBK;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelBK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityBK extends AppCompatActivity {
    String TAG = "ActivityBK";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;

    private RecyclerView recyclerView;
    TextView txt_cnt_prestasi, txt_point_prestasi, txt_cnt_pelanggaran, txt_point_pelanggaran;

    /**
     * Static, so it is shared by every instance of this screen and replaced with a fresh helper
     * each time onCreate runs.
     */
    public static SQLiteDataHelper db_helper;
    public HelperSP SP;

    public AdapterBK adapterBK;
    public ArrayList<ModelBK> modelBK = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bk);

        // SQLITE
        db_helper = new SQLiteDataHelper(getApplicationContext());
        // Runs on every open, before any data is fetched, writing an empty string as the badge
        // value for menu 9.
        SQLiteDataHelper.set_str_badge_menu_9(db_helper,"");

        // get SP
        SP = new HelperSP(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Catatan Bimbingan Konseling");

        // INIT RECYCLER VIEW
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        // The adapter is built over modelBK while the list is still empty; extract_data later
        // refills the list and calls notifyDataSetChanged.
        adapterBK = new AdapterBK(this.getApplicationContext(), modelBK);
        recyclerView = (RecyclerView) findViewById(R.id.rv_bk);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterBK);
        recyclerView.setLayoutManager(mLayoutManager);

        // INIT TEXT VIEW
        txt_cnt_prestasi = (TextView) findViewById(R.id.txt_cnt_prestasi);
        txt_point_prestasi = (TextView) findViewById(R.id.txt_point_prestasi);
        txt_cnt_pelanggaran = (TextView) findViewById(R.id.txt_cnt_pelanggaran);
        txt_point_pelanggaran = (TextView) findViewById(R.id.txt_point_pelanggaran);

        // LOAD DATA
        get_catatan_bk();
    }

    /**
     * Fills the list with 25 placeholder rows numbered 0 to 24, setting only the date and type
     * text.
     */
    private void load_data_dummy(){
        modelBK.clear();
        for(int i=0; i < 25; i++){
            ModelBK mBK = new ModelBK();
            mBK.setTgl_catatan("Tgl Catatan BK "+i);
            mBK.setJenis_catatan("Jenis :"+i);
            modelBK.add(mBK);
        }
        adapterBK.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes Retrofit call onFailure with isCanceled() true, and that branch returns
        // early, so no toast appears for a closed screen.
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar back arrow closes the screen; the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void get_catatan_bk() {
        // Not cancelable, so the user waits until either the callback or the null-client branch
        // below dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        // The request carries the stored student id and the school id fixed in the build
        // configuration.
        map.put("id", SQLiteDataHelper.get_id(db_helper));
        map.put("id_sekolah",BuildConfig.Id_sekolah);

        // When no base_server preference is stored, the default is passed on unchanged; a null
        // client is handled just below with a toast and an early return.
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        call = service.get_catatan_bk(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Runs for any HTTP status, not only 2xx; for an unsuccessful status Retrofit's
                // body() is null, which extract_data reports with its null-response toast.
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancel comes only from onDestroy, which has already dismissed the dialog, so
                // nothing more is done.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The data object supplies the four summary strings, which are shown as received, and each
     * element of data_array becomes one ModelBK. Because getString throws when a key is absent, a
     * record that lacks any of the thirteen keys read per record stops the loop at that record.
     */
    private void extract_data(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The list is cleared before parsing, so when the JSON fails part way, the catch shows
            // the rows parsed so far.
            modelBK.clear();

            JSONObject obj = new JSONObject(str_response);
            JSONObject data    =  obj.getJSONObject("data");
            String cnt_prestasi = data.getString("cnt_prestasi");
            String point_prestasi = data.getString("point_prestasi");
            String cnt_pelanggaran = data.getString("cnt_pelanggaran");
            String point_pelanggaran = data.getString("point_pelanggaran");
            txt_cnt_prestasi.setText(cnt_prestasi);
            txt_point_prestasi.setText(point_prestasi);
            txt_cnt_pelanggaran.setText(cnt_pelanggaran);
            txt_point_pelanggaran.setText(point_pelanggaran);

            JSONArray json_arr = obj.getJSONArray("data_array");
            for(int i = 0; i < json_arr.length(); i++) {
                JSONObject jsonObject = json_arr.getJSONObject(i);

                ModelBK mBK = new ModelBK();
                mBK.setTgl_catatan(jsonObject.getString("tgl_catatan"));
                mBK.setJenis_catatan(jsonObject.getString("jenis_catatan"));
                mBK.setKode_pelanggaran(jsonObject.getString("kode_pelanggaran"));
                mBK.setDeskripsi_pelanggaran(jsonObject.getString("deskripsi_pelanggaran"));
                mBK.setPoin_pelanggaran(jsonObject.getString("poin_pelanggaran"));
                mBK.setKode_tindakan_pelanggaran(jsonObject.getString("kode_tindakan_pelanggaran"));
                mBK.setDeskripsi_tindakan_pelanggaran(jsonObject.getString("deskripsi_tindakan_pelanggaran"));
                mBK.setKode_prestasi(jsonObject.getString("kode_prestasi"));
                mBK.setDeskripsi_prestasi(jsonObject.getString("deskripsi_prestasi"));
                mBK.setPoin_prestasi(jsonObject.getString("poin_prestasi"));
                mBK.setKode_tindakan_prestasi(jsonObject.getString("kode_tindakan_prestasi"));
                mBK.setDeskripsi_tindakan_prestasi(jsonObject.getString("deskripsi_tindakan_prestasi"));

                // SQLite: read state before marking the item as read
                boolean boo_terbaca = SQLiteDataHelper.cek_terbaca_item_catatan_bk(db_helper, this, jsonObject.getString("id"));
                // Example: a record whose id is not yet stored as read is shown with terbaca "0"
                // and then marked. On the next load the check finds it, and it gets "1".
                if (boo_terbaca)
                    mBK.setTerbaca("1");
                else
                    mBK.setTerbaca("0");
                SQLiteDataHelper.tandai_terbaca_item_catatan_bk(db_helper, this, jsonObject.getString("id"));

                modelBK.add(mBK);
            }
            // One notification after the whole loop redraws the list once, instead of once per
            // row.
            adapterBK.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            adapterBK.notifyDataSetChanged();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a multi-line dump of status, code, message, headers, body, raw response and toString
     * for the debug log. It changes no state and shows nothing on screen.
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
