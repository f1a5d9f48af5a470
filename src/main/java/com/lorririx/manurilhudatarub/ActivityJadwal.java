/*
 * Shows the weekly timetable as seven tabs, Minggu to Sabtu, each holding a FragmentJadwal that
 * gets a kode_hari argument from 1 to 7 in tab order. It opens on the tab for today. The adapter
 * is set in setup_viewPager before setupWithViewPager links the tabs, so the tabs exist when
 * getTabAt selects one.
 */
package com.lorririx.manurilhudatarub;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorririx.manurilhudatarub.adapter.AdapterViewPagerJadwal;

import java.util.Calendar;

public class ActivityJadwal extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Jadwal Pelajaran");

        tabLayout = (TabLayout)findViewById(R.id.lyt_tab);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // Seven is more than the six neighbours any page can have, so all seven day fragments stay
        // alive once created and swiping between days does not recreate them.
        viewPager.setOffscreenPageLimit(7);
        setup_viewPager(viewPager);

        // tabs start at Sunday, matching Calendar.DAY_OF_WEEK (1 = Sunday)
        Calendar calendar = Calendar.getInstance();
        // Example: on a Wednesday DAY_OF_WEEK is 4, which gives index 3, the Rabu tab.
        int pos_tab = calendar.get(Calendar.DAY_OF_WEEK) -1;

        tabLayout.setupWithViewPager(viewPager);
        // This must follow setupWithViewPager; before that the layout has no tabs and getTabAt
        // would return null.
        tabLayout.getTabAt( pos_tab ).select();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag on MainActivity is set to true whenever this screen is destroyed.
        MainActivity.form_focus = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setup_viewPager(ViewPager vp){
        AdapterViewPagerJadwal adp_tab = new AdapterViewPagerJadwal(getSupportFragmentManager());

        Bundle bnd_minggu = new Bundle();
        Bundle bnd_senin = new Bundle();
        Bundle bnd_selasa = new Bundle();
        Bundle bnd_rabu = new Bundle();
        Bundle bnd_kamis = new Bundle();
        Bundle bnd_jumat = new Bundle();
        Bundle bnd_sabtu = new Bundle();
        // The kode_hari values follow Calendar.DAY_OF_WEEK numbering, with Minggu as 1 and Sabtu
        // as 7.
        bnd_minggu.putString("kode_hari","1");
        bnd_senin.putString("kode_hari","2");
        bnd_selasa.putString("kode_hari","3");
        bnd_rabu.putString("kode_hari","4");
        bnd_kamis.putString("kode_hari","5");
        bnd_jumat.putString("kode_hari","6");
        bnd_sabtu.putString("kode_hari","7");

        FragmentJadwal frg_minggu = new FragmentJadwal();
        FragmentJadwal frg_senin = new FragmentJadwal();
        FragmentJadwal frg_selasa = new FragmentJadwal();
        FragmentJadwal frg_rabu = new FragmentJadwal();
        FragmentJadwal frg_kamis = new FragmentJadwal();
        FragmentJadwal frg_jumat = new FragmentJadwal();
        FragmentJadwal frg_sabtu = new FragmentJadwal();
        frg_minggu.setArguments(bnd_minggu);
        frg_senin.setArguments(bnd_senin);
        frg_selasa.setArguments(bnd_selasa);
        frg_rabu.setArguments(bnd_rabu);
        frg_kamis.setArguments(bnd_kamis);
        frg_jumat.setArguments(bnd_jumat);
        frg_sabtu.setArguments(bnd_sabtu);

        // Tab order is the order of the addFragment calls, and the index computed in onCreate
        // depends on Minggu being first.
        adp_tab.addFragment(frg_minggu,"Minggu");
        adp_tab.addFragment(frg_senin,"Senin");
        adp_tab.addFragment(frg_selasa,"Selasa");
        adp_tab.addFragment(frg_rabu,"Rabu");
        adp_tab.addFragment(frg_kamis,"Kamis");
        adp_tab.addFragment(frg_jumat,"Jum'at");
        adp_tab.addFragment(frg_sabtu,"Sabtu");
        vp.setAdapter(adp_tab);
    }
}
