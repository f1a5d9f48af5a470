/*
 * Binds each ModelBK entry from a caller-owned list into a card_bk row. It formats the note date
 * with HelperFormatWaktuIndonesia and shows an unread marker when terbaca is "0". The
 * jenis_catatan value chooses which group of fields fills the row: "prestasi" uses the prestasi
 * fields in green with the label "Apresiasi", and any other value uses the pelanggaran fields in
 * red with "Tindakan". The adapter keeps the list reference, so callers change that list and then
 * notify the adapter.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.model.ModelBK;

import java.util.ArrayList;

// implementasi class RecyclerView.Adapter
public class AdapterBK extends RecyclerView.Adapter<AdapterBK.ViewHolder> {

    Context context;

    // variabel untuk menampung array dari class ModelBK
    private ArrayList<ModelBK> modelBK;

    public AdapterBK(Context context, ArrayList<ModelBK> modelBK) {
        this.context =context;
        // Stores the caller's list itself, so later edits to it by the caller are what
        // getItemCount and onBindViewHolder see.
        this.modelBK = modelBK;
    }

    // berfungsi untuk inisialisasi layout item xml
    @Override
    public AdapterBK.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // menghubungkan layout item xml ke class AdapterBK
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_bk,viewGroup,false);
        return new AdapterBK.ViewHolder(view);
    }

    // ViewHolder digunakan untuk menyimpan referensi layout item
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_new;
        public TextView txt_tgl_catatan,txt_jenis_catatan,txt_kode,txt_deskripsi,txt_poin,txt_kode_tindakan,txt_deskripsi_tindakan,txt_tindakan;

        public ViewHolder(View view) {
            super(view);

            txt_new = (TextView) view.findViewById(R.id.txt_new);
            txt_tgl_catatan = (TextView) view.findViewById(R.id.txt_tgl_catatan);
            txt_jenis_catatan = (TextView) view.findViewById(R.id.txt_jenis_catatan);
            txt_kode = (TextView) view.findViewById(R.id.txt_kode);
            txt_deskripsi = (TextView) view.findViewById(R.id.txt_deskripsi);
            txt_poin = (TextView) view.findViewById(R.id.txt_poin);
            txt_kode_tindakan = (TextView) view.findViewById(R.id.txt_kode_tindakan);
            txt_deskripsi_tindakan = (TextView) view.findViewById(R.id.txt_deskripsi_tindakan);
            txt_tindakan = (TextView) view.findViewById(R.id.txt_tindakan);

        }
    }

    // berfungsi untuk mengatur komponen2 UI
    @Override
    public void onBindViewHolder(AdapterBK.ViewHolder holder, int position) {

        final ModelBK model= modelBK.get(position);

        holder.txt_tgl_catatan.setText(HelperFormatWaktuIndonesia.Konversi_string_tgl(model.getTgl_catatan(),true));


        // Both branches set the marker's visibility because holders are reused across positions;
        // setting only one case would leave an earlier row's marker showing. terbaca must not be
        // null here.
        if (model.getTerbaca().equals("0")){
            holder.txt_new.setVisibility(View.VISIBLE);

        }else {
            holder.txt_new.setVisibility(View.GONE);
        }

        // An exact, case-sensitive match, so any other value, including "Prestasi", falls to the
        // pelanggaran branch. Each branch sets the colour and text of every changed view so a
        // reused holder keeps nothing from the other type.
        if (model.getJenis_catatan().equals("prestasi")){
            //prestasi hijau
            holder.txt_jenis_catatan.setTextColor(Color.parseColor("#00A205"));
            holder.txt_poin.setTextColor(Color.parseColor("#00A205"));
            holder.txt_deskripsi.setTextColor(Color.parseColor("#00A205"));
            holder.txt_deskripsi_tindakan.setTextColor(Color.parseColor("#00A205"));

            holder.txt_jenis_catatan.setText("Prestasi");
            holder.txt_kode.setText(model.getKode_prestasi());
            holder.txt_deskripsi.setText(model.getDeskripsi_prestasi());
            // The points value is joined as text, so 15 displays as "15 POIN".
            holder.txt_poin.setText(model.getPoin_prestasi()+" POIN");

            holder.txt_kode_tindakan.setText(model.getKode_tindakan_prestasi());
            holder.txt_deskripsi_tindakan.setText(model.getDeskripsi_tindakan_prestasi());
            holder.txt_tindakan.setText("Apresiasi");
        }else{
            //pelanggaran merah
            holder.txt_jenis_catatan.setTextColor(Color.parseColor("#A80000"));
            holder.txt_poin.setTextColor(Color.parseColor("#A80000"));
            holder.txt_deskripsi.setTextColor(Color.parseColor("#A80000"));
            holder.txt_deskripsi_tindakan.setTextColor(Color.parseColor("#A80000"));

            holder.txt_jenis_catatan.setText("Pelanggaran");
            holder.txt_kode.setText(model.getKode_pelanggaran());
            holder.txt_deskripsi.setText(model.getDeskripsi_pelanggaran());
            holder.txt_poin.setText(model.getPoin_pelanggaran()+" POIN");

            holder.txt_kode_tindakan.setText(model.getKode_tindakan_pelanggaran());
            holder.txt_deskripsi_tindakan.setText(model.getDeskripsi_tindakan_pelanggaran());
            holder.txt_tindakan.setText("Tindakan");
        }

    }

    @Override
    public int getItemCount() {
        // Follows the current size of the shared list, so it is only right after the caller
        // notifies the adapter of changes.
        return modelBK.size();
    }
}
