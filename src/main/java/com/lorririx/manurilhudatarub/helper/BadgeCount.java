package com.lorririx.manurilhudatarub.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.manurilhudatarub.R;

/**
 * Draws a menu icon with its badge text on top, as one image for an ImageView.
 */
public class BadgeCount {

    /**
     * Inflates the badge layout with the icon and the text, then renders it to a bitmap. An empty
     * text hides the badge, so only the icon is drawn.
     */
    public static Drawable convertLayoutToImage(Context context, String str_badge, int drawable_icon) {
        // With no parent, the root's layout params are ignored; the size comes from the measure
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.badge_menu, null);

        ImageView img_icon = view.findViewById(R.id.img_icon);
        img_icon.setImageResource(drawable_icon);

        TextView txt_badge = view.findViewById(R.id.txt_badge);
        // A null text throws here; pass "" for no badge.
        if (str_badge.equals("")) {
            txt_badge.setVisibility(View.GONE);
        } else {
            txt_badge.setText(str_badge);
        }

        // UNSPECIFIED lets the view take its content's natural size. A width or height of 0 would
        // make createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // ARGB_8888 keeps the transparency around the icon, at four bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
