/*
 * Shows attendance grouped by day: each card holds a day name, full date, subject count and a
 * nested RecyclerView of that day's subject items, which opens and closes with height animations.
 * Binding builds a new AdapterPresensiMapelItem in a one-column grid for every card, resets the
 * card to closed, then opens position 0 if it has items. A tap on the header toggles between
 * expand and collapse based on the nested list's current visibility, and a day with no items shows
 * a toast instead. expand and collapse are static and work on any View through its layout params
 * and measured size.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.helper.HelperFormatWaktuIndonesia;
import com.lorririx.manurilhudatarub.model.ModelPresensiMapel;
import com.lorririx.manurilhudatarub.model.ModelPresensiMapelItem;

import java.util.ArrayList;

public class AdapterPresensiMapel extends RecyclerView.Adapter<AdapterPresensiMapel.ViewHolder> {

    private ArrayList<ModelPresensiMapel> modelPresensiMapel;
    Context context;

    public AdapterPresensiMapel(Context context,ArrayList<ModelPresensiMapel> modelPresensiMapel) {
        this.context = context;
        this.modelPresensiMapel = modelPresensiMapel;
    }

    @NonNull
    @Override
    public AdapterPresensiMapel.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_presensi_mapel, viewGroup, false);
        return new AdapterPresensiMapel.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPresensiMapel.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final ModelPresensiMapel model = modelPresensiMapel.get(position);

        holder.txt_hari.setText(model.getHari());
        holder.txt_tgl.setText(HelperFormatWaktuIndonesia.Konversi_string_tgl(model.getTgl(),false));

        // menampilkan data
        holder.list_modelPresensiMapelItem = modelPresensiMapel.get(position).getList_modelPresensiMapelItem();

        // mapping array list
        holder.adapterPresensiMapelItem = new AdapterPresensiMapelItem(context, holder.list_modelPresensiMapelItem);

        // inisialisasi layout manager dengan gridlayoutmanager
        holder.layoutManager = new GridLayoutManager(context, 1);
        // A GridLayoutManager with span count 1 lays the items out as a single column; the manager
        // and adapter are rebuilt on every bind, so a recycled holder never shows the previous
        // day's items.
        holder.rv_presensi_mapel.setLayoutManager(holder.layoutManager);
        // load data ke adapter
        holder.rv_presensi_mapel.setAdapter(holder.adapterPresensiMapelItem);
        // Tells RecyclerView that adapter changes do not resize the nested list itself; its height
        // is driven by the expand and collapse animations instead.
        holder.rv_presensi_mapel.setHasFixedSize(true);

        // The item count as a string; comparing it with "0" is the same test as an empty list, and
        // the final copy lets the click listener read it.
        final String str_jumlah_mapel = String.valueOf(modelPresensiMapel.get(position).getList_modelPresensiMapelItem().size());
        
        // A recycled holder may come from an opened card, so every card starts closed.
        holder.rv_presensi_mapel.setVisibility(View.GONE);
        // Rotation 0 marks a closed card and 180 an open one, so the arrow is reset together with
        // the list visibility.
        holder.btn_img_detail.setRotation(0f);

        if(!str_jumlah_mapel.equals("0")) {

            // e.g. a day with three items shows "3 Mapel".
            holder.txt_cnt_mapel.setText(str_jumlah_mapel+" Mapel");

            // default tampilkan item pertama
            if(position == 0){

                // animasi btn arrow
                holder.btn_img_detail.animate().rotation(180f).start();

                // Only the first day opens by default.
                expand(holder.rv_presensi_mapel);

            }

        }else {

            holder.txt_cnt_mapel.setText("0 Mapel");

        }

        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(!str_jumlah_mapel.equals("0")) {

                    // Visibility is the only open/closed state. A collapse keeps the view VISIBLE
                    // until its last frame, so a tap during a running collapse sees VISIBLE and
                    // collapses again rather than reopening.
                    if(holder.rv_presensi_mapel.getVisibility() == View.VISIBLE)
                    {

                        // animasi btn arrow
                        holder.btn_img_detail.animate().rotation(0f).start();

                        // menutup daftar mapel dengan animasi collapse
                        collapse(holder.rv_presensi_mapel);

                    }else {

                        // animasi btn arrow
                        holder.btn_img_detail.animate().rotation(180f).start();

                        // membuka daftar mapel dengan animasi expand
                        expand(holder.rv_presensi_mapel);

                    }

                } else {

                    // Shown instead of toggling, because a day with no items has nothing to open.
                    Toast.makeText(context, "Tidak Ada Mapel !", Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return modelPresensiMapel.size();
    }

    /**
     * Opens the view from 1 px to its full natural height, then leaves it at WRAP_CONTENT. The
     * target's parent must be a View, since its width fixes the measuring width.
     */
    public static void expand(final View target) {
        // Width is forced to the parent's width and height is left unspecified, so
        // getMeasuredHeight gives the full height the content wants at that width.
        target.measure(View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = target.getMeasuredHeight();

        // Height is set to 1 px before the view becomes visible, so the first drawn frame is
        // almost flat and then grows.
        target.getLayoutParams().height = 1;
        target.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames scale the measured height, e.g. targetHeight 480 at
                // interpolatedTime 0.5 gives 240 px; the last frame switches to WRAP_CONTENT so
                // later content changes can still resize it.
                target.getLayoutParams().height = interpolatedTime == 1
                        ? RecyclerView.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                target.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that the view's bounds change, so
                // the surrounding layout is redone each frame.
                return true;
            }
        };

        // Duration is the height in dp taken as milliseconds, e.g. 480 px at density 3 gives 160
        // ms, so taller lists animate longer at the same speed.
        a.setDuration((int)(targetHeight / target.getContext().getResources().getDisplayMetrics().density));
        target.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height to nothing, then hides it.
     */
    public static void collapse(final View target) {
        final int initialHeight = target.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view and leaves the height param at the previous
                // frame's small value; expand sets the height again before any reopening, so that
                // value is not reused.
                if(interpolatedTime == 1){
                    target.setVisibility(View.GONE);
                }else{
                    // e.g. initialHeight 480 at interpolatedTime 0.25 gives 480 - 120 = 360 px.
                    target.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    target.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Same speed rule as expand: the height in dp becomes the duration in milliseconds.
        a.setDuration((int)(initialHeight / target.getContext().getResources().getDisplayMetrics().density));
        target.startAnimation(a);
    }

    /**
     * The constructor fills only the views; list_modelPresensiMapelItem, adapterPresensiMapelItem
     * and layoutManager stay null until onBindViewHolder sets them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_hari, txt_tgl, txt_cnt_mapel;
        public RecyclerView rv_presensi_mapel;
        public ArrayList<ModelPresensiMapelItem> list_modelPresensiMapelItem;
        public AdapterPresensiMapelItem adapterPresensiMapelItem;
        public GridLayoutManager layoutManager;
        public ImageView btn_img_detail;
        public LinearLayout lyt_main;

        public ViewHolder(@NonNull View view) {
            super(view);
            txt_hari    = (TextView) view.findViewById(R.id.txt_hari);
            txt_tgl     = (TextView) view.findViewById(R.id.txt_tgl);
            txt_cnt_mapel = (TextView) view.findViewById(R.id.txt_cnt_mapel);
            rv_presensi_mapel = (RecyclerView) view.findViewById(R.id.rv_presensi_mapel);
            lyt_main    = (LinearLayout) view.findViewById(R.id.lyt_main);
            btn_img_detail  = (ImageView) view.findViewById(R.id.btn_img_detail);
        }
    }
}
