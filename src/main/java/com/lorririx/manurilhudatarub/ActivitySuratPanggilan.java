/*
 * Fetches a list of items from the server and shows it in a vertical RecyclerView under the title
 * Surat Panggilan. onCreate sets up the helpers, adapter and list, then calls get_surat_panggilan,
 * which posts the stored user id and the build's school id. extract_data turns the reply's
 * data_array into ModelSuratPanggilan rows in the list the adapter was built with, then tells the
 * adapter to redraw. The call and progress dialog are kept in fields so onDestroy can cancel and
 * dismiss them if the screen closes first.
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

import com.lorririx.manurilhudatarub.adapter.AdapterSuratPanggilan;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelSuratPanggilan;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivitySuratPanggilan extends AppCompatActivity {
    /**
     * Tag for every Log.d call on this screen, including the full response dump from
     * show_detail_response.
     */
    String TAG="ActivitySuratPanggilan";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;
    public HelperSP SP;
    public AdapterSuratPanggilan adapterSuratPanggilan;
    /**
     * The adapter is built with this list. It is cleared and refilled in place, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<ModelSuratPanggilan> modelSuratPanggilan = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Static, so each onCreate replaces the one instance shared by all ActivitySuratPanggilan
     * objects. get_surat_panggilan reads the request id from it.
     */
    public static SQLiteDataHelper db_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surat_panggilan);

        // SP and db_helper must exist before get_surat_panggilan runs at the end of onCreate. It
        // reads the server address from SP and the user id from db_helper.
        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());
        // Each time this screen opens, an empty string is passed to the menu-6 badge setter.
        SQLiteDataHelper.set_str_badge_menu_6(db_helper,"");
        // These calls expect the theme to provide an action bar. The home arrow they turn on is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Surat Panggilan");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        adapterSuratPanggilan = new AdapterSuratPanggilan(this, modelSuratPanggilan);

        recyclerView = (RecyclerView)findViewById(R.id.rv_surat_panggilan);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterSuratPanggilan);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The fetch starts once per onCreate, so a re-created screen, for example after rotation,
        // sends the request again.
        get_surat_panggilan();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets MainActivity's static form_focus flag back to true each time this screen is
        // destroyed.
        MainActivity.form_focus = true;
        // Cancelling makes Retrofit report the call through onFailure. onFailure returns early
        // when isCanceled is true, so no toast appears for a closed screen.
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void load_data_dummy(){
        modelSuratPanggilan.clear();
        for (int i=1; i<10 ; i++){
            ModelSuratPanggilan model = new ModelSuratPanggilan();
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
            modelSuratPanggilan.add(model);
        }
        adapterSuratPanggilan.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The item is still passed to super, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a modal progress dialog that can't be cancelled, and every path dismisses it:
     * response, failure, no client, or the screen's destroy, which also cancels the request.
     */
    private void get_surat_panggilan(){
        // Show Diaalog Progress
        progressDialog = ProgressDialog.show(ActivitySuratPanggilan.this,"","Loading ... ",false,false);

        // Request Data Map
        HashMap<String, String> M_data = new HashMap<>();
        // The request sends exactly two fields: the id read from db_helper and the school id fixed
        // in BuildConfig.
        M_data.put("id", SQLiteDataHelper.get_id(db_helper));
        M_data.put("id_sekolah", BuildConfig.Id_sekolah);


        // Create Retrofit Cllient
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server",""));
        if (retrofit != null) {
            RetrofitApi api = retrofit.create(RetrofitApi.class);
            call = api.get_surat_panggilan(M_data);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit on Android runs this callback on the main thread, so the dialog and
                    // list can be changed here. body() is null for a non-2xx reply, so such a
                    // reply reaches extract_data as null and shows the NULL Response toast.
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
            Toast.makeText(ActivitySuratPanggilan.this,"Tidak Dapat Membuat Koneksi Server !",Toast.LENGTH_LONG).show();
        }
    }

    private void extract_data(String str_response){
        Log.d(TAG,"str_response:"+str_response);
        if (str_response == null) {Toast.makeText(ActivitySuratPanggilan.this,"NULL Response ......",Toast.LENGTH_LONG).show(); return;}
        try {
            // The list is cleared before parsing, so a JSON error partway leaves it holding only
            // the rows parsed so far; the catch shows those.
            modelSuratPanggilan.clear();
            JSONObject json = new JSONObject(str_response);
            // If the data_array key is missing, or any row lacks one of the six keys read below,
            // getJSONArray or getString throws JSONException and control goes to the catch.
            JSONArray jsonArray = json.getJSONArray("data_array");
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                ModelSuratPanggilan model=new ModelSuratPanggilan();

                model.setStr_id(jsonObject.getString("id"));
                model.setStr_title(jsonObject.getString("judul"));
                model.setStr_tgl(jsonObject.getString("tgl_insert_db"));
                model.setStr_desc(jsonObject.getString("keterangan"));
                model.setStr_lampiran_1(jsonObject.getString("foto"));
                String tgl_baca = jsonObject.getString("tgl_baca");
                // A read time longer than five characters marks the row as read. For example,
                // "2019-08-01 10:00" has 16 characters and gives "1". An empty string gives "0",
                // and so does a JSON null, which getString returns as the four-letter text null.
                if (tgl_baca.length() > 5){
                    model.setTerbaca("1");
                }else{
                    model.setTerbaca("0");
                }

                modelSuratPanggilan.add(model);
            }
            adapterSuratPanggilan.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            adapterSuratPanggilan.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(),"EXTRACT DATA ERROR !",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the status, message, headers, body and raw response to the debug log without changing
     * anything. It is called just before the body is parsed.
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
