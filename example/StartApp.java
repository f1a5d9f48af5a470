/*
 * Runs MainActivity under Robolectric with native graphics on a 360 by 780 dp screen, then reports
 * what the home screen shows: each visible non-empty text, whether the latest dialog is showing,
 * and a PNG rendered from the whole window. print walks the view tree depth-first, so texts come
 * out in child order.
 */
package com.lorririx.manurilhudatarub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): the stand-in server, then MainActivity as the launcher starts it;
 * prints the home screen's texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = startMain().get();
        Thread.sleep(1500); // Glide fetches the gallery pictures
        waitFor(() -> true);

        View root = main.getWindow().getDecorView().getRootView();
        print(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("HOME dialog: " + (dialog != null && dialog.isShowing() ? "shown" : "none"));
        // The bitmap takes the root's laid-out size. A root that was never laid out has width or
        // height zero, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HOME screenshot: target/home.png");
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so texts inside hidden
        // containers are skipped as well as empty ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("HOME text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
