/*
 * Sends today's permit letter with a picture picked through the system chooser. It then checks
 * that tile 2 opens the sent letter in the picture viewer instead of the form.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Today's permit letter, sent and then shown. The picked picture is decoded for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuratIjinTest extends AppTest {

    @Test
    public void permitIsUploadedThenTile2ShowsIt() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivitySuratIjin ijin = openTile(main, 2, ActivitySuratIjin.class);

        // The stub picture is copied to a temporary file, and that file's Uri is handed back as
        // the picker's result.
        File picture = File.createTempFile("surat", ".png");
        Files.copy(new File("stubs/files/surat_1.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ijin.findViewById(R.id.btn_pilih_gambar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ijin).getNextStartedActivityForResult();
        // The pick button starts a chooser that wraps an ACTION_GET_CONTENT intent for any image
        // type.
        Intent get_content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get_content.getAction());
        assertEquals("image/*", get_content.getType());
        // The result is delivered against the same request intent that was started, so the
        // activity receives the answer to its own request.
        shadowOf(ijin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) ijin.findViewById(R.id.txt_keterangan)).setText("Sakit demam");
        ijin.findViewById(R.id.btn_kirim).performClick();
        // A successful send finishes the form.
        waitFor(ijin::isFinishing);

        ActivityPhotoView photo = openTile(main, 2, ActivityPhotoView.class);
        assertEquals("Surat Ijin Siswa", text(photo.getWindow().getDecorView(), R.id.txt_title_image));
        assertEquals("Sakit demam", text(photo.getWindow().getDecorView(), R.id.txt_desc_image));
        String url = photo.getIntent().getStringExtra("url_image");
        // The uploaded file's URL starts with BuildConfig.Base_URL plus files/ijin_ and ends in
        // .png, like the picked picture.
        assertTrue(url, url.startsWith(BuildConfig.Base_URL + "files/ijin_") && url.endsWith(".png"));
    }
}
