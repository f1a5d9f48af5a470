/*
 * Binds a list of ModelPresensiMapelItem rows to card_presensi_mapel_item cards in a RecyclerView,
 * one card per list entry. Each row's status code from getStatus_presensi does two jobs: it picks
 * the label text through get_ket_presensi and the color that set_text_color applies to all five
 * text views. Tapping a card starts ActivityWeb with the row's class, subject and teacher ids and
 * a fixed title in its extras.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.ActivityWeb;
import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.model.ModelPresensiMapelItem;

import java.util.ArrayList;

public class AdapterPresensiMapelItem extends RecyclerView.Adapter<AdapterPresensiMapelItem.ViewHolder> {
    /**
     * Used to look up colors and to start ActivityWeb. It need not be an Activity, which is why
     * the start intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    Context context;
    /**
     * This is the caller's own list, kept by reference. getItemCount and onBindViewHolder read it
     * directly, so a change to it shows only after a notify call on the adapter.
     */
    private ArrayList<ModelPresensiMapelItem> modelPresensiMapelItem;

    public AdapterPresensiMapelItem(Context context, ArrayList<ModelPresensiMapelItem> modelPresensiMapelItem){
        this.context = context;
        this.modelPresensiMapelItem = modelPresensiMapelItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_presensi_mapel_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The row is final so the click listener can capture it. The listener is replaced on every
        // bind, so a recycled card always opens the row it currently shows.
        final ModelPresensiMapelItem model = modelPresensiMapelItem.get(position);
        holder.txt_mapel.setText(model.getNama_mapel());
        // Start and end times are joined with a spaced dash, e.g. "07:00" and "07:45" give "07:00
        // - 07:45".
        holder.txt_jam.setText(model.getJam_mulai() + " - " + model.getJam_selesai());
        holder.txt_nama_guru.setText(model.getNama_guru());
        holder.txt_status_presensi.setText(model.getStatus_presensi());
        // An unknown code gives an empty label. A null code makes the String switch in
        // get_ket_presensi throw NullPointerException out of this method.
        holder.txt_ket_presensi.setText(get_ket_presensi(model.getStatus_presensi()));
        // All five views get the same color. Every view is recolored on every bind because a
        // recycled view would otherwise keep the previous row's color.
        set_text_color(holder.txt_mapel, model.getStatus_presensi());
        set_text_color(holder.txt_jam, model.getStatus_presensi());
        set_text_color(holder.txt_nama_guru, model.getStatus_presensi());
        set_text_color(holder.txt_status_presensi, model.getStatus_presensi());
        set_text_color(holder.txt_ket_presensi, model.getStatus_presensi());
        holder.card_mapel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ActivityWeb.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title_app", "Rekap Presensi Mapel");
                    mBundle.putString("id_kelas", model.getId_kelas());
                    mBundle.putString("id_mapel", model.getId_mapel());
                    mBundle.putString("id_guru", model.getId_guru());
                    intent.putExtras(mBundle);
                    // Starting an activity from a Context that is not an Activity requires a new
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(context, "Loading Gagal", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps the codes H, I, S, A, TM and PM to their labels. Any other code falls out of the switch
     * to the empty string, e.g. "X" gives "".
     */
    private String get_ket_presensi(String status_presensi) {
        switch (status_presensi) {
            case "H":
                return "Hadir";
            case "I":
                return "Ijin";
            case "S":
                return "Sakit";
            case "A":
                return "Alpha";
            case "TM":
                return "Terlambat Masuk";
            case "PM":
                return "Pulang Mendahului";
        }
        return "";
    }

    /**
     * Colors txt by status, and unknown codes use the H color. Any exception, such as a null
     * status, is swallowed. In that case the view keeps whatever color it had, which on a recycled
     * view is the previous row's.
     */
    private void set_text_color(TextView txt, String status_presensi) {
        try{
            switch (status_presensi){
                case "H":
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_H));
                    break;
                case "I":
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_I));
                    break;
                case "S":
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_S));
                    break;
                case "A":
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_A));
                    break;
                case "TM":
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_TM));
                    break;
                case "PM":
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_PM));
                    break;
                default:
                    txt.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_H));
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return modelPresensiMapelItem.size();
    }

    /**
     * Looks up the five text views and the clickable CardView once per inflated card, so binding
     * needs no further findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_mapel, txt_jam, txt_nama_guru, txt_status_presensi, txt_ket_presensi;
        public CardView card_mapel;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_mapel = (TextView) itemView.findViewById(R.id.txt_mapel);
            txt_jam = (TextView) itemView.findViewById(R.id.txt_jam);
            txt_nama_guru = (TextView) itemView.findViewById(R.id.txt_nama_guru);
            txt_status_presensi = (TextView) itemView.findViewById(R.id.txt_status_presensi);
            txt_ket_presensi = (TextView) itemView.findViewById(R.id.txt_ket_presensi);
            card_mapel = (CardView) itemView.findViewById(R.id.card_mapel);
        }
    }
}
