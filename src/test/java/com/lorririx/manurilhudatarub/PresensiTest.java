/*
 * Moves the attendance screen to the week of 8 December 2026 with its date picker. It then checks
 * the by-day and by-lesson lists, the expanding lesson cards, screens closed before their answer
 * arrives, and the recap pages the server renders. The lists live in static fields of
 * ActivityPresensi, so the tests wait on their sizes.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.manurilhudatarub.adapter.AdapterPresensiMapel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Attendance, by day and by lesson, and its recaps. */
@RunWith(RobolectricTestRunner.class)
public class PresensiTest extends AppTest {

    /**
     * Waits for the student's name so the first load has finished before the picker opens. The
     * picker's month is zero-based, so 11 means December, and the week counts as loaded once four
     * day rows are there.
     */
    private ActivityPresensi openWeekOf8December() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivityPresensi presensi = openTile(main, 1, ActivityPresensi.class);
        waitFor(() -> ((TextView) presensi.findViewById(R.id.txt_nama)).length() > 0);
        presensi.findViewById(R.id.lyt_tgl_presensi).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ActivityPresensi.modelPresensiKelas.size() == 4);
        return presensi;
    }

    @Test
    public void datePickerLoadsThatWeekByDayAndByLesson() throws Exception {
        ActivityPresensi presensi = openWeekOf8December();
        assertEquals(":   Andi Pratama", ((TextView) presensi.findViewById(R.id.txt_nama)).getText().toString());
        assertEquals(":   Dra. Sri Wahyuni", ((TextView) presensi.findViewById(R.id.txt_wali_kelas)).getText().toString());
        assertEquals("Selasa    8 Desember 2026", ((TextView) presensi.findViewById(R.id.lbl_tgl_presensi)).getText().toString());

        RecyclerView kelas = list(presensi, R.id.rv_presensi_kelas, 4);
        assertEquals("Sakit", text(kelas.getChildAt(1), R.id.txt_ket_presensi));
        assertEquals("Terlambat Masuk", text(kelas.getChildAt(2), R.id.txt_ket_presensi));

        RecyclerView mapel = list(presensi, R.id.rv_presensi_mapel, 3);
        // Lesson cards are grouped by day. Card 1 counts 2 Mapel, and its nested lesson list stays
        // hidden until the card is clicked.
        assertEquals("2 Mapel", text(mapel.getChildAt(1), R.id.txt_cnt_mapel));
        View day = mapel.getChildAt(1);
        RecyclerView lessons = day.findViewById(R.id.rv_presensi_mapel);
        assertEquals(View.GONE, lessons.getVisibility());
        day.findViewById(R.id.lyt_main).performClick();
        assertEquals(View.VISIBLE, lessons.getVisibility());
        // The nested list is laid out before collapsing. The clock is then advanced two seconds so
        // that anything posted for the collapse has run before GONE is checked.
        lessons.layout(0, 0, 1080, 2000);
        day.findViewById(R.id.lyt_main).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, lessons.getVisibility());

        // A card recycled from the opened first day shows a later day closed.
        AdapterPresensiMapel adapter = ActivityPresensi.adapterPresensiMapel;
        // A holder bound to position 0 shows its lessons once the clock advances. Binding the same
        // holder to position 2 must reset both the list's visibility and the arrow's rotation
        // rather than keep the first day's state.
        AdapterPresensiMapel.ViewHolder holder = adapter.createViewHolder(mapel, 0);
        adapter.bindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, holder.rv_presensi_mapel.getVisibility());
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.rv_presensi_mapel.getVisibility());
        assertEquals(0f, holder.btn_img_detail.getRotation(), 0f);
    }

    @Test
    public void screensClosedWhileLoadingDropTheLateAnswer() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        // The day list is static, so an answer handled after closing would show up here; zero rows
        // means it was dropped.
        closedWhileLoading(tile(main, 1), ActivityPresensi.class);
        assertEquals(0, ActivityPresensi.modelPresensiKelas.size());

        ActivityPresensi presensi = openTile(main, 1, ActivityPresensi.class);
        // The all-lessons recap is opened from a screen whose day rows have already loaded.
        waitFor(() -> ActivityPresensi.modelPresensiKelas.size() > 0);
        ActivityPresensiAllMapel all = closedWhileLoading(presensi.findViewById(R.id.lyt_rekap_mapel), ActivityPresensiAllMapel.class);
        assertEquals(0, ((RecyclerView) all.findViewById(R.id.rv_presensi_all_mapel)).getAdapter().getItemCount());
    }

    @Test
    public void recapsOpenTheServersReports() throws Exception {
        ActivityPresensi presensi = openWeekOf8December();

        presensi.findViewById(R.id.lyt_rekap_kelas).performClick();
        // The class recap page carries the chosen week's count for each of the codes H, I, S, A
        // and TM.
        assertTrue(webPage(next(ActivityWeb.class).get()).contains("H: 4 &nbsp; I: 1 &nbsp; S: 1 &nbsp; A: 0 &nbsp; TM: 1"));

        // A lesson row opens the recap of its subject.
        RecyclerView lessons = list(presensi, R.id.rv_presensi_mapel, 3).getChildAt(0).findViewById(R.id.rv_presensi_mapel);
        // The nested list of day card 0 is measured and laid out so its lesson rows exist as
        // children; row 1 is Fisika.
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 2000);
        lessons.getChildAt(1).findViewById(R.id.card_mapel).performClick();
        assertTrue(webPage(next(ActivityWeb.class).get()).contains("Rekap Presensi Fisika"));

        presensi.findViewById(R.id.lyt_rekap_mapel).performClick();
        ActivityPresensiAllMapel all = next(ActivityPresensiAllMapel.class).get();
        RecyclerView subjects = list(all, R.id.rv_presensi_all_mapel, 3);
        // The all-lessons screen lists 3 subjects. The first, Matematika, has 4 records and one
        // PM, and its card opens a recap with the same PM count.
        assertEquals("4 Presensi", text(subjects.getChildAt(0), R.id.txt_total_presensi));
        assertEquals("PM : 1", text(subjects.getChildAt(0), R.id.total_PM));
        subjects.getChildAt(0).findViewById(R.id.cv_kelas).performClick();
        String page = webPage(next(ActivityWeb.class).get());
        assertTrue(page, page.contains("Rekap Presensi Matematika") && page.contains("PM: 1"));
    }
}
