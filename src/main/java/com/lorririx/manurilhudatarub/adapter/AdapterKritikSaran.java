/*
 * Binds ModelKritikSaran entries into card_kritik_saran rows laid out as a conversation. Every row
 * holds both a siswa block and a sekolah block, and jenis picks which one is visible. "SS" shows
 * the siswa block with its formatted time and text. Any other value shows the sekolah block, with
 * an unread marker when terbaca is "0". The list is kept by reference and owned by the caller.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.model.ModelKritikSaran;

import java.util.ArrayList;

// implementasi class RecyclerView.Adapter
public class AdapterKritikSaran extends RecyclerView.Adapter<AdapterKritikSaran.ViewHolder> {

    Context context;

    // variabel untuk menampung array dari class ModelKritikSaran
    private ArrayList<ModelKritikSaran> modelKritikSaran;

    public AdapterKritikSaran(Context context, ArrayList<ModelKritikSaran> modelKritikSaran) {
        this.context =context;
        this.modelKritikSaran = modelKritikSaran;
    }

    // berfungsi untuk inisialisasi layout item xml
    @Override
    public AdapterKritikSaran.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // menghubungkan layout item xml ke class AdapterKritikSaran
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_kritik_saran,viewGroup,false);
        return new AdapterKritikSaran.ViewHolder(view);
    }

    // ViewHolder digunakan untuk menyimpan referensi layout item
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_new;
        public LinearLayout lyt_siswa,lyt_sekolah;

        public TextView txt_tgl_chat_siswa,txt_isi_chat_siswa,txt_tgl_chat_sekolah,txt_isi_chat_sekolah;

        public ViewHolder(View view) {
            super(view);

            lyt_siswa = (LinearLayout) view.findViewById(R.id.lyt_siswa);

            txt_new = (TextView) view.findViewById(R.id.txt_new);
            txt_tgl_chat_siswa = (TextView) view.findViewById(R.id.txt_tgl_chat_siswa);
            txt_isi_chat_siswa = (TextView) view.findViewById(R.id.txt_isi_chat_siswa);

            lyt_sekolah = (LinearLayout) view.findViewById(R.id.lyt_sekolah);

            txt_tgl_chat_sekolah = (TextView) view.findViewById(R.id.txt_tgl_chat_sekolah);
            txt_isi_chat_sekolah = (TextView) view.findViewById(R.id.txt_isi_chat_sekolah);

        }
    }

    // berfungsi untuk mengatur komponen2 UI
    @Override
    public void onBindViewHolder(AdapterKritikSaran.ViewHolder holder, int position) {

        final ModelKritikSaran model= modelKritikSaran.get(position);

        // An exact, case-sensitive match; jenis must not be null. Both branches set both blocks'
        // visibility so a recycled row never shows the two blocks at once.
        if (model.getJenis().equals("SS")){
            holder.lyt_siswa.setVisibility(View.VISIBLE);
            holder.lyt_sekolah.setVisibility(View.GONE);

            holder.txt_tgl_chat_siswa.setText(HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getTgl_insert_db()));
            holder.txt_isi_chat_siswa.setText(model.getIsi_pesan());

        }else{
            holder.lyt_siswa.setVisibility(View.GONE);
            holder.lyt_sekolah.setVisibility(View.VISIBLE);

            // terbaca is only read for messages outside "SS", so only those rows need a non-null
            // value for it.
            if (model.getTerbaca().equals("0")){
                holder.txt_new.setVisibility(View.VISIBLE);
            }else {
                holder.txt_new.setVisibility(View.GONE);
            }

            holder.txt_tgl_chat_sekolah.setText(HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getTgl_insert_db()));
            holder.txt_isi_chat_sekolah.setText(model.getIsi_pesan());
        }




    }

    @Override
    public int getItemCount() {
        // Reflects the shared list's current size; the caller must notify the adapter after
        // changing the list.
        return modelKritikSaran.size();
    }
}
