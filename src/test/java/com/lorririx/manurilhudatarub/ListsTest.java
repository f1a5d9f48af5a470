/*
 * Drives the notice, invitation, summons, feedback and counselling screens through their menu
 * tiles. It checks the per-row new marker, the read date the server records, screens closed before
 * their answer arrives, sending feedback, and the counselling totals and colours. Rows are taken
 * as RecyclerView children once list() is given the expected row count, and opened rows are
 * checked through the next started ActivityPhotoView.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lists: notices, invitations, summons, feedback and counselling notes. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTest {

    /**
     * Reads the visibility of the new marker in the given row: VISIBLE while unread, GONE once
     * read.
     */
    private static int visibility(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.txt_new).getVisibility();
    }

    /**
     * Scans the named array of the server's data for the record with the given id and returns its
     * tgl_baca string, or null when no record has that id.
     */
    private String tglBaca(String group, String id) {
        for (JsonElement e : server.data.getAsJsonArray(group)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("tgl_baca").getAsString();
        }
        return null;
    }

    @Test
    public void infoSekolahIsNewUntilOpened() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivityInfoSekolah info = openTile(main, 4, ActivityInfoSekolah.class);
        RecyclerView rv = list(info, R.id.rv_info_sekolah, 2);
        assertEquals(View.VISIBLE, visibility(rv, 0));
        // A click on the card opens the picture viewer, titled after the notice.
        rv.getChildAt(0).findViewById(R.id.lyt_main).performClick();
        assertEquals("Libur Semester", next(ActivityPhotoView.class).get().getIntent().getStringExtra("title_image"));
        info.finish();

        // Reopening the screen reloads the rows. Row 0 now stays read, while row 1, never opened,
        // still shows the marker.
        info = openTile(main, 4, ActivityInfoSekolah.class);
        rv = list(info, R.id.rv_info_sekolah, 2);
        assertEquals(View.GONE, visibility(rv, 0));
        assertEquals(View.VISIBLE, visibility(rv, 1));
    }

    @Test
    public void unreadInvitationIsMarkedReadByTheServerBeforeItOpens() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivitySuratUndangan undangan = openTile(main, 5, ActivitySuratUndangan.class);
        RecyclerView rv = list(undangan, R.id.rv_surat_undangan, 2);
        assertEquals(View.VISIBLE, visibility(rv, 0));
        assertEquals(View.GONE, visibility(rv, 1));
        rv.getChildAt(0).findViewById(R.id.lyt_main).performClick();
        // The unread letter opens only after the server holds a read date for record 201. The test
        // therefore first waits for that date and then for the viewer to start.
        waitFor(() -> !tglBaca("surat_undangan", "201").isEmpty());
        waitForStartedActivity();
        assertEquals("Undangan Rapat Orang Tua", next(ActivityPhotoView.class).get().getIntent().getStringExtra("title_image"));

        // A read letter opens at once.
        rv.getChildAt(1).findViewById(R.id.lyt_main).performClick();
        assertEquals("Undangan Pentas Seni", next(ActivityPhotoView.class).get().getIntent().getStringExtra("title_image"));
        undangan.finish();
        // A fresh screen loads row 0 without the marker, so the read state set by the click
        // survives reloading.
        rv = list(openTile(main, 5, ActivitySuratUndangan.class), R.id.rv_surat_undangan, 2);
        assertEquals(View.GONE, visibility(rv, 0));
    }

    @Test
    public void unreadSummonsIsMarkedReadByTheServerBeforeItOpens() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivitySuratPanggilan panggilan = openTile(main, 6, ActivitySuratPanggilan.class);
        RecyclerView rv = list(panggilan, R.id.rv_surat_panggilan, 1);
        assertEquals(View.VISIBLE, visibility(rv, 0));
        rv.getChildAt(0).findViewById(R.id.lyt_main).performClick();
        waitForStartedActivity();
        assertEquals("Panggilan Orang Tua", next(ActivityPhotoView.class).get().getIntent().getStringExtra("title_image"));
        assertFalse(tglBaca("surat_panggilan", "301").isEmpty());
        // Unlike the invitation screen, this row's marker is already gone without reopening the
        // list.
        assertEquals(View.GONE, visibility(rv, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsClosedWhileLoadingDropTheLateAnswer() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        // Each entry holds a tile number, the screen class that tile opens, and the id of that
        // screen's list.
        Object[][] screens = {{4, ActivityInfoSekolah.class, R.id.rv_info_sekolah}, {5, ActivitySuratUndangan.class, R.id.rv_surat_undangan},
                {6, ActivitySuratPanggilan.class, R.id.rv_surat_panggilan}, {8, ActivityKritikSaran.class, R.id.rv_kritik_saran},
                {9, ActivityBK.class, R.id.rv_bk}};
        for (Object[] s : screens) {
            // The cast is unchecked because the table stores plain Class objects. The class name
            // serves as the assertion message, so a failure names the screen whose list was filled
            // after closing.
            Activity screen = closedWhileLoading(tile(main, (int) s[0]), (Class<Activity>) s[1]);
            assertEquals(s[1].toString(), 0, ((RecyclerView) screen.findViewById((int) s[2])).getAdapter().getItemCount());
        }
    }

    @Test
    public void feedbackIsSentAndTheSchoolsReplyMarkedRead() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivityKritikSaran kritik = openTile(main, 8, ActivityKritikSaran.class);
        RecyclerView rv = list(kritik, R.id.rv_kritik_saran, 2);
        // Row 0 is the student's own message, shown in the student bubble. Row 1 starts with the
        // new marker.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.lyt_siswa).getVisibility());
        assertEquals(View.VISIBLE, visibility(rv, 1));

        ((EditText) kritik.findViewById(R.id.txt_isi_pesan)).setText("Terima kasih, Pak");
        kritik.findViewById(R.id.btn_kirim).performClick();
        // Sending appends the message as a third row and empties the input, and row 1 is then
        // shown without its marker.
        rv = list(kritik, R.id.rv_kritik_saran, 3);
        assertEquals("Terima kasih, Pak", text(rv.getChildAt(2), R.id.txt_isi_chat_siswa));
        assertEquals("", ((TextView) kritik.findViewById(R.id.txt_isi_pesan)).getText().toString());
        assertEquals(View.GONE, visibility(rv, 1));
    }

    @Test
    public void counsellingNotesShowTotalsAndEachKind() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivityBK bk = openTile(main, 9, ActivityBK.class);
        RecyclerView rv = list(bk, R.id.rv_bk, 3);
        // There are three rows, the Prestasi count is 2, and row 2 is of kind Pelanggaran. So rows
        // 0 and 1 are the two Prestasi notes, and row 2 is the only Pelanggaran.
        assertEquals("2", ((TextView) bk.findViewById(R.id.txt_cnt_prestasi)).getText().toString());
        assertEquals("25", ((TextView) bk.findViewById(R.id.txt_point_prestasi)).getText().toString());
        assertEquals("10", ((TextView) bk.findViewById(R.id.txt_point_pelanggaran)).getText().toString());

        View prestasi = rv.getChildAt(0);
        assertEquals("Prestasi", text(prestasi, R.id.txt_jenis_catatan));
        assertEquals("20 POIN", text(prestasi, R.id.txt_poin));
        assertEquals("Apresiasi", text(prestasi, R.id.txt_tindakan));
        // The colour of the points text depends on the kind: one value for Prestasi, another for
        // Pelanggaran.
        assertEquals(Color.parseColor("#00A205"), ((TextView) prestasi.findViewById(R.id.txt_poin)).getCurrentTextColor());
        View pelanggaran = rv.getChildAt(2);
        assertEquals("Pelanggaran", text(pelanggaran, R.id.txt_jenis_catatan));
        assertEquals("Terlambat masuk sekolah", text(pelanggaran, R.id.txt_deskripsi));
        assertEquals("Tindakan", text(pelanggaran, R.id.txt_tindakan));
        assertEquals(Color.parseColor("#A80000"), ((TextView) pelanggaran.findViewById(R.id.txt_poin)).getCurrentTextColor());
        // Only the end of the date is checked, so any text before the day number is left open.
        assertTrue(text(pelanggaran, R.id.txt_tgl_catatan).endsWith("9 Desember 2026"));
    }
}
