/*
 * Shows ModelSuratPanggilan entries as card_surat_panggilan cards and opens an entry's first
 * attachment in ActivityPhotoView. An entry whose getTerbaca is "0" shows the txt_new badge.
 * Tapping such an entry first calls tandai_baca_surat_panggilan, which posts three values to the
 * server: the id from SQLiteDataHelper, BuildConfig.Id_sekolah and the entry's id. The server is
 * reached at the base_server address read through HelperSP. Only a response body containing "YES"
 * opens the viewer, hides the badge and calls setTerbaca("1").
 */
package com.lorririx.manurilhudatarub.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.ActivityPhotoView;
import com.lorririx.manurilhudatarub.BuildConfig;
import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelSuratPanggilan;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdapterSuratPanggilan extends RecyclerView.Adapter<AdapterSuratPanggilan.ViewHolder> {
    /**
     * Static, so every AdapterSuratPanggilan shares it and each new instance replaces it. It
     * supplies the id sent when marking a letter.
     */
    public static SQLiteDataHelper db_helper;
    /**
     * Read for the base_server address when the Retrofit client is built.
     */
    public HelperSP SP;
    Context context;
    private ArrayList<ModelSuratPanggilan> modelSuratPanggilan;

    public AdapterSuratPanggilan(Context context, ArrayList<ModelSuratPanggilan> modelSuratPanggilan){
        this.context = context;
        this.modelSuratPanggilan = modelSuratPanggilan;
        db_helper = new SQLiteDataHelper(context);
        SP = new HelperSP(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_surat_panggilan, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ModelSuratPanggilan model = modelSuratPanggilan.get(position);
        holder.txt_title.setText(model.getStr_title());
        holder.txt_tgl.setText(HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
        holder.txt_desc.setText(model.getStr_desc());
        // Visibility is set in both branches because a recycled holder may still show the previous
        // entry's badge.
        if(model.getTerbaca().equals("0"))
            holder.txt_new.setVisibility(View.VISIBLE);
        else
            holder.txt_new.setVisibility(View.GONE);

        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read at tap time, not bind time, so a setTerbaca call made after a
                // successful request decides later taps even without a rebind.
                if (model.getTerbaca().equals("0")){
                    tandai_baca_surat_panggilan(model, holder);
                }else{
                    try{
                        Intent intent = new Intent(context, ActivityPhotoView.class);
                        Bundle mBundle = new Bundle();
                        // The viewer gets the first attachment URL, the title, the date formatted
                        // by HelperFormatWaktuIndonesia, and the description.
                        mBundle.putString("url_image", model.getStr_lampiran_1());
                        mBundle.putString("title_image", model.getStr_title());
                        mBundle.putString("tgl_image", HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
                        mBundle.putString("desc_image", model.getStr_desc());
                        intent.putExtras(mBundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Hides the badge only after startActivity has returned.
                        holder.txt_new.setVisibility(View.GONE);
                    }catch (Exception e){
                        Toast.makeText(context, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void tandai_baca_surat_panggilan(final ModelSuratPanggilan model, final ViewHolder holder) {
        // The dialog is non-cancelable, so every exit path dismisses it: the early return when no
        // client is built, onResponse and onFailure.
        final ProgressDialog progressDialog = ProgressDialog.show(context,"","Loading ... ",false,false);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", db_helper.get_id(db_helper));
        params.put("id_sekolah", BuildConfig.Id_sekolah);
        params.put("id_surat", model.getStr_id());
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));
        // When getClient returns null, no request is made and getTerbaca still returns "0", so the
        // next tap tries again.
        if (retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(context, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so both callbacks can touch views and show toasts
        // directly.
        api.tandai_baca_surat_panggilan(params).enqueue(new Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Log.d("AdapterSuratpanggilan", "onResponse  ....");
                // Logs the whole response before the body is checked. This includes non-2xx
                // replies, for which Retrofit's body() is null and the null branch below shows its
                // toast.
                show_detail_response(response);
                String str_response = response.body();
                if (str_response == null) {
                    Toast.makeText(context, "NULL Response ......", Toast.LENGTH_LONG).show();
                }
                else if (str_response.contains("YES")){
                    try{
                        Intent intent = new Intent(context, ActivityPhotoView.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url_image", model.getStr_lampiran_1());
                        mBundle.putString("title_image", model.getStr_title());
                        mBundle.putString("tgl_image", HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
                        mBundle.putString("desc_image", model.getStr_desc());
                        intent.putExtras(mBundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        holder.txt_new.setVisibility(View.GONE);
                        // Runs last inside the try. If building or starting the intent throws,
                        // this line is skipped, the entry still reads "0", and the next tap asks
                        // the server again.
                        model.setTerbaca("1");
                    }catch (Exception e){
                        Toast.makeText(context, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // The raw body is appended to the message with no separator.
                    Toast.makeText(context, "Load Surat Panggilan Gagal !" + str_response, Toast.LENGTH_SHORT).show();
                }
            }

            // Covers network and conversion failures. The entry is left unmarked, so the badge
            // stays and a later tap retries.
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("AdapterSuratPanggilan", "Koneksi Ke Server Gagal !" + t.getMessage());
                Toast.makeText(context, "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes the success flag, code, message, headers, body, raw response and toString as one
     * debug entry under the AdapterSuratPanggilan tag.
     */
    public void show_detail_response(Response<String> response) {
        Log.d("AdapterSuratPanggilan", "Detail Response Server: \n\nisSuccessful: \n" + response.isSuccessful() + "\n\nCode: \n" + response
                .code() + "\n\nMessage: \n" + response.message() + "\n\nHeaders: \n" + response.headers() + "\n\nBody: \n" + response
                .body() + "\n\nRaw: \n" + response.raw() + "\n\nString: \n" + response.toString());
    }

    @Override
    public int getItemCount() {
        return modelSuratPanggilan.size();
    }

    /**
     * Caches the four text views and the clickable LinearLayout of one card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_title, txt_tgl, txt_desc, txt_new;
        public LinearLayout lyt_main;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_tgl = (TextView) itemView.findViewById(R.id.txt_tgl);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            txt_new = (TextView) itemView.findViewById(R.id.txt_new);
            lyt_main = (LinearLayout) itemView.findViewById(R.id.lyt_main);
        }
    }
}
