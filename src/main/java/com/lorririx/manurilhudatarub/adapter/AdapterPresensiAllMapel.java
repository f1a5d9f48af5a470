/*
 * Shows per-subject attendance totals for a class as cards: subject name, teacher, overall count
 * and six per-status counts, each prefixed with its status code. Counts are displayed as the model
 * holds them, with no arithmetic here. A tap on a card opens ActivityWeb with a fixed title plus
 * the class, subject and teacher ids as extras, unless the overall count is "0", in which case a
 * toast is shown instead.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.ActivityWeb;
import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.model.ModelPresensiAllMapel;

import java.util.ArrayList;

public class AdapterPresensiAllMapel extends RecyclerView.Adapter<AdapterPresensiAllMapel.ViewHolder> {

    private ArrayList<ModelPresensiAllMapel> modelPresensiAllMapel;
    /**
     * Used for the toasts and to start ActivityWeb from inside the click listener.
     */
    Context context;

    public AdapterPresensiAllMapel(Context context,ArrayList<ModelPresensiAllMapel> modelPresensiAllMapel) {
        this.context = context;
        this.modelPresensiAllMapel = modelPresensiAllMapel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_presensi_all_mapel, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final ModelPresensiAllMapel model = modelPresensiAllMapel.get(position);

        holder.txt_mapel.setText(model.getNama_mapel());
        holder.txt_nama_guru.setText(model.getNama_guru());
        // Counts are printed as given with a label, e.g. a cnt_h of "12" shows as "H : 12" and a
        // cnt_all of "30" as "30 Presensi".
        holder.txt_total_presensi.setText(model.getCnt_all()+" Presensi");
        holder.total_H.setText("H : "+model.getCnt_h());
        holder.total_I.setText("I : "+model.getCnt_i());
        holder.total_S.setText("S : "+model.getCnt_s());
        holder.total_A.setText("A : "+model.getCnt_a());
        holder.total_TM.setText("TM : "+model.getCnt_tm());
        holder.total_PM.setText("PM : "+model.getCnt_pm());

        holder.cv_kelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A string comparison: only the exact text "0" counts as no data, so any other
                // value, even an empty one, goes on to open the web view.
                if(model.getCnt_all().equals("0")){

                    Toast.makeText(context, "Tidak Ada Data Presensi ! ", Toast.LENGTH_SHORT).show();

                }else{

                    try {

                        Intent web_act = new Intent (context, ActivityWeb.class);
                        Bundle b = new Bundle();
                        // ActivityWeb receives these four strings under these keys; the ids come
                        // straight from the tapped model.
                        b.putString("title_app", "Rekap Presensi Mapel");
                        b.putString("id_kelas", model.getId_kelas());
                        b.putString("id_mapel", model.getId_mapel());
                        b.putString("id_guru", model.getId_guru());
                        web_act.putExtras(b);
                        // Needed because the context may not be an Activity, and starting an
                        // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        web_act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(web_act);

                    } catch (Exception e) {

                        // An exception while building or starting the intent is turned into this
                        // short toast instead of propagating out of the click handler.
                        Toast.makeText(context, "Loading Gagal", Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return modelPresensiAllMapel.size();
    }

    /**
     * Looks up the nine text views and the card once per inflated view; cv_kelas is the card that
     * receives the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_mapel,txt_nama_guru,txt_total_presensi,total_H,total_I,total_S,total_A,total_TM,total_PM;
        public CardView cv_kelas;

        public ViewHolder(@NonNull View view) {
            super(view);

            txt_mapel = (TextView) view.findViewById(R.id.txt_mapel);
            txt_nama_guru = (TextView) view.findViewById(R.id.txt_nama_guru);
            txt_total_presensi = (TextView) view.findViewById(R.id.txt_total_presensi);
            total_H = (TextView) view.findViewById(R.id.total_H);
            total_I = (TextView) view.findViewById(R.id.total_I);
            total_S = (TextView) view.findViewById(R.id.total_S);
            total_A = (TextView) view.findViewById(R.id.total_A);
            total_TM = (TextView) view.findViewById(R.id.total_TM);
            total_PM    = (TextView) view.findViewById(R.id.total_PM);
            cv_kelas = (CardView) view.findViewById(R.id.cv_kelas);


        }
    }

}
