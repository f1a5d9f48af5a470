/*
 * Shows one picture full width under its title, date and text, all taken from the launching
 * intent's extras, and sets the action bar title to the picture's title. Glide loads the image and
 * keeps the downloaded source data in its disk cache.
 */
package com.lorririx.manurilhudatarub;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows one picture with its title, date and text, from the extras url_image, title_image,
 * tgl_image and desc_image.
 */
public class ActivityPhotoView extends AppCompatActivity {

    TextView txt_title_image, txt_tgl_image, txt_desc_image;
    ImageView img_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        // The activity must be started with extras, since getExtras() returns null when none were
        // added. A single missing key only yields a null string.
        Bundle extras = getIntent().getExtras();
        String url_image = extras.getString("url_image");
        String title_image = extras.getString("title_image");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title_image);

        txt_title_image = (TextView) findViewById(R.id.txt_title_image);
        txt_tgl_image = (TextView) findViewById(R.id.txt_tgl_image);
        txt_desc_image = (TextView) findViewById(R.id.txt_desc_image);
        img_photo = (ImageView) findViewById(R.id.img_photo);

        txt_title_image.setText(title_image);
        txt_tgl_image.setText(extras.getString("tgl_image"));
        txt_desc_image.setText(extras.getString("desc_image"));

        // DiskCacheStrategy.SOURCE caches the original downloaded data rather than the resized
        // result.
        Glide.with(this).load(url_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_photo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
