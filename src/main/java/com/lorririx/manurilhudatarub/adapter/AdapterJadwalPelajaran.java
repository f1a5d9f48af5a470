package com.lorririx.manurilhudatarub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.model.ModelJadwalPelajaran;

import java.util.ArrayList;

// implementasi class RecyclerView.Adapter
public class AdapterJadwalPelajaran extends RecyclerView.Adapter<AdapterJadwalPelajaran.ViewHolder> {

    /**
     * Kept but not read by the binding code.
     */
    Context context;

    // variabel untuk menampung array dari class ModelJadwalPelajaran
    private ArrayList<ModelJadwalPelajaran> modelJadwalPelajaran;

    /**
     * Keeps the caller's list itself, so FragmentJadwal can refill it and then call
     * notifyDataSetChanged.
     */
    public AdapterJadwalPelajaran(Context context, ArrayList<ModelJadwalPelajaran> modelJadwalPelajaran) {
        this.context =context;
        this.modelJadwalPelajaran = modelJadwalPelajaran;
    }

    // berfungsi untuk inisialisasi layout item xml
    @Override
    public AdapterJadwalPelajaran.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // menghubungkan layout item xml ke class AdapterJadwalPelajaran
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_jadwal_pelajaran,viewGroup,false);
        return new AdapterJadwalPelajaran.ViewHolder(view);
    }

    // ViewHolder digunakan untuk menyimpan referensi layout item
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_mapel,txt_jam,txt_guru;


        public ViewHolder(View view) {
            super(view);

            txt_mapel = (TextView) view.findViewById(R.id.txt_mapel);
            txt_jam = (TextView) view.findViewById(R.id.txt_jam);
            txt_guru = (TextView) view.findViewById(R.id.txt_guru);

        }
    }

    // berfungsi untuk mengatur komponen2 UI
    @Override
    public void onBindViewHolder(AdapterJadwalPelajaran.ViewHolder holder, int position) {

        // Shows the three strings exactly as prepared by the caller, for example "07:00 - 07:45"
        // as the time.
        final ModelJadwalPelajaran model= modelJadwalPelajaran.get(position);

        holder.txt_jam.setText(model.getJam_mapel());
        holder.txt_mapel.setText(model.getNama_mapel());
        holder.txt_guru.setText(model.getNama_guru());


    }

    @Override
    public int getItemCount() {
        return modelJadwalPelajaran.size();
    }
}
