/*
 * Shows one day's lesson schedule in a list. onCreateView creates the preference and database
 * helpers and attaches the adapter to the shared list modelJadwalPelajaran. When arguments are
 * present, it requests the schedule for their "kode_hari". The request carries an id from the
 * local database, the school id from the build config and the day code, and it goes to the base
 * URL saved under "base_server". The Retrofit callback hides the progress bar, logs the response
 * and hands the body to extract_data, which rebuilds the shared list in place and refreshes the
 * adapter; a failure shows txt_request_gagal.
 */
package com.lorririx.manurilhudatarub;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterJadwalPelajaran;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelJadwalPelajaran;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentJadwal extends Fragment {

    private RecyclerView recyclerView;
    public AdapterJadwalPelajaran adapterJadwalPelajaran;
    /**
     * Created once per fragment instance, and the adapter keeps this same reference, so it must be
     * changed in place with clear and add rather than reassigned, or the list view would stop
     * following it.
     */
    public ArrayList<ModelJadwalPelajaran> modelJadwalPelajaran = new ArrayList<>();
    ProgressBar progressBar;
    String TAG="FragmentJadwal";
    public HelperSP SP;
    /**
     * Static, so every onCreateView replaces the helper shared by all instances of this fragment;
     * get_jadwal_pelajaran reads it through this field.
     */
    public static SQLiteDataHelper db_helper;
    TextView txt_request_gagal;


    public FragmentJadwal() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jadwal_pelajaran, container, false);

        // Both helpers must exist before get_jadwal_pelajaran runs below, since it reads the
        // server address from SP and the id from db_helper.
        SP=new HelperSP(getContext());
        db_helper = new SQLiteDataHelper(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapterJadwalPelajaran = new AdapterJadwalPelajaran(getContext(), modelJadwalPelajaran);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_jadwal);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterJadwalPelajaran);
        recyclerView.setLayoutManager(layoutManager);

        progressBar=view.findViewById(R.id.progressBar);
        txt_request_gagal=view.findViewById(R.id.txt_request_gagal);


        // Without arguments no request is made and the list stays empty; a bundle lacking
        // "kode_hari" sends an empty day code instead.
        Bundle bundle= getArguments();
        if(bundle!=null){
            String kode_hari=bundle.getString("kode_hari","");
            get_jadwal_pelajaran(kode_hari);
        }


        return view;
    }

    private void load_data_dummy(String kode_hari) {
        modelJadwalPelajaran.clear();
        // The loop runs for i = 1 to 9, giving nine rows; for kode_hari "2" the subjects read
        // "Mapel:2 -1" through "Mapel:2 -9".
        for (int i=1;i<10;i++){
            ModelJadwalPelajaran model=new ModelJadwalPelajaran();
            model.setNama_mapel("Mapel:"+kode_hari+" -"+i);
            model.setJam_mapel("Jam: "+kode_hari+" -"+i);
            model.setNama_guru("Guru:"+kode_hari+" -"+i);

            modelJadwalPelajaran.add(model);
        }
        // update data in our adapter
        adapterJadwalPelajaran.notifyDataSetChanged();
    }

    private void get_jadwal_pelajaran(String str_kode_hari) {
        // Hiding the error text first keeps a message from an earlier request from showing while
        // this one is pending.
        progressBar.setVisibility(View.VISIBLE);
        txt_request_gagal.setVisibility(View.GONE);

        HashMap<String, String> data = new HashMap<>();
        data.put("id", db_helper.get_id(db_helper));
        data.put("id_sekolah", BuildConfig.Id_sekolah);
        data.put("kode_hari", str_kode_hari);

        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server",""));
        // When no client can be built, only a toast is shown and nothing is enqueued, so no
        // callback below will run.
        if (retrofit==null){
            Toast.makeText(getContext(), "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi retrofitApi=retrofit.create(RetrofitApi.class);
        Call<String> call= retrofitApi.get_jadwal_pelajaran(data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // onResponse runs for every HTTP status, not only success; for an unsuccessful
                // status Retrofit gives a null body, so extract_data returns early and the old
                // rows stay.
                progressBar.setVisibility(View.GONE);

                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when the call could not complete or its result could not be converted;
                // the list is left as it was.
                progressBar.setVisibility(View.GONE);
                txt_request_gagal.setVisibility(View.VISIBLE);
                Log.d(TAG, "Koneksi Ke Server Gagal !" + t.getMessage());
            }
        });
    }

    /**
     * Expects an object whose "data_array" holds entries with jam_mulai, jam_selesai, nama_mapel
     * and nama_guru. For example, "07:00" and "07:45" become the time "07:00 - 07:45". A missing
     * key or array raises JSONException, which is handled in the catch below.
     */
    private void extract_data(String str_response) {
        //data dari server yang berupa string
        Log.d(TAG, "str_response:" + str_response);

        // berhenti jika response data dari server = null
        if (str_response==null){
            return;
        }

        JSONArray jsonArray=null;
        try {
            // The list is cleared before parsing. A JSON error partway through leaves only the
            // rows read before it; the catch shows those and the failure text.
            modelJadwalPelajaran.clear();

            JSONObject obj = new JSONObject(str_response);
            jsonArray = obj.getJSONArray("data_array");

            // Loop untuk membaca semua data jadwal
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);

                ModelJadwalPelajaran item=new ModelJadwalPelajaran();
                item.setJam_mapel(jo.getString("jam_mulai")+" - "+jo.getString("jam_selesai"));
                item.setNama_mapel(jo.getString("nama_mapel"));
                item.setNama_guru(jo.getString("nama_guru"));

                // simpan data ke array modelJadwalPelajaran
                modelJadwalPelajaran.add(item);
            }

            // update data in our adapter
            adapterJadwalPelajaran.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            adapterJadwalPelajaran.notifyDataSetChanged();
            txt_request_gagal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins success flag, code, message, headers, body, raw response and toString into one
     * multi-line text and writes it as a single debug log entry; it changes no state.
     */
    public void show_detail_response(Response<String> response){
        // log detail response server
        String temp_response="Detail Response Server: \n" +
                "\n" +
                "isSuccessful: \n" +
                ""+response.isSuccessful() +"\n" +
                "\n" +
                "Code: \n" +
                ""+response.code() +"\n" +
                "\n" +
                "Message: \n" +
                ""+response.message()+"\n" +
                "\n" +
                "Headers: \n" +
                ""+response.headers()+"\n" +
                "\n" +
                "Body: \n" +
                ""+response.body()+"\n" +
                "\n" +
                "Raw: \n" +
                ""+response.raw()+"\n" +
                "\n" +
                "String: \n" +
                ""+response.toString();
        Log.d(TAG, temp_response);
    }

}
