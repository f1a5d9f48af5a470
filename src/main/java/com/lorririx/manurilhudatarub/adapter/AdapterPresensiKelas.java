/*
 * Lists daily attendance entries as cards showing day name, short date, status code and the
 * spelled-out status, with all four texts tinted by that status. The status code drives both
 * private helpers: get_ket_presensi maps it to an Indonesian label and set_text_color maps it to a
 * color resource. The cards are display-only; no click handling is attached.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.model.ModelPresensiKelas;

import java.util.ArrayList;

public class AdapterPresensiKelas extends RecyclerView.Adapter<AdapterPresensiKelas.ViewHolder> {

    private ArrayList<ModelPresensiKelas> modelPresensiKelas;
    /**
     * Needed by ContextCompat.getColor to resolve the status color resources.
     */
    Context context;

    public AdapterPresensiKelas(Context context,ArrayList<ModelPresensiKelas> modelPresensiKelas) {
        this.context = context;
        this.modelPresensiKelas = modelPresensiKelas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_presensi_kelas, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final ModelPresensiKelas model = modelPresensiKelas.get(position);

        holder.txt_hari.setText(model.getHari());
        holder.txt_tgl.setText(HelperFormatWaktuIndonesia.Konversi_string_tgl_short(model.getTgl(),false));
        holder.txt_status_presensi.setText(model.getStatus_presensi());
        // The label comes from the status code, e.g. "TM" gives "Terlambat Masuk" and "I" gives
        // "Ijin".
        holder.txt_ket_presensi.setText(get_ket_presensi(model.getStatus_presensi()));

        // set warna
        set_text_color(holder.txt_hari,model.getStatus_presensi());
        // Every text view gets a color on every bind, since a recycled view would otherwise keep
        // the previous row's tint; the helper's default branch guarantees some color for any code.
        set_text_color(holder.txt_tgl,model.getStatus_presensi());
        set_text_color(holder.txt_status_presensi,model.getStatus_presensi());
        set_text_color(holder.txt_ket_presensi,model.getStatus_presensi());

    }

    /**
     * Matches the six codes case-sensitively; any other code leaves the result as an empty string,
     * so the description text is blank. The status must not be null, as switching on a null String
     * throws NullPointerException.
     */
    private String get_ket_presensi(String status_presensi) {

        String str_ket_presensi = "";

        switch (status_presensi) {
            case "H": str_ket_presensi = "Hadir";break;
            case "I": str_ket_presensi = "Ijin";break;
            case "S": str_ket_presensi = "Sakit";break;
            case "A": str_ket_presensi = "Alpha";break;
            case "TM": str_ket_presensi = "Terlambat Masuk";break;
            case "PM": str_ket_presensi = "Pulang Mendahului";break;
        }

        return str_ket_presensi;
    }

    /**
     * Uses the same six codes as the label mapping; an unmatched code falls to the default, which
     * uses the H color, so unknown statuses are tinted like Hadir.
     */
    private void set_text_color(TextView txt_view, String status_presensi) {

        switch (status_presensi) {
            case "H": txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_H));break;
            case "I": txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_I));break;
            case "S": txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_S));break;
            case "A": txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_A));break;
            case "TM": txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_TM));break;
            case "PM": txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_PM));break;

            default: txt_view.setTextColor(ContextCompat.getColor(context, R.color.color_presensi_H));break;
        }
    }

    @Override
    public int getItemCount() {
        return modelPresensiKelas.size();
    }

    /**
     * Caches the four text views once per inflated view so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_hari,txt_tgl,txt_status_presensi,txt_ket_presensi;

        public ViewHolder(@NonNull View view) {
            super(view);

            txt_hari    = (TextView) view.findViewById(R.id.txt_hari);
            txt_tgl = (TextView) view.findViewById(R.id.txt_tgl);
            txt_status_presensi = (TextView) view.findViewById(R.id.txt_status_presensi);
            txt_ket_presensi = (TextView) view.findViewById(R.id.txt_ket_presensi);

        }
    }

}
