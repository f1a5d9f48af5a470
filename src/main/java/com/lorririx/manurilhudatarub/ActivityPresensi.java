/*
 * Shows one student's attendance for a chosen day by fetching it from the server and filling a
 * student detail block, a two-column grid of class attendance and a list of subject attendance.
 * onCreate wires the views and adapters, takes the date from the intent (or uses today) and calls
 * get_presensi; picking a date in showDateDialog calls get_presensi again. get_presensi shows a
 * blocking progress dialog, updates the date label, clears the screen and sends a Retrofit
 * request, and the response goes to extract_data, which parses the JSON into the static model
 * lists and notifies their adapters. onDestroy cancels the request in flight and dismisses the
 * dialog, and the failure callback ignores cancelled calls.
 */
package com.lorririx.manurilhudatarub;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterPresensiKelas;
import com.lorririx.manurilhudatarub.adapter.AdapterPresensiMapel;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelPresensiKelas;
import com.lorririx.manurilhudatarub.model.ModelPresensiMapel;
import com.lorririx.manurilhudatarub.model.ModelPresensiMapelItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityPresensi extends AppCompatActivity
{
    String TAG = "ActivityPresensiRekapKelas";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> connection;

    //DB
    SQLiteDataHelper db_helper;

    //SP
    public HelperSP SP;

    /**
     * Class attendance is shown in a two-column grid and subject attendance in a vertical list,
     * both set up in onCreate.
     */
    private RecyclerView recyclerView_kelas,recyclerView_mapel;
    /**
     * The adapters and lists are static, so they belong to the class rather than to one screen.
     * Each onCreate builds new adapters over the same two list objects, and the screen updates by
     * clearing or filling a list and then calling notifyDataSetChanged on its adapter.
     */
    public static AdapterPresensiKelas adapterPresensiKelas;
    public static AdapterPresensiMapel adapterPresensiMapel;
    public static ArrayList<ModelPresensiKelas> modelPresensiKelas = new ArrayList<>();

    public static ArrayList<ModelPresensiMapel> modelPresensiMapel = new ArrayList<>();

    /**
     * The selected date as a yyyy-MM-dd string. onCreate sets it from the intent or to today, the
     * date picker replaces it, and showDateDialog and show_date parse it back with dateFormatter.
     */
    private String tgl_presensi = "";
    private DatePickerDialog datePickerDialog;
    /**
     * One yyyy-MM-dd formatter with Locale.US is used both to format and to parse, so a date the
     * app writes can always be read back by showDateDialog and show_date.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * Student detail fields. extract_data fills them with a ":   " prefix and reset_data empties
     * them.
     */
    TextView txt_nama,txt_id_siswa,txt_l_p,txt_tempat_tgl_lahir,txt_alamat,txt_kelas,txt_wali_kelas;

    /**
     * The date row opens the picker, and the two summary rows open other screens.
     */
    LinearLayout lyt_tgl_presensi,lyt_rekap_kelas,lyt_rekap_mapel;
    TextView lbl_tgl_presensi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presensi);


        // Supplies the server base URL that get_presensi reads under the key base_server.
        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());
        lyt_tgl_presensi = (LinearLayout)findViewById(R.id.lyt_tgl_presensi);
        lbl_tgl_presensi = (TextView) findViewById(R.id.lbl_tgl_presensi);
        txt_nama= (TextView)findViewById(R.id.txt_nama);
        txt_id_siswa= (TextView)findViewById(R.id.txt_id_siswa);
        txt_l_p= (TextView)findViewById(R.id.txt_l_p);
        txt_tempat_tgl_lahir= (TextView)findViewById(R.id.txt_tempat_tgl_lahir);
        txt_alamat= (TextView)findViewById(R.id.txt_alamat);
        txt_kelas= (TextView)findViewById(R.id.txt_kelas);
        txt_wali_kelas= (TextView)findViewById(R.id.txt_wali_kelas);
        lyt_rekap_kelas= (LinearLayout) findViewById(R.id.lyt_rekap_kelas);

        lyt_rekap_mapel= (LinearLayout) findViewById(R.id.lyt_rekap_mapel);

        // Opens the web screen for the class attendance summary. The empty ids are sent as they
        // are, and the existing note explains their meaning.
        lyt_rekap_kelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {

                    Intent intent = new Intent(getApplicationContext(), ActivityWeb.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title_app", "Rekap Presensi Kelas");
                    bundle.putString("id_kelas", ""); //kosong agar semua rekap kelas yang muncul
                    bundle.putString("id_mapel", ""); //kosong agar semua rekap kelas yang muncul
                    bundle.putString("id_guru", ""); //kosong agar semua rekap kelas yang muncul
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    // Any exception while building or starting the intent becomes a short toast,
                    // so the tap cannot crash the screen.
                    Toast.makeText(getApplicationContext(), "Loading Gagal", Toast.LENGTH_SHORT).show();
                }


            }
        });
        lyt_rekap_mapel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Opens the all-subjects attendance screen with no extras.
                Intent intent = new Intent(getApplicationContext(),ActivityPresensiAllMapel.class);
                startActivity(intent);


            }
        });
        lyt_tgl_presensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showDateDialog();
            }
        });

        // The up arrow is handled in onOptionsItemSelected, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Presensi Siswa");

        //region Presensi Kelas
        GridLayoutManager gridLayoutManager_presensi = new GridLayoutManager(getApplicationContext(),2);
        adapterPresensiKelas = new AdapterPresensiKelas(getApplicationContext(), modelPresensiKelas);
        recyclerView_kelas = (RecyclerView) findViewById(R.id.rv_presensi_kelas);
        // The lists have nested scrolling turned off and report a fixed size. The adapter is set
        // before the layout manager, and both must be in place before the first
        // notifyDataSetChanged from extract_data.
        recyclerView_kelas.setNestedScrollingEnabled(false);
        recyclerView_kelas.setHasFixedSize(true);
        recyclerView_kelas.setAdapter(adapterPresensiKelas);
        recyclerView_kelas.setLayoutManager(gridLayoutManager_presensi);
        //endregion

        //region Presensi MAPEL
        LinearLayoutManager linearLayoutManager_mapel = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL, false);
        adapterPresensiMapel= new AdapterPresensiMapel(getApplicationContext(), modelPresensiMapel);
        recyclerView_mapel= (RecyclerView) findViewById(R.id.rv_presensi_mapel);
        recyclerView_mapel.setNestedScrollingEnabled(false);
        recyclerView_mapel.setHasFixedSize(true);
        recyclerView_mapel.setAdapter(adapterPresensiMapel);
        recyclerView_mapel.setLayoutManager(linearLayoutManager_mapel);
        //endregion

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Intent intent = getIntent();
        if (intent != null)
        {
            // getStringExtra returns null when the extra is absent, and the null check below
            // handles that case.
            this.tgl_presensi = intent.getStringExtra("tgl_presensi");
        }

        // With no date passed in, the current day is formatted in the same yyyy-MM-dd pattern.
        // This keeps showDateDialog and show_date able to parse it.
        if (this.tgl_presensi == null){
            this.tgl_presensi = dateFormatter.format(Calendar.getInstance().getTime());
        }

        // First load. dateFormatter must already exist here because show_date, called inside
        // get_presensi, parses with it.
        get_presensi(this.tgl_presensi);





    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.form_focus = true;
        // Cancelling makes Retrofit call onFailure with a cancelled call. That callback returns
        // early, so no toast or dialog call runs after the screen is gone.
        if (connection != null) connection.cancel();
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Fills both lists with five rows each, numbered 0 to 4 in the day and status or date text,
     * then refreshes both adapters.
     */
    private void load_data_dummy()
    {
        modelPresensiKelas.clear();
        for (int i = 0; i < 5; ++i)
        {
            ModelPresensiKelas model = new ModelPresensiKelas();
            String dat = i+"";
            model.setHari("Hari "+dat);
            model.setStatus_presensi("Status:"+dat);

            modelPresensiKelas.add(model);
        }
        adapterPresensiKelas.notifyDataSetChanged();


        modelPresensiMapel.clear();
        for (int i = 0; i < 5; ++i)
        {
            ModelPresensiMapel model = new ModelPresensiMapel();
            String dat = i+"";
            model.setHari("Hari "+dat);
            model.setTgl("Tgl:"+dat);

            modelPresensiMapel.add(model);
        }
        adapterPresensiMapel.notifyDataSetChanged();

    }
    /**
     * Pre-selects the picker on the current tgl_presensi. If that string does not parse, a toast
     * is shown and no dialog opens.
     */
    private void showDateDialog(){
        try
        {
            Calendar newCalendar = Calendar.getInstance();
            Date currentDate = dateFormatter.parse(this.tgl_presensi);
            newCalendar.setTime(currentDate);
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    // monthOfYear is zero-based like Calendar's month field, so it goes into set()
                    // unchanged. The dialog below likewise gets Calendar.MONTH as it is.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // Reformats the picked day as yyyy-MM-dd and stores it before reloading.
                    // show_date reads the field, not the argument, so this order keeps the label
                    // and the request on the same day.
                    tgl_presensi = dateFormatter.format(newDate.getTime());
                    get_presensi(tgl_presensi);
                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Invalid Date Parse !", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow finishes this screen, and the item is still passed on to super.
        if (id == android.R.id.home)
        {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Empties the student fields and both lists before each load. If the request or parsing fails,
     * the previous date's data is not left on screen.
     */
    private void reset_data()
    {
        txt_nama.setText("");
        txt_id_siswa.setText("");
        txt_l_p.setText("");
        txt_tempat_tgl_lahir.setText("");
        txt_alamat.setText("");
        txt_kelas.setText("");
        txt_wali_kelas.setText("");

        modelPresensiKelas.clear();
        adapterPresensiKelas.notifyDataSetChanged();


        modelPresensiMapel.clear();
        adapterPresensiMapel.notifyDataSetChanged();
    }
    /**
     * Loads one day's attendance. The progress dialog, label update and reset happen first, and
     * the network reply is handled asynchronously in the callbacks below.
     */
    public void get_presensi(final String tgl_presensi)
    {

        // The dialog is not cancelable. It is dismissed on every exit: no Retrofit client, a
        // response, a failure, or the screen's destroy, which also cancels the request.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false, false);
        // show_date formats this.tgl_presensi. Both callers pass that same field, so the label
        // matches the requested date.
        this.show_date();
        this.reset_data();
        Log.d(TAG, "tgl_presensi: "+tgl_presensi );

        HashMap<String, String> params = new HashMap<String, String>();
        // The request carries the local id from SQLiteDataHelper, the school id from the build
        // configuration and the date being shown.
        params.put("id", SQLiteDataHelper.get_id(db_helper));
        params.put("id_sekolah", BuildConfig.Id_sekolah);
        params.put("tgl_presensi", tgl_presensi);


        String url =  this.SP.getSP("base_server","");

        Retrofit mRetrofit = RetrofitClient.getClient(url);
        // If no Retrofit client can be built for the stored URL, nothing is sent. The dialog is
        // dismissed and an error toast is shown.
        if (mRetrofit == null)
        {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }


        // The call is kept in a field so onDestroy can cancel it. Each load replaces it with the
        // newest call.
        connection = mRetrofit.create(RetrofitApi.class).get_presensi(params);
        connection.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                // Runs for any HTTP status. For an unsuccessful status, Retrofit's body() is null,
                // so extract_data shows its null-response toast and the cleared screen stays
                // empty.
                progressDialog.dismiss();
                Log.d(TAG, "onResponse " + " ....");
                show_detail_response(response);
                extract_data(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A call cancelled in onDestroy reaches here. Returning avoids a toast on a
                // finished screen, and onDestroy has already dismissed the dialog.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects a JSON object with the arrays data_siswa, presensi_kelas and presensi_mapel, each
     * element holding the string fields read below. A missing key throws JSONException, and
     * sections parsed before it stay filled.
     */
    private void extract_data(String str_response)
    {
        Log.d(TAG, "str_response:" + str_response);
        if (str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jObj = new JSONObject(str_response);


            JSONArray jsonArray = jObj.getJSONArray("data_siswa");
            // Each element overwrites the same text views, so with several entries the last one is
            // shown. An empty array leaves the fields blank, as reset_data left them.
            for (int i=0; i < jsonArray.length(); i++)
            {
                JSONObject jo = jsonArray.getJSONObject(i);
                String nama = jo.getString("nama");
                String id_siswa = jo.getString("id_siswa");
                String l_p = jo.getString("l_p");
                String tempat_tgl_lahir = jo.getString("tempat_tgl_lahir");
                String alamat = jo.getString("alamat");
                String nama_kelas = jo.getString("nama_kelas");
                String nama_wali_kelas = jo.getString("nama_wali_kelas");

                txt_nama.setText(":   "+nama);
                txt_id_siswa.setText(":   "+id_siswa);
                txt_l_p.setText(":   "+l_p);
                txt_tempat_tgl_lahir.setText(":   "+tempat_tgl_lahir);
                txt_alamat.setText(":   "+alamat);
                txt_kelas.setText(":   "+nama_kelas);
                txt_wali_kelas.setText(":   "+nama_wali_kelas);
            }


            //region DATA PRESENSI KELAS
            modelPresensiKelas.clear();

            JSONArray jsonArray_presensi_kelas = jObj.getJSONArray("presensi_kelas");
            // One grid cell per element, holding its date, weekday and status code.
            for (int i=0; i < jsonArray_presensi_kelas.length(); i++) {
                JSONObject jo_presensi_kelas = jsonArray_presensi_kelas.getJSONObject(i);
                String tgl_presensi = jo_presensi_kelas.getString("tgl_presensi");
                String status_presensi = jo_presensi_kelas.getString("presensi");
                String hari = jo_presensi_kelas.getString("hari");




                ModelPresensiKelas model = new ModelPresensiKelas();
                model.setTgl(tgl_presensi);
                model.setHari(hari);
                model.setStatus_presensi(status_presensi);

                modelPresensiKelas.add(model);

            }
            adapterPresensiKelas.notifyDataSetChanged();
            //endregion

            //region DATA PRESENSI MAPEL
            modelPresensiMapel.clear();

            JSONArray jsonArray_presensi_mapel = jObj.getJSONArray("presensi_mapel");
            // Each day entry has its own nested presensi_mapel_item array with the lessons and
            // their attendance.
            for (int j=0; j < jsonArray_presensi_mapel.length(); j++) {
                JSONObject jo_presensi_mapel = jsonArray_presensi_mapel.getJSONObject(j);
                String hari_presensi = jo_presensi_mapel.getString("hari_presensi");
                String tgl_presensi_mapel = jo_presensi_mapel.getString("tgl_presensi");

                ModelPresensiMapel modelPresensiMapel_satuan = new ModelPresensiMapel();
                modelPresensiMapel_satuan.setHari(hari_presensi);
                modelPresensiMapel_satuan.setTgl(tgl_presensi_mapel);



                //region ITEM DETAIL MAPEL
                JSONArray jsonArray_presensi_mapel_item = jo_presensi_mapel.getJSONArray("presensi_mapel_item");
                // A fresh list for each day, so the item lists of different days are never shared.
                ArrayList<ModelPresensiMapelItem> list_modelPresensiMapelItem= new ArrayList<>();
                for (int k=0; k < jsonArray_presensi_mapel_item.length(); k++) {
                    JSONObject jo_presensi_mapel_item = jsonArray_presensi_mapel_item.getJSONObject(k);
                    String id_jadwal = jo_presensi_mapel_item.getString("id_jadwal");
                    String jam_mulai = jo_presensi_mapel_item.getString("jam_mulai");
                    String jam_selesai = jo_presensi_mapel_item.getString("jam_selesai");
                    String nama_guru = jo_presensi_mapel_item.getString("nama_guru");
                    String nama_mapel = jo_presensi_mapel_item.getString("nama_mapel");
                    String presensi = jo_presensi_mapel_item.getString("presensi");

                    String id_kelas = jo_presensi_mapel_item.getString("id_kelas");
                    String id_mapel = jo_presensi_mapel_item.getString("id_mapel");
                    String id_guru = jo_presensi_mapel_item.getString("id_guru");

                    ModelPresensiMapelItem modelPresensiMapelItem = new ModelPresensiMapelItem();
                    modelPresensiMapelItem.setJam_mulai(jam_mulai);
                    modelPresensiMapelItem.setJam_selesai(jam_selesai);
                    modelPresensiMapelItem.setNama_guru(nama_guru);
                    modelPresensiMapelItem.setNama_mapel(nama_mapel);
                    modelPresensiMapelItem.setStatus_presensi(presensi);
                    // The class, subject and teacher ids are stored with each lesson item
                    // alongside the display fields.
                    modelPresensiMapelItem.setId_kelas(id_kelas);
                    modelPresensiMapelItem.setId_mapel(id_mapel);
                    modelPresensiMapelItem.setId_guru(id_guru);


                    list_modelPresensiMapelItem.add(modelPresensiMapelItem);

                }
                modelPresensiMapel_satuan.setList_modelPresensiMapelItem(list_modelPresensiMapelItem);
                //endregion

                modelPresensiMapel.add(modelPresensiMapel_satuan);

            }
            adapterPresensiMapel.notifyDataSetChanged();
            //endregion

        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse error, both adapters are refreshed so rows added before the failure
            // are shown.
            adapterPresensiKelas.notifyDataSetChanged();
            adapterPresensiMapel.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Writes the response status, message, headers, body and raw response to the debug log only.
     * Nothing is shown to the user.
     */
    public void show_detail_response(Response<String> response)
    {
        String detail_response = "Detail Response Server: \n\n"+
                "isSuccessful: \n"+response.isSuccessful()+"\n\n"+
                "Code: \n"+response.code()+"\n\n"+
                "Message: \n"+response.message()+"\n\n"+
                "Headers: \n"+response.headers()+"\n\n"+
                "Body: \n"+response.body()+"\n\n"+
                "Raw: \n"+response.raw()+"\n\n"+
                "String: \n"+response.toString()
        ;

        Log.d(TAG, detail_response);

    }
    /**
     * Parses the field first so a malformed date goes to the catch block. The label then gets the
     * Indonesian-formatted text from HelperFormatWaktuIndonesia.
     */
    public void show_date()
    {
        String tgl_presensi;
        try
        {
            Calendar cal = Calendar.getInstance();
            Date date = dateFormatter.parse(this.tgl_presensi);
            cal.setTime(date);
            tgl_presensi = HelperFormatWaktuIndonesia.Konversi_string_tgl(this.tgl_presensi, true);
            lbl_tgl_presensi.setText(tgl_presensi);
        }
        catch (Exception e)
        {
            // On failure, the label shows "Tidak Diketahui" followed directly by the exception
            // message.
            lbl_tgl_presensi.setText("Tidak Diketahui"+e.getMessage());

        }
    }
    /**
     * Colours a status text by its code: H, I, S, A, TM and PM each have their own colour
     * resource. Any other code gets the H colour.
     */
    private void set_text_color(TextView textView, String txt, Context context){



        switch (txt)
        {
            case "H":
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_H));
                break;
            case "I":
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_I));
                break;
            case "S":
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_S));
                break;
            case "A":
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_A));
                break;
            case "TM":
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_TM));
                break;
            case "PM":
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_PM));
                break;

            default:
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_presensi_H));
                break;

        }
    }

    public String get_nama_hari(int nomer_hari)
    {
        String nama_hari = "Tidak Diketahui";
        // Maps Calendar day constants to Indonesian day names. For example, Calendar.MONDAY, which
        // is 2, gives "Senin". A value outside SUNDAY to SATURDAY (1 to 7) keeps the default
        // "Tidak Diketahui".
        switch (nomer_hari)
        {
            case Calendar.SUNDAY:
                nama_hari = "Minggu";
                break;
            case Calendar.MONDAY:
                nama_hari = "Senin";
                break;
            case Calendar.TUESDAY:
                nama_hari = "Selasa";
                break;
            case Calendar.WEDNESDAY:
                nama_hari = "Rabu";
                break;
            case Calendar.THURSDAY:
                nama_hari = "Kamis";
                break;
            case Calendar.FRIDAY:
                nama_hari = "Jum'at";
                break;
            case Calendar.SATURDAY:
                nama_hari = "Sabtu";
                break;

        }
        return nama_hari;
    }
}
