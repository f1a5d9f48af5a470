/*
 * Binds ModelInfoSekolah entries into card_info_sekolah rows showing the title, the formatted
 * time, the description and an unread marker when terbaca is "0". Tapping a row opens
 * ActivityPhotoView with the first attachment URL, title, formatted time and description. It then
 * marks the item read in the local database through SQLiteDataHelper and hides the marker at once.
 * The list is held by reference, so the caller owns its contents and change notices.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.ActivityPhotoView;
import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelInfoSekolah;

import java.util.ArrayList;

// implementasi class RecyclerView.Adapter
public class AdapterInfoSekolah extends RecyclerView.Adapter<AdapterInfoSekolah.ViewHolder> {

    Context context;
    /**
     * Static, so each new adapter replaces the helper shared by every instance; the click handler
     * reads whichever helper was assigned last.
     */
    public static SQLiteDataHelper sqLiteDataHelper;

    // variabel untuk menampung array dari class ModelInfoSekolah
    private ArrayList<ModelInfoSekolah> modelInfoSekolah;

    public AdapterInfoSekolah(Context context, ArrayList<ModelInfoSekolah> modelInfoSekolah) {
        this.context =context;
        this.modelInfoSekolah = modelInfoSekolah;
        sqLiteDataHelper = new SQLiteDataHelper(context);

    }

    // berfungsi untuk inisialisasi layout item xml
    @Override
    public AdapterInfoSekolah.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // menghubungkan layout item xml ke class AdapterInfoSekolah
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_info_sekolah,viewGroup,false);
        return new AdapterInfoSekolah.ViewHolder(view);
    }

    // ViewHolder digunakan untuk menyimpan referensi layout item
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_title,txt_tgl,txt_desc,txt_new;

        public LinearLayout lyt_main;

        public ViewHolder(View view) {
            super(view);

            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_tgl = (TextView) view.findViewById(R.id.txt_tgl);
            txt_desc = (TextView) view.findViewById(R.id.txt_desc);
            txt_new = (TextView) view.findViewById(R.id.txt_new);
            lyt_main = (LinearLayout) view.findViewById(R.id.lyt_main);


        }
    }

    // berfungsi untuk mengatur komponen2 UI
    @Override
    public void onBindViewHolder(AdapterInfoSekolah.ViewHolder holder, int position) {

        final ModelInfoSekolah model= modelInfoSekolah.get(position);

        holder.txt_title.setText(model.getStr_title());
        holder.txt_tgl.setText(HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
        holder.txt_desc.setText(model.getStr_desc());

        // Visibility is set in both cases because recycled holders would otherwise keep the marker
        // of an earlier row.
        if (model.getTerbaca().equals("0")){
            holder.txt_new.setVisibility(View.VISIBLE);
        }else {
            holder.txt_new.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind, replacing the old one, so the captured model
        // always matches the row's current position.
        holder.lyt_main.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try{
                    Intent pindah= new Intent(context, ActivityPhotoView.class);

                    Bundle b1 = new Bundle();
                    b1.putString("url_image", model.getStr_lampiran_1());
                    b1.putString("title_image", model.getStr_title());
                    b1.putString("tgl_image", HelperFormatWaktuIndonesia.Konversi_string_waktu(model.getStr_tgl()));
                    b1.putString("desc_image", model.getStr_desc());

                    pindah.putExtras(b1);

                    pindah.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(pindah);

                    //tandai baca
                    sqLiteDataHelper.tandai_terbaca_item_info_sekolah(sqLiteDataHelper,context,model.getStr_id());
                    holder.txt_new.setVisibility(View.GONE);


                }catch (Exception e){
                    // Catches any exception in the handler, including one from the database
                    // update, and shows the same message in each case.
                    Toast.makeText(context, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return modelInfoSekolah.size();
    }
}
