/*
 * Fetches one row per subject for the student and lists them in a RecyclerView. get_all_mapel
 * posts the stored student id and the build's school id to the server at the saved base_server
 * address. The callback passes the body to extract_data, which rebuilds the shared list in place
 * and notifies the adapter. onDestroy cancels the request if it is still running.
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

import com.lorririx.manurilhudatarub.adapter.AdapterPresensiAllMapel;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelPresensiAllMapel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Attendance totals for every subject of the student's class; a card opens that subject's recap.
 */
public class ActivityPresensiAllMapel extends AppCompatActivity {
    String TAG = "ActivityPresensiAllMapel";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;

    private RecyclerView recyclerView;

    public static SQLiteDataHelper db_helper;
    public HelperSP SP;

    public AdapterPresensiAllMapel adapterPresensiAllMapel;
    /**
     * The adapter holds this same list object, so it is refilled in place, never replaced.
     */
    public ArrayList<ModelPresensiAllMapel> modelPresensiAllMapel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presensi_all_mapel);

        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Rekap Presensi Mapel");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        adapterPresensiAllMapel = new AdapterPresensiAllMapel(this.getApplicationContext(), modelPresensiAllMapel);
        recyclerView = (RecyclerView) findViewById(R.id.rv_presensi_all_mapel);
        // Tells RecyclerView that content changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterPresensiAllMapel);
        recyclerView.setLayoutManager(mLayoutManager);

        get_all_mapel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    private void get_all_mapel() {
        // Not cancelable; it closes only in the callbacks, in the null-client branch, or in
        // onDestroy.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", SQLiteDataHelper.get_id(db_helper));
        map.put("id_sekolah", BuildConfig.Id_sekolah);

        // An empty base_server is passed through as is; a null result is handled just below.
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        call = service.get_all_mapel(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Runs for any HTTP status. Error replies have a null body and end in the
                // null-response toast.
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancel from onDestroy arrives here, after the dialog was already dismissed
                // there.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void extract_data(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Clearing first makes a reload replace old rows. If a later row fails, the rows
            // parsed before it stay in the list.
            modelPresensiAllMapel.clear();

            JSONObject obj = new JSONObject(str_response);
            // A reply without data_array throws straight away and leaves the list empty.
            JSONArray json_arr = obj.getJSONArray("data_array");
            for(int i = 0; i < json_arr.length(); i++) {
                JSONObject jsonObject = json_arr.getJSONObject(i);

                ModelPresensiAllMapel model = new ModelPresensiAllMapel();
                // Every key below is required. One missing key in any row stops the loop, and the
                // catch shows the rows read before it.
                model.setId_kelas(jsonObject.getString("id_kelas"));
                model.setId_mapel(jsonObject.getString("id_mapel"));
                model.setId_guru(jsonObject.getString("id_guru"));
                model.setNama_mapel(jsonObject.getString("nama_mapel"));
                model.setNama_guru(jsonObject.getString("nama_guru"));
                // The counts are kept as the strings the server sent, unparsed, so the adapter
                // receives them exactly as returned.
                model.setCnt_all(jsonObject.getString("cnt_all"));
                model.setCnt_h(jsonObject.getString("cnt_h"));
                model.setCnt_i(jsonObject.getString("cnt_i"));
                model.setCnt_s(jsonObject.getString("cnt_s"));
                model.setCnt_a(jsonObject.getString("cnt_a"));
                model.setCnt_tm(jsonObject.getString("cnt_tm"));
                model.setCnt_pm(jsonObject.getString("cnt_pm"));

                modelPresensiAllMapel.add(model);
            }
            // One full refresh after the loop instead of per-row inserts, since the whole list was
            // rebuilt.
            adapterPresensiAllMapel.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // Keeps the view in step with the partly filled list after a parse error.
            adapterPresensiAllMapel.notifyDataSetChanged();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the full response for debugging; the parsed body is read separately.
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
