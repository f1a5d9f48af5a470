/*
 * Loads HTML from the server into a WebView for one of five report kinds, chosen by the exact
 * title_app string in the starting intent's extras. onCreate reads the extras, turns on JavaScript
 * in the WebView and calls get_data. get_data builds the matching request, enqueues it and passes
 * the reply body to extract_data, which renders it as the page. A title that matches no kind
 * closes the screen without a request. The call and dialog are kept in fields so onDestroy can
 * cancel and dismiss them.
 */
package com.lorririx.manurilhudatarub;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityWeb extends AppCompatActivity {
    String TAG="ActivityWeb";
    public HelperSP SP;
    WebView webView;
    /**
     * Static and replaced on every onCreate. get_data reads the user id from it for each request
     * kind.
     */
    public static SQLiteDataHelper db_helper;
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());

        // The starting intent must carry extras with a non-null title_app, because get_data calls
        // equals on it. The three other ids are sent only for Rekap Presensi Mapel.
        Bundle extras = getIntent().getExtras();
        String title_app = extras.getString("title_app");
        String id_kelas = extras.getString("id_kelas");
        String id_mapel = extras.getString("id_mapel");
        String id_guru = extras.getString("id_guru");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title_app);

        webView = (WebView)findViewById(R.id.webView);
        // JavaScript is turned on so that scripts in the returned page run inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        get_data(title_app,id_kelas,id_mapel,id_guru);
    }

    private void get_data(String title_app,String id_kelas,String id_mapel,String id_guru){
        // Show Diaalog Progress
        progressDialog = ProgressDialog.show(ActivityWeb.this,"","Loading ... ",false,false);

        // Create Retrofit Cllient
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server",""));
        // Only the null-client case acts here: it dismisses the dialog, shows a toast and returns
        // before any request is built.
        if (retrofit != null) {

        }else{
            progressDialog.dismiss();
            Toast.makeText(ActivityWeb.this,"Tidak Dapat Membuat Koneksi Server !",Toast.LENGTH_LONG).show();
            return;
        }


        // Request Data Map
        call = null;
        // Eksekusi data KaldikSekolah
        if (title_app.equals("Kaldik")){
            // title_app must match one of five exact strings, including case and spaces. The
            // titles are all different, so at most one branch replaces the null call. Each branch
            // builds its own map with the user id and school id.
            HashMap<String, String> M_data = new HashMap<>();
            M_data.put("id", SQLiteDataHelper.get_id(db_helper));
            M_data.put("id_sekolah", BuildConfig.Id_sekolah);
            call = retrofit.create(RetrofitApi.class).get_kaldik(M_data);
        }
        // Eksekusi data RekapKelas
        if (title_app.equals("Rekap Presensi Kelas")){
            HashMap<String, String> M_data = new HashMap<>();
            M_data.put("id", SQLiteDataHelper.get_id(db_helper));
            M_data.put("id_sekolah", BuildConfig.Id_sekolah);
            call = retrofit.create(RetrofitApi.class).get_rekap_kelas(M_data);
        }
        // Eksekusi data RekapMapel
        if (title_app.equals("Rekap Presensi Mapel")){
            HashMap<String, String> M_data = new HashMap<>();
            M_data.put("id", SQLiteDataHelper.get_id(db_helper));
            M_data.put("id_sekolah", BuildConfig.Id_sekolah);
            // Only this kind also sends the class, subject and teacher ids taken from the intent
            // extras.
            M_data.put("id_kelas", id_kelas);
            M_data.put("id_mapel", id_mapel);
            M_data.put("id_guru", id_guru);
            call = retrofit.create(RetrofitApi.class).get_rekap_mapel(M_data);
        }
        // Eksekusi data Nilai Siswa
        if (title_app.equals("Nilai Siswa")){
            HashMap<String, String> M_data = new HashMap<>();
            M_data.put("id", SQLiteDataHelper.get_id(db_helper));
            M_data.put("id_sekolah", BuildConfig.Id_sekolah);
            call = retrofit.create(RetrofitApi.class).get_nilai_siswa(M_data);
        }
        // Eksekusi data InfoKelulusan
        if (title_app.equals("Info Kelulusan")){
            HashMap<String, String> M_data = new HashMap<>();
            M_data.put("id", SQLiteDataHelper.get_id(db_helper));
            M_data.put("id_sekolah", BuildConfig.Id_sekolah);
            call = retrofit.create(RetrofitApi.class).get_info_kelulusan(M_data);
        }

        // If no title matched, call is still null. The dialog is dismissed and the screen closes
        // without sending anything.
        if (call == null) {
            progressDialog.dismiss();
            finish();
            return;
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // This runs on the main thread, so the WebView can be loaded directly. A non-2xx
                // reply has a null body() and ends at the NULL Response toast.
                progressDialog.dismiss();
                Log.d(TAG,"onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // onDestroy's cancel arrives here. Returning early skips the toast for a screen
                // that has closed.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG,"Koneksi Ke Server Gagal !"+t.getMessage());
                Toast.makeText(getApplicationContext(),"Koneksi Ke Server Gagal !",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void extract_data(String str_response){
        Log.d(TAG,"str_response:"+str_response);
        if (str_response == null) {Toast.makeText(ActivityWeb.this,"NULL Response ......",Toast.LENGTH_LONG).show(); return;}

        // The body is rendered as UTF-8 HTML with no base URL, so relative links and resources in
        // it do not resolve against the server. It goes in as base64, so '#', '%' and non-ASCII
        // text are shown as they are.
        webView.loadData(Base64.encodeToString(str_response.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),"text/html; charset=utf-8" , "base64");
    }

    /**
     * Writes the status, message, headers, body and raw response to the debug log before the body
     * is rendered.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets MainActivity's static form_focus flag back to true each time this screen is
        // destroyed.
        MainActivity.form_focus = true;
        // A request still in flight is cancelled, so its callbacks never load a page into a
        // destroyed WebView.
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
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
}
