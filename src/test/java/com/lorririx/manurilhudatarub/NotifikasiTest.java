/*
 * Feeds push messages straight to MyFirebaseMessagingService, as the FCM host would, and checks
 * what follows. That covers the stored notification list with opening and long-press deletion,
 * menu badges and posted system notifications, pushes ignored while logged out, and a new token
 * reaching the server. Posted notifications are read back by id from the shadow
 * NotificationManager.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorririx.manurilhudatarub.helper.MyFirebaseMessagingService;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored notifications and push messages, as the FCM host delivers them. */
@RunWith(RobolectricTestRunner.class)
public class NotifikasiTest extends AppTest {

    /**
     * Builds a data-only message with a fixed date, the given title, a description of "Pesan "
     * plus the title, and param_1; param_2 to param_5 are sent empty. A new service instance is
     * created for each push, and onMessageReceived is called on it directly.
     */
    private static void push(String title, String param_1) {
        Map<String, String> data = new HashMap<>();
        data.put("tgl_notif", "2026-12-08 07:15:00");
        data.put("title_notif", title);
        data.put("desc_notif", "Pesan " + title);
        data.put("param_1", param_1);
        for (String p : new String[]{"param_2", "param_3", "param_4", "param_5"}) data.put(p, "");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("100000000000@fcm.googleapis.com").setData(data).build());
    }

    /**
     * Returns the notification posted under the id, or null when none was posted.
     */
    private static Notification posted(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void storedNotificationIsListedOpenedAndDeleted() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        push("Presensi Kelas", "2026-12-08");
        ActivityNotifikasi notifikasi = openTile(main, 12, ActivityNotifikasi.class);
        RecyclerView rv = list(notifikasi, R.id.rv_notifikasi, 1);
        View row = rv.getChildAt(0);
        assertEquals("Presensi Kelas", text(row, R.id.txt_title));
        // The stored date 2026-12-08 07:15:00 is shown as day, short month, year and time, here 8
        // Des 2026 and 07:15.
        assertEquals("8 Des 2026    07:15", text(row, R.id.txt_tgl));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_new).getVisibility());

        row.findViewById(R.id.lyt_main).performClick();
        Intent presensi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPresensi.class.getName(), presensi.getComponent().getClassName());
        // The push's param_1 becomes the tgl_presensi extra of the attendance screen the row
        // opens.
        assertEquals("2026-12-08", presensi.getStringExtra("tgl_presensi"));
        // Reloading the static list shows that opening the row saved it as read, with terbaca "1".
        ActivityNotifikasi.load_notifikasi();
        assertEquals("1", ActivityNotifikasi.modelNotifikasi.get(0).getTerbaca());

        // A long press, held and released as a finger does, asks to delete and opens nothing.
        View card = row.findViewById(R.id.lyt_main);
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for one second passes the system long-press timeout, so the card handles the
        // touch as a long press rather than a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Hapus Item Notifikasi ?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void pushSetsTheBadgeOfItsMenuOrStoresTheMessage() throws Exception {
        startLoggedIn("1001", "andi123");
        SQLiteDataHelper db = new SQLiteDataHelper(RuntimeEnvironment.getApplication());

        push("Surat Panggilan", "");
        // The title decides which badge and notification id a push uses. Surat Panggilan sets the
        // menu 6 badge and posts id 3; Pengumuman sets menu 12 and posts id 6.
        assertEquals("NEW", SQLiteDataHelper.get_str_badge_menu_6(db));
        assertEquals("Surat Panggilan", posted(3).extras.getString(Notification.EXTRA_TITLE));

        push("Pengumuman", "");
        assertEquals("NEW", SQLiteDataHelper.get_str_badge_menu_12(db));
        assertEquals("Pesan Pengumuman", posted(6).extras.getString(Notification.EXTRA_TEXT));
        // After two pushes the main icon count reads 2, and the refresh flag stays Y until tick()
        // runs.
        assertEquals("2", SQLiteDataHelper.get_cnt_badge_main_icon(db));
        assertEquals("Y", SQLiteDataHelper.get_refresh_badge(db));
        tick();
        assertEquals("N", SQLiteDataHelper.get_refresh_badge(db));
    }

    @Test
    public void pushIsIgnoredWhileLoggedOut() throws Exception {
        startMain();
        push("Info Sekolah", "");
        SQLiteDataHelper db = new SQLiteDataHelper(RuntimeEnvironment.getApplication());
        // While logged out, an Info Sekolah push neither sets the menu 4 badge nor posts
        // notification 1.
        assertEquals("", SQLiteDataHelper.get_str_badge_menu_4(db));
        assertEquals(null, posted(1));
    }

    @Test
    public void newTokenIsStoredAndSentWithTheGallery() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-baru");
        main.finish();
        // Starting MainActivity again sends the stored token, and the first student record on the
        // server then holds it.
        startMain();
        assertEquals("token-baru", server.data.getAsJsonArray("siswa").get(0).getAsJsonObject().get("firebase_token").getAsString());
    }
}
