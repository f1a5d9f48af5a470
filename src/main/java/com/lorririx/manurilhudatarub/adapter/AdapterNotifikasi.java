/*
 * Binds notification records to cards in a RecyclerView, showing the formatted date, title,
 * description and a "new" badge while the read flag is "0". A tap passes the item's tgl_db,
 * tgl_notif and title to the shared SQLiteDataHelper, hides the badge, and for the two presensi
 * titles opens ActivityPresensi with param_1 as the date. A long press opens a Ya/Tidak dialog
 * whose Ya branch passes the same three values to the helper's delete call and then calls
 * ActivityNotifikasi.load_notifikasi(). The adapter never edits its own list, so the display only
 * changes through that reload.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.ActivityNotifikasi;
import com.lorririx.manurilhudatarub.ActivityPresensi;
import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelNotifikasi;

import java.util.ArrayList;

public class AdapterNotifikasi extends RecyclerView.Adapter<AdapterNotifikasi.ViewHolder> {

    /**
     * The caller's list is kept by reference; getItemCount and binding both read it directly, and
     * nothing in this class adds or removes entries.
     */
    private ArrayList<ModelNotifikasi> modelNotifikasi;
    /**
     * Used for the confirmation dialog and for starting ActivityPresensi; the appcompat
     * AlertDialog.Builder needs an Activity context with an AppCompat theme.
     */
    Context context;
    /**
     * Shared helper supplied by the caller; both the tap and the delete confirmation go through it
     * and pass the helper itself as the first argument.
     */
    SQLiteDataHelper db_helper;

    public AdapterNotifikasi(Context context, ArrayList<ModelNotifikasi> modelNotifikasi, SQLiteDataHelper db_helper) {
        this.context = context;
        this.modelNotifikasi = modelNotifikasi;
        this.db_helper = db_helper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_notifikasi, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final ModelNotifikasi model = modelNotifikasi.get(position);
        holder.txt_tgl.setText(HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getTgl_notif()));
        holder.txt_title.setText(model.getTitle_notif());
        holder.txt_desc.setText(model.getDesc_notif());

        // Both branches are needed because holders are recycled, so a badge shown for an unread
        // row must be hidden again for a read one; only the exact string "0" counts as unread.
        if(model.getTerbaca().equals("0")){
            holder.txt_new.setVisibility(View.VISIBLE);
        }else{
            holder.txt_new.setVisibility(View.GONE);
        }

        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three values together identify the row for the helper; the badge is then
                // hidden directly so the card changes without waiting for a rebind.
                db_helper.tandai_terbaca_item_notifikasi(db_helper,context,model.getTgl_db(),model.getTgl_notif(),model.getTitle_notif());
                holder.txt_new.setVisibility(View.GONE);

                // aktif presensi
                if(model.getTitle_notif().equals("Presensi Jadwal") || model.getTitle_notif().equals("Presensi Kelas")){
                    Bundle b = new Bundle();
                    b.putString("tgl_presensi",model.getParam_1());
                    Intent intent = new Intent(context, ActivityPresensi.class);
                    intent.putExtras(b);
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });

        // berikan event ketika item card view di click long / on hold
        holder.lyt_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                konfirm_delete(model.getTgl_db(),model.getTgl_notif(),model.getTitle_notif());
                // The long press is consumed, so the click doesn't also mark or open the item.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelNotifikasi.size();
    }

    /**
     * The three values captured from the bound model reach the Ya handler unchanged, so the delete
     * targets the same row the long press was on.
     */
    private void konfirm_delete(String tgl_db, String tgl_notif, String title_notif) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // set pesan dari dialog
        builder.setMessage("Hapus Item Notifikasi ?");
        // Cancelable, so back or an outside tap closes the dialog without deleting, the same as
        // choosing Tidak.
        builder.setCancelable(true);

        // action ketika tombol "Tidak" di tekan
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // tutup dialog ini
                dialog.cancel();
            }
        });

        // action ketika tombol "Ya" di tekan
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // hapus item notifikasi

                db_helper.hapus_item_notifikasi(db_helper,context,tgl_db,tgl_notif,title_notif);
                // This adapter does not remove the item from its list or notify RecyclerView
                // itself, so the visible list only updates through this static reload after the
                // helper call.
                ActivityNotifikasi.load_notifikasi();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Caches the card's four text views and its clickable root once per inflated view; lyt_main
     * carries both the tap and the long-press listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_title,txt_tgl,txt_desc,txt_new;
        public LinearLayout lyt_main;

        public ViewHolder(@NonNull View view) {
            super(view);

            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tgl = (TextView) view.findViewById(R.id.txt_tgl);
            txt_desc = (TextView) view.findViewById(R.id.txt_desc);
            txt_new = (TextView) view.findViewById(R.id.txt_new);
            lyt_main   = (LinearLayout) view.findViewById(R.id.lyt_main);


        }
    }

}
