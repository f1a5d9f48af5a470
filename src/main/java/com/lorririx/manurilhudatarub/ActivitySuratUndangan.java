/*
 * Fetches a list of items from the server and shows it in a vertical RecyclerView under the title
 * Surat Undangan. onCreate sets up the helpers, adapter and list, then get_surat_undangan posts
 * the stored user id and the build's school id. extract_data rebuilds the ModelSuratUndangan rows
 * from the reply's data_array in the list shared with the adapter, then notifies the adapter. The
 * request and its progress dialog live in fields so onDestroy can cancel and dismiss them.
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

import com.lorririx.manurilhudatarub.adapter.AdapterSuratUndangan;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelSuratUndangan;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivitySuratUndangan extends AppCompatActivity {
    /**
     * Tag for every Log.d call here, including the full response dump.
     */
    String TAG="ActivitySuratUndangan";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;
    public HelperSP SP;
    public AdapterSuratUndangan adapterSuratUndangan;
    /**
     * The adapter is built with this list. It is only cleared and refilled, never reassigned, and
     * each refill ends with notifyDataSetChanged.
     */
    public ArrayList<ModelSuratUndangan> modelSuratUndangan = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Static, so it is shared by all instances and replaced on every onCreate. get_surat_undangan
     * reads the user id from it.
     */
    public static SQLiteDataHelper db_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surat_undangan);

        // Both helpers must be created before get_surat_undangan runs at the end of onCreate,
        // since it reads the server address and id from them.
        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());
        // Opening this screen passes an empty string to the menu-5 badge setter each time.
        SQLiteDataHelper.set_str_badge_menu_5(db_helper,"");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Surat Undangan");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        adapterSuratUndangan = new AdapterSuratUndangan(this, modelSuratUndangan);

        recyclerView = (RecyclerView)findViewById(R.id.rv_surat_undangan);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterSuratUndangan);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs once per onCreate, so a re-created screen sends the request again.
        get_surat_undangan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets MainActivity's static form_focus flag back to true whenever this screen is
        // destroyed.
        MainActivity.form_focus = true;
        // A cancelled call is reported to onFailure, which returns at once when isCanceled is
        // true, so nothing is shown after the screen has gone.
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void load_data_dummy(){
        modelSuratUndangan.clear();
        for (int i=1; i<10 ; i++){
            ModelSuratUndangan model = new ModelSuratUndangan();
            model.setStr_id("ID"+i);
            model.setStr_title("Informasi Berasal Dari Sekolah "+i);
            model.setStr_tgl("2019-8-"+i);
            model.setStr_desc("Deskripsi Informasi Sekolah " +
                    "Deskripsi Informasi Sekolah " +
                    "Deskripsi Informasi Sekolah " +
                    "Deskripsi Informasi Sekolah " +
                    "Deskripsi Informasi Sekolah "+i);
            model.setStr_lampiran_1("Lampiran "+1+" ke "+i);

            model.setTerbaca("0");
            modelSuratUndangan.add(model);
        }
        adapterSuratUndangan.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen. The item is still handed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a modal progress dialog that can't be cancelled. It then either enqueues the call or,
     * when getClient gives null, dismisses the dialog at once with a toast. Both callbacks dismiss
     * it too, except for a cancelled call, whose dialog onDestroy has already dismissed.
     */
    private void get_surat_undangan(){
        // Show Diaalog Progress
        progressDialog = ProgressDialog.show(ActivitySuratUndangan.this,"","Loading ... ",false,false);

        // Request Data Map
        HashMap<String, String> M_data = new HashMap<>();
        // Only two fields are posted: the user id from db_helper and the school id fixed in
        // BuildConfig.
        M_data.put("id", SQLiteDataHelper.get_id(db_helper));
        M_data.put("id_sekolah", BuildConfig.Id_sekolah);


        // Create Retrofit Cllient
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server",""));
        if (retrofit != null) {
            RetrofitApi api = retrofit.create(RetrofitApi.class);
            call = api.get_surat_undangan(M_data);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit on Android delivers this on the main thread, so the UI can be
                    // changed directly. body() is null for a non-2xx reply, which then shows the
                    // NULL Response toast in extract_data.
                    progressDialog.dismiss();
                    Log.d(TAG,"onResponse  ....");
                    show_detail_response(response);
                    extract_data(response.body());
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Log.d(TAG,"Koneksi Ke Server Gagal !"+t.getMessage());
                    Toast.makeText(getApplicationContext(),"Koneksi Ke Server Gagal !",Toast.LENGTH_LONG).show();
                }
            });
        }else{
            progressDialog.dismiss();
            Toast.makeText(ActivitySuratUndangan.this,"Tidak Dapat Membuat Koneksi Server !",Toast.LENGTH_LONG).show();
        }
    }

    private void extract_data(String str_response){
        Log.d(TAG,"str_response:"+str_response);
        if (str_response == null) {Toast.makeText(ActivitySuratUndangan.this,"NULL Response ......",Toast.LENGTH_LONG).show(); return;}
        try {
            // The list is cleared first, so a parse error leaves it holding only the rows parsed
            // so far; the catch shows those.
            modelSuratUndangan.clear();
            JSONObject json = new JSONObject(str_response);
            // A missing data_array, or a row missing any of the six keys read below, throws
            // JSONException and goes to the catch.
            JSONArray jsonArray = json.getJSONArray("data_array");
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                ModelSuratUndangan model=new ModelSuratUndangan();

                model.setStr_id(jsonObject.getString("id"));
                model.setStr_title(jsonObject.getString("judul"));
                model.setStr_tgl(jsonObject.getString("tgl_insert_db"));
                model.setStr_desc(jsonObject.getString("keterangan"));
                model.setStr_lampiran_1(jsonObject.getString("foto"));
                String tgl_baca = jsonObject.getString("tgl_baca");
                // A read time longer than five characters marks the row as read. "2019-08-01
                // 10:00" has 16 characters and gives "1". An empty value gives "0", as does a JSON
                // null, which getString returns as the text null (4 characters).
                if (tgl_baca.length() > 5){
                    model.setTerbaca("1");
                }else{
                    model.setTerbaca("0");
                }

                modelSuratUndangan.add(model);
            }
            adapterSuratUndangan.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            adapterSuratUndangan.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(),"EXTRACT DATA ERROR !",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the status, message, headers, body and raw response before parsing, for debugging only.
     */
    public void show_detail_response(Response<String> response) {
        String str_response = "Detail Response Server: \n\n" +
                "isSuccessful: \n"  + response.isSuccessful()+ "\n\n" +
                "Code: \n"          + response.code()        + "\n\n" +
                "Message: \n"       + response.message()     + "\n\n" +
                "Headers: \n"       + response.headers()     + "\n\n" +
                "Body: \n"          + response.body()        + "\n\n" +
                "Raw: \n"           + response.raw()         + "\n\n" +
                "String: \n"        + response.toString();
        Log.d(TAG,str_response);
    }
}
