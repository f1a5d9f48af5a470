/*
 * Drives MainActivity under Robolectric against the server from AppTest, changing server.data
 * before a start to get different replies. Each test then checks toasts, dialogs, shared
 * preferences and the SQLite store. AppTest builds a new server before each test. The tests cover
 * a normal start, an unknown school, pop-up, version and session dialogs, null and malformed
 * replies, cleanup after the screen closes, and opening a photo from the gallery.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The home screen, and the answers of the server that it must handle. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * Builds a new HelperSP on the application context at each call instead of keeping one in a
     * field.
     */
    private static HelperSP sp() {
        return new HelperSP(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeLooksUpServerLoadsGalleryAndAsksBeforeExit() throws Exception {
        MainActivity main = startMain().get();
        // Startup records the address it looked up under base_server, and here that address must
        // equal the build's Base_URL.
        assertEquals(BuildConfig.Base_URL, sp().getSP("base_server", ""));
        ViewPager pager = main.findViewById(R.id.viewPagerGallery);
        // The server's reply must give exactly three gallery pages.
        assertEquals(3, pager.getAdapter().getCount());
        // No user is stored, so the user id label stays empty.
        assertEquals("", ((TextView) main.findViewById(R.id.lbl_id_user)).getText().toString());

        // Back on the home screen must ask for confirmation in a dialog rather than close at once.
        main.onBackPressed();
        assertEquals("Keluar Presensi Sekolah ?", dialogMessage());
    }

    @Test
    public void unknownSchoolClosesTheApp() throws Exception {
        // With a different school id, the lookup finds no server for this app, so the screen must
        // finish and show a toast.
        server.data.getAsJsonObject("sekolah").addProperty("id_sekolah", "OTHER_SCHOOL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main::isFinishing);
        assertEquals("Base Server Not Found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldAppVersionAnnouncementAndEndedSessionShowDialogs() throws Exception {
        JsonObject sekolah = server.data.getAsJsonObject("sekolah");
        // A non-empty pop_up must be shown as a dialog when the screen starts.
        sekolah.addProperty("pop_up", "Besok upacara bendera");
        MainActivity main = startMain().get();
        assertEquals("Besok upacara bendera", dialogMessage());

        // pop_up is cleared so that the next dialog can only come from the version check.
        sekolah.addProperty("pop_up", "");
        // A min_version_code above the app's own version must bring up the server's pesan_update
        // text.
        sekolah.addProperty("min_version_code", 21);
        // The old screen is finished first, so the latest dialog belongs to the new start.
        main.finish();
        main = startMain().get();
        assertEquals(sekolah.get("pesan_update").getAsString(), dialogMessage());
        // min_version_code is lowered again so that the update dialog cannot hide the session
        // dialog below.
        sekolah.addProperty("min_version_code", 20);
        main.finish();

        // A stored student whom the server doesn't know as logged in is logged out on OK.
        SQLiteDataHelper db = new SQLiteDataHelper(RuntimeEnvironment.getApplication());
        SQLiteDataHelper.set_id(db, "2");
        SQLiteDataHelper.set_nama(db, "Siti Aminah");
        main = startMain().get();
        assertTrue(dialogMessage().startsWith("Sesi login"));
        pressDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor(main::isFinishing);
        // Both the id and the name must be emptied, not only the id.
        assertStored("", "");
    }

    @Test
    public void nullAndBrokenRepliesAreReported() throws Exception {
        // Marks the server as checked today in the same yyyy-MM-dd form, so the stored base_server
        // below is the address the request goes to.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        sp().setSP("tgl_last_cek_base_server", today);

        // A server address without the app's API answers 404: no body.
        sp().setSP("base_server", BuildConfig.Base_URL + "lama/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null body gives a toast and then a dialog; the test waits for the toast and checks the
        // dialog afterwards.
        waitFor(() -> "NULL Response ......".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Server Tidak Meresponse Request !", dialogMessage());
        main.finish();

        // A reply without the gallery's keys.
        sp().setSP("base_server", BuildConfig.Base_URL);
        // This is the same edit as in unknownSchoolClosesTheApp. Because today's server check is
        // skipped, the failure shows up in the gallery parsing instead.
        server.data.getAsJsonObject("sekolah").addProperty("id_sekolah", "OTHER_SCHOOL");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "EXTRACT DATA ERROR !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closedHomeDropsItsRequestAndStopsRefreshAndSlideShow() throws Exception {
        // A home screen closed during its first request must not store any server address.
        closedWhileLoading(() -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("", sp().getSP("base_server", ""));

        // Takes a snapshot of the live threads, so only threads started by this home screen are
        // counted next.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> home = startMain();
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        // Keeps only new java.util.Timer threads, which are named Timer-N by default, and expects
        // exactly one.
        timers.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        // Destroying the screen must cancel that timer, so its thread has to end within a second.
        home.pause().stop().destroy();
        timers.get(0).join(1000);
        assertFalse(timers.get(0).isAlive());

        SQLiteDataHelper db = new SQLiteDataHelper(RuntimeEnvironment.getApplication());
        // A refresh flag set after the screen is gone must still read Y after one tick, which
        // shows that the refresh no longer runs.
        SQLiteDataHelper.set_refresh_badge(db, "Y");
        tick();
        assertEquals("Y", SQLiteDataHelper.get_refresh_badge(db));
    }

    @Test
    public void galleryCardOpensThePhotoView() throws Exception {
        MainActivity main = startMain().get();
        ViewPager pager = main.findViewById(R.id.viewPagerGallery);
        // ViewPager creates its page views only during layout, so it has to be measured and laid
        // out before a card can be clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 480);
        pager.getChildAt(0).findViewById(R.id.cv_gallery).performClick();
        ActivityPhotoView photo = next(ActivityPhotoView.class).get();
        String title = text(photo.getWindow().getDecorView(), R.id.txt_title_image);
        // The first page can be any gallery entry, so any of the three titles is accepted.
        assertTrue(title, title.equals("MOS") || title.equals("Ruang Belajar") || title.equals("Marching Band"));
        assertTrue(text(photo.getWindow().getDecorView(), R.id.txt_desc_image).length() > 0);
    }
}
