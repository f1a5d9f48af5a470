/*
 * Supplies ViewPager pages, one card_gallery_home view for each ModelGalleryHome in a caller-owned
 * list. Each page shows the title and an image loaded with Glide. Tapping a page opens
 * ActivityPhotoView with the image URL, title, an empty date and the description as extras. Each
 * page view is also its key object, so isViewFromObject compares the view with the key and
 * destroyItem removes that view from the container.
 */
package com.lorririx.manurilhudatarub.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorririx.manurilhudatarub.ActivityPhotoView;
import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.model.ModelGalleryHome;

import java.util.ArrayList;

public class AdapterGalleryHome extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<ModelGalleryHome> list_ModelGalleryHome;
    private Context context;

    public AdapterGalleryHome(Context context, ArrayList<ModelGalleryHome> list_ModelGalleryHome) {
        this.context = context;
        this.list_ModelGalleryHome = list_ModelGalleryHome;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list_ModelGalleryHome.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so this equality check is
        // what matches a page to its view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.card_gallery_home,container,false);


        CardView cv_gallery=view.findViewById(R.id.cv_gallery);
        cv_gallery.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try{
                    Intent pindah= new Intent(context, ActivityPhotoView.class);

                    Bundle b1 = new Bundle();
                    // The list is read at tap time with the captured position, so the tap uses
                    // whatever entry is then at that index; an index out of range is caught below
                    // and shown as a toast.
                    b1.putString("url_image", list_ModelGalleryHome.get(position).getUrl_img());
                    b1.putString("title_image", list_ModelGalleryHome.get(position).getTitle());
                    b1.putString("tgl_image", "");
                    b1.putString("desc_image", list_ModelGalleryHome.get(position).getDescription());

                    pindah.putExtras(b1);

                    // Needed when context is not an Activity, since starting an activity from such
                    // a context requires a new task.
                    pindah.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(pindah);

                }catch (Exception e){
                    Toast.makeText(context, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                }

            }
        });

        TextView txt_title_gallery=view.findViewById(R.id.txt_title_gallery);
        ImageView image=view.findViewById(R.id.image);

        txt_title_gallery.setText(list_ModelGalleryHome.get(position).getTitle());

        // SOURCE caches the original downloaded image data on disk rather than only resized
        // results.
        Glide.with(context).load(list_ModelGalleryHome.get(position).getUrl_img())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);

        // The page must be added to the container before it is returned, or the pager would have a
        // key with nothing displayed.
        container.addView(view,0);
        return view;
    }
}
