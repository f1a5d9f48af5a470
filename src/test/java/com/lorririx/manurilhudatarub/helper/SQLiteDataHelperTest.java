/*
 * Runs SQLiteDataHelper on a real SQLite database under Robolectric. The tests check that stored
 * user values keep their quote characters and that setting a badge turns the refresh flag from N
 * to Y. They also check that read marks are kept and cleared separately for each list, and that
 * notification rows are picked out by receive time, date and title together.
 */
package com.lorririx.manurilhudatarub.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store that the badges, the read-logs and the notification list rest on. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDataHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so both fields are created again every
     * time; the first test relies on starting values such as the N refresh flag.
     */
    private final SQLiteDataHelper db = new SQLiteDataHelper(context);

    @Test
    public void valuesWithQuotesAreStoredAndBadgesRaiseTheRefreshFlag() {
        SQLiteDataHelper.set_nama(db, "Ma'ruf O'Brien");
        assertEquals("Ma'ruf O'Brien", SQLiteDataHelper.get_nama(db));
        // A key that was never set reads back as an empty string, not null.
        assertEquals("", SQLiteDataHelper.get_var_user(db, "tidak_ada"));

        assertEquals("N", SQLiteDataHelper.get_refresh_badge(db));
        SQLiteDataHelper.set_str_badge_menu_9(db, "NEW");
        assertEquals("Y", SQLiteDataHelper.get_refresh_badge(db));
        assertEquals("NEW", SQLiteDataHelper.get_str_badge_menu_9(db));
    }

    @Test
    public void readLogsMarkOnceAndClearPerList() {
        SQLiteDataHelper.tandai_terbaca_item_kritik_saran(db, context, "7");
        // The same id is marked twice on purpose, and the check below must still report it as
        // read.
        SQLiteDataHelper.tandai_terbaca_item_kritik_saran(db, context, "7");
        SQLiteDataHelper.tandai_terbaca_item_catatan_bk(db, context, "7");
        assertTrue(SQLiteDataHelper.cek_terbaca_item_kritik_saran(db, context, "7"));
        // Marks belong to one list, so id 7 marked in two other lists is still unread in the
        // school info list.
        assertFalse(SQLiteDataHelper.cek_terbaca_item_info_sekolah(db, context, "7"));

        // Clearing the kritik_saran list leaves the catatan_bk mark for the same id in place.
        SQLiteDataHelper.hapus_semua_item_terbaca_kritik_saran(db, context);
        assertFalse(SQLiteDataHelper.cek_terbaca_item_kritik_saran(db, context, "7"));
        assertTrue(SQLiteDataHelper.cek_terbaca_item_catatan_bk(db, context, "7"));
    }

    @Test
    public void notificationsAreMatchedByReceiveTimeDateAndTitle() {
        SQLiteDataHelper.simpan_item_notifikasi(db, "2026-12-08 07:00:00", "2026-12-08 06:59:00", "Presensi Kelas", "a", "2026-12-08", "", "", "", "");
        SQLiteDataHelper.simpan_item_notifikasi(db, "2026-12-08 07:00:00", "2026-12-08 06:59:00", "Presensi Jadwal", "b", "2026-12-08", "", "", "", "");
        // Both rows share receive time and date and differ only in title, so this mark and the
        // delete below must each use the title to reach exactly one row.
        SQLiteDataHelper.tandai_terbaca_item_notifikasi(db, context, "2026-12-08 07:00:00", "2026-12-08 06:59:00", "Presensi Jadwal");
        SQLiteDataHelper.hapus_item_notifikasi(db, context, "2026-12-08 07:00:00", "2026-12-08 06:59:00", "Presensi Kelas");

        // Reads the table directly: one row must remain, and its terbaca column reads back as the
        // string 1.
        android.database.Cursor cur = db.getReadableDatabase().rawQuery("SELECT title_notif, terbaca FROM tbl_notifikasi", null);
        assertEquals(1, cur.getCount());
        cur.moveToFirst();
        assertEquals("Presensi Jadwal", cur.getString(0));
        assertEquals("1", cur.getString(1));
        cur.close();
    }
}
