package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void homeLoadsServerAndGallery() throws Exception {
        MainActivity main = startMain().get();
        ViewPager pager = main.findViewById(R.id.viewPagerGallery);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(main.findViewById(R.id.img_menu_12));
        assertEquals("", ((TextView) main.findViewById(R.id.lbl_user)).getText().toString());
    }
}
