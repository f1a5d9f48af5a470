/*
 * Binds one day row and one lesson row for each attendance code, through AdapterPresensiKelas and
 * AdapterPresensiMapelItem. It checks that both rows show the same label and text colour for that
 * code. The three arrays are parallel by index, and the unknown code X expects an empty label and
 * the H colour.
 */
package com.lorririx.manurilhudatarub.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lorririx.manurilhudatarub.R;
import com.lorririx.manurilhudatarub.model.ModelPresensiKelas;
import com.lorririx.manurilhudatarub.model.ModelPresensiMapelItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each attendance code's label and colour, by day and by lesson; an unknown code. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCodesTest {

    private static final String[] CODES = {"H", "I", "S", "A", "TM", "PM", "X"};
    private static final String[] LABELS = {"Hadir", "Ijin", "Sakit", "Alpha", "Terlambat Masuk", "Pulang Mendahului", ""};
    private static final int[] COLOURS = {R.color.color_presensi_H, R.color.color_presensi_I, R.color.color_presensi_S,
            R.color.color_presensi_A, R.color.color_presensi_TM, R.color.color_presensi_PM, R.color.color_presensi_H};

    /**
     * Robolectric's application, used both to build the adapters and to resolve the expected
     * colours.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayAndLessonRowsShowEachCodesLabelAndColour() {
        ArrayList<ModelPresensiKelas> days = new ArrayList<>();
        ArrayList<ModelPresensiMapelItem> lessons = new ArrayList<>();
        for (String code : CODES) {
            // Every day gets the same date and day name, so only the code differs between rows.
            ModelPresensiKelas day = new ModelPresensiKelas();
            day.setTgl("2026-12-08");
            day.setHari("Selasa");
            day.setStatus_presensi(code);
            days.add(day);
            ModelPresensiMapelItem lesson = new ModelPresensiMapelItem();
            lesson.setStatus_presensi(code);
            lessons.add(lesson);
        }
        AdapterPresensiKelas byDay = new AdapterPresensiKelas(context, days);
        AdapterPresensiMapelItem byLesson = new AdapterPresensiMapelItem(context, lessons);
        // A bare FrameLayout is the parent for inflating rows, since holders are created and bound
        // by hand without a RecyclerView.
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < CODES.length; i++) {
            AdapterPresensiKelas.ViewHolder d = byDay.onCreateViewHolder(parent, 0);
            byDay.onBindViewHolder(d, i);
            AdapterPresensiMapelItem.ViewHolder l = byLesson.onCreateViewHolder(parent, 0);
            byLesson.onBindViewHolder(l, i);
            // The colour resource is resolved to its int value so it compares with
            // getCurrentTextColor, and the code is used as the failure message.
            int colour = ContextCompat.getColor(context, COLOURS[i]);
            assertEquals(LABELS[i], d.txt_ket_presensi.getText().toString());
            assertEquals(LABELS[i], l.txt_ket_presensi.getText().toString());
            // The day row colours its day name, and the lesson row its subject name.
            assertEquals(CODES[i], colour, d.txt_hari.getCurrentTextColor());
            assertEquals(CODES[i], colour, l.txt_mapel.getCurrentTextColor());
        }
    }
}
