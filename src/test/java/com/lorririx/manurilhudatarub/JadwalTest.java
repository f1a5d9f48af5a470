/*
 * Logs in, opens the timetable from tile 3, and checks three things: the seven day tabs, that
 * today's tab is selected, and that the Monday and Sunday pages fill their lessons.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorririx.manurilhudatarub.adapter.AdapterViewPagerJadwal;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timetable, a tab a day from Sunday, today's tab selected. */
@RunWith(RobolectricTestRunner.class)
public class JadwalTest extends AppTest {

    @Test
    public void sevenDayTabsEachLoadThatDaysLessons() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        ActivityJadwal jadwal = openTile(main, 3, ActivityJadwal.class);
        TabLayout tabs = jadwal.findViewById(R.id.lyt_tab);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Minggu", tabs.getTabAt(0).getText().toString());
        assertEquals("Sabtu", tabs.getTabAt(6).getText().toString());
        // Calendar counts Sunday as 1 and Saturday as 7, so subtracting one gives the tab index.
        // For example, a Monday, 2, expects tab 1.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, tabs.getSelectedTabPosition());

        ViewPager pager = jadwal.findViewById(R.id.view_pager);
        AdapterViewPagerJadwal days = (AdapterViewPagerJadwal) pager.getAdapter();
        // Measuring and laying out the pager makes it create its pages, so the day fragments get
        // attached and can fill their lists.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1800);
        FragmentJadwal senin = (FragmentJadwal) days.getItem(1);
        FragmentJadwal minggu = (FragmentJadwal) days.getItem(0);
        // Waits until Monday holds its two lessons and Sunday's page has a view whose progress bar
        // is no longer visible. Sunday's empty list is then a finished answer, not one still
        // loading.
        waitFor(() -> senin.modelJadwalPelajaran.size() == 2 && minggu.getView() != null
                && minggu.getView().findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        assertEquals("Matematika", senin.modelJadwalPelajaran.get(0).getNama_mapel());
        assertEquals("07:00 - 08:30", senin.modelJadwalPelajaran.get(0).getJam_mapel());
        assertEquals("Ahmad Fauzi, S.Pd", senin.modelJadwalPelajaran.get(1).getNama_guru());
        assertEquals(0, minggu.modelJadwalPelajaran.size());
    }
}
