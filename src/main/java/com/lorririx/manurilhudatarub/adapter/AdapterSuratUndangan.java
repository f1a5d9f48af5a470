/*
 * Shows ModelSuratUndangan entries as card_surat_undangan cards and opens an entry's first
 * attachment in ActivityPhotoView. An entry whose getTerbaca is "0" shows the txt_new badge.
 * Tapping it first runs tandai_baca_surat_undangan, which sends the id from SQLiteDataHelper,
 * BuildConfig.Id_sekolah and the entry's id to the server. The server is found at the base_server
 * address stored through HelperSP. Only a response body containing "YES" opens the viewer, hides
 * the badge and calls setTerbaca("1"); other outcomes leave the entry unmarked.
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
import com.lorririx.manurilhudatarub.model.ModelSuratUndangan;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdapterSuratUndangan extends RecyclerView.Adapter<AdapterSuratUndangan.ViewHolder> {
    /**
     * Static, so all AdapterSuratUndangan instances share one helper and each constructor replaces
     * it. It provides the id sent when marking an invitation.
     */
    public static SQLiteDataHelper db_helper;
    /**
     * Source of the base_server address used to build the Retrofit client.
     */
    public HelperSP SP;
    Context context;
    private ArrayList<ModelSuratUndangan> modelSuratUndangan;

    public AdapterSuratUndangan(Context context, ArrayList<ModelSuratUndangan> modelSuratUndangan){
        this.context = context;
        this.modelSuratUndangan = modelSuratUndangan;
        db_helper = new SQLiteDataHelper(context);
        SP = new HelperSP(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_surat_undangan, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ModelSuratUndangan model = modelSuratUndangan.get(position);
        holder.txt_title.setText(model.getStr_title());
        holder.txt_tgl.setText(HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
        holder.txt_desc.setText(model.getStr_desc());
        // Both branches set visibility because a recycled holder can still carry the previous
        // entry's badge state.
        if(model.getTerbaca().equals("0"))
            holder.txt_new.setVisibility(View.VISIBLE);
        else
            holder.txt_new.setVisibility(View.GONE);

        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTerbaca is checked when the tap happens, so a setTerbaca call made after a
                // successful request takes effect on the next tap without rebinding.
                if (model.getTerbaca().equals("0")){
                    tandai_baca_surat_undangan(model, holder);
                }else{
                    try{
                        Intent intent = new Intent(context, ActivityPhotoView.class);
                        Bundle mBundle = new Bundle();
                        // Passes the first attachment URL, the title, the date formatted by
                        // HelperFormatWaktuIndonesia, and the description to the viewer.
                        mBundle.putString("url_image", model.getStr_lampiran_1());
                        mBundle.putString("title_image", model.getStr_title());
                        mBundle.putString("tgl_image", HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
                        mBundle.putString("desc_image", model.getStr_desc());
                        intent.putExtras(mBundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The badge is hidden only after startActivity returns without throwing.
                        holder.txt_new.setVisibility(View.GONE);
                    }catch (Exception e){
                        Toast.makeText(context, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void tandai_baca_surat_undangan(final ModelSuratUndangan model, final ViewHolder holder) {
        // The dialog cannot be cancelled by the user, so each exit path dismisses it: the
        // null-client return and both Retrofit callbacks.
        final ProgressDialog progressDialog = ProgressDialog.show(context,"","Loading ... ",false,false);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", db_helper.get_id(db_helper));
        params.put("id_sekolah", BuildConfig.Id_sekolah);
        params.put("id_surat", model.getStr_id());
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));
        // With no client, no request is sent and the entry still reads "0", so tapping again
        // retries.
        if (retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(context, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        // The call runs asynchronously, and Retrofit on Android invokes its callbacks on the main
        // thread. That is why they update views and show toasts directly.
        api.tandai_baca_surat_undangan(params).enqueue(new Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Log.d("AdapterSuratUndangan", "onResponse  ....");
                // Logged before the body is examined. For non-2xx replies Retrofit's body() is
                // null, so those end in the null-response toast.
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
                        // Placed last inside the try. If the intent fails to start, this line is
                        // skipped and the next tap contacts the server again.
                        model.setTerbaca("1");
                    }catch (Exception e){
                        Toast.makeText(context, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // The raw body follows the message text directly, without a separator.
                    Toast.makeText(context, "Load Surat Undangan Gagal !" + str_response, Toast.LENGTH_SHORT).show();
                }
            }

            // Reached on network or conversion failure. The entry stays unmarked and keeps its
            // badge.
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("AdapterSuratUndangan", "Koneksi Ke Server Gagal !" + t.getMessage());
                Toast.makeText(context, "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Dumps the success flag, code, message, headers, body, raw response and toString into one
     * debug entry tagged AdapterSuratUndangan.
     */
    public void show_detail_response(Response<String> response) {
        Log.d("AdapterSuratUndangan", "Detail Response Server: \n\nisSuccessful: \n" + response.isSuccessful() + "\n\nCode: \n" + response
                .code() + "\n\nMessage: \n" + response.message() + "\n\nHeaders: \n" + response.headers() + "\n\nBody: \n" + response
                .body() + "\n\nRaw: \n" + response.raw() + "\n\nString: \n" + response.toString());
    }

    @Override
    public int getItemCount() {
        return modelSuratUndangan.size();
    }

    /**
     * Holds the four text views and the clickable LinearLayout found once per inflated card.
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
