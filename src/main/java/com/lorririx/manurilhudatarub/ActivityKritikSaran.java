/*
 * Loads the student's message thread from the server, shows it oldest to newest in a RecyclerView,
 * and posts new messages. Both requests follow one pattern. They open a blocking progress dialog,
 * then build a form map from the locally stored id and the build's school id. They create a
 * Retrofit client from the saved base_server address and enqueue the call. The callback dismisses
 * the dialog and hands the body to a parser. After a successful send, extract_data_kirim calls
 * get_kritik_saran again, so the new message appears because the whole thread is rebuilt from the
 * server, not appended locally.
 */
package com.lorririx.manurilhudatarub;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterKritikSaran;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelKritikSaran;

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
 * The student's feedback thread with the school, shown as a chat, with a field to send a new
 * message.
 */
public class ActivityKritikSaran extends AppCompatActivity {
    String TAG = "ActivityKritikSaran";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    /**
     * Overwritten by each new request, so onDestroy can only cancel the most recent one.
     */
    Call<String> call;

    private RecyclerView recyclerView;
    EditText txt_isi_pesan;
    Button btn_kirim;

    /**
     * Static and reassigned in every onCreate, so the class always exposes the helper of the
     * instance created last.
     */
    public static SQLiteDataHelper db_helper;
    public HelperSP SP;

    public AdapterKritikSaran adapterKritikSaran;
    /**
     * The adapter keeps a reference to this same list. extract_data therefore clears and refills
     * it in place instead of assigning a new list, which the adapter would never see.
     */
    public ArrayList<ModelKritikSaran> modelKritikSaran = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kritik_saran);

        // SQLITE
        db_helper = new SQLiteDataHelper(getApplicationContext());
        // The badge for this menu is cleared as soon as the screen opens.
        SQLiteDataHelper.set_str_badge_menu_8(db_helper,"");

        // get SP
        SP = new HelperSP(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Kritik dan Saran");

        // INIT RECYCLER VIEW
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        adapterKritikSaran = new AdapterKritikSaran(this.getApplicationContext(), modelKritikSaran);
        recyclerView = (RecyclerView) findViewById(R.id.rv_kritik_saran);
        recyclerView.setAdapter(adapterKritikSaran);
        recyclerView.setLayoutManager(mLayoutManager);

        txt_isi_pesan = (EditText) findViewById(R.id.txt_isi_pesan);
        btn_kirim = (Button) findViewById(R.id.btn_kirim);
        btn_kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_kritik_saran();
            }
        });

        // LOAD DATA
        get_kritik_saran();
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

    private void get_kritik_saran() {
        // The last argument makes the dialog non-cancelable. It closes only through the callbacks,
        // the null-client branch below, or onDestroy.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", SQLiteDataHelper.get_id(db_helper));
        map.put("id_sekolah", BuildConfig.Id_sekolah);

        // A null client ends the request here after the dialog is closed, so call keeps its
        // previous value.
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        call = service.get_kritik_saran(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit reaches onResponse for every HTTP status. For a non-2xx reply, body()
                // is null and extract_data shows the null-response toast.
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancel from onDestroy lands here. onDestroy has already dismissed the dialog,
                // so returning early avoids a failure toast for a screen that is closing.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each message's read state comes from the local read-log, and every listed message is then
     * marked read, as the counselling notes are.
     */
    private void extract_data(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The list is cleared before parsing, so a reload replaces the thread. If a later row
            // fails to parse, the rows read so far stay, and the catch still notifies the adapter
            // so the view matches the list.
            modelKritikSaran.clear();

            JSONObject obj = new JSONObject(str_response);
            // A reply without data_array throws and reaches the catch, leaving the list empty.
            JSONArray json_arr = obj.getJSONArray("data_array");
            for(int i = 0; i < json_arr.length(); i++) {
                JSONObject jsonObject = json_arr.getJSONObject(i);

                ModelKritikSaran mKritikSaran = new ModelKritikSaran();
                mKritikSaran.setTgl_insert_db(jsonObject.getString("tgl_insert_db"));
                mKritikSaran.setJenis(jsonObject.getString("jenis"));
                mKritikSaran.setIsi_pesan(jsonObject.getString("isi_pesan"));
                mKritikSaran.setTgl_baca_sekolah(jsonObject.getString("tgl_baca_sekolah"));
                mKritikSaran.setTgl_baca_siswa(jsonObject.getString("tgl_baca_siswa"));

                // SQLite: read state before marking the item as read
                boolean boo_terbaca = SQLiteDataHelper.cek_terbaca_item_kritik_saran(db_helper, this, jsonObject.getString("id"));
                if (boo_terbaca)
                    mKritikSaran.setTerbaca("1");
                else
                    mKritikSaran.setTerbaca("0");
                SQLiteDataHelper.tandai_terbaca_item_kritik_saran(db_helper, this, jsonObject.getString("id"));

                modelKritikSaran.add(mKritikSaran);
            }
            adapterKritikSaran.notifyDataSetChanged();
            if (modelKritikSaran.size() > 0) {
                // With 5 messages this scrolls to position 4. The size check keeps an empty thread
                // from scrolling to -1.
                recyclerView.scrollToPosition(modelKritikSaran.size() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            adapterKritikSaran.notifyDataSetChanged();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    private void add_kritik_saran() {
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", SQLiteDataHelper.get_id(db_helper));
        map.put("id_sekolah", BuildConfig.Id_sekolah);
        // The text is sent as typed. An empty field is not checked here and the server decides
        // what to do with it.
        map.put("isi_pesan", txt_isi_pesan.getText().toString());

        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        // Stored in the shared field, replacing any earlier load call, so onDestroy cancels this
        // send instead.
        call = service.add_kritik_saran(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data_kirim(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Status "YES" empties the field and reloads the thread with the new message; otherwise the
     * server's message is shown.
     */
    private void extract_data_kirim(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject(str_response);
            // The comparison is exact and case-sensitive. A reply with no status key throws and
            // shows the extract error.
            if(obj.getString("status").equals("YES")){
                txt_isi_pesan.setText("");
                // This opens a new progress dialog and overwrites call and progressDialog. The
                // send's dialog was already dismissed in onResponse.
                get_kritik_saran();
            }else{
                // If a non-YES reply has no message key, it throws into the catch below.
                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dumps status, headers, body and raw response to the debug log. The parsers read the same
     * body string separately.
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
