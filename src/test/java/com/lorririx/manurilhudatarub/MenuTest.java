/*
 * Drives the popup menu of a logged-in student. Item 0 shares the app's text through a chooser.
 * Item 1 asks for confirmation, then logs out, clearing the stored student plus the badge and read
 * mark set beforehand.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu button of a logged-in student. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    /**
     * Opens the menu, takes the newest popup window from the application's shadow, finds its
     * ListView and clicks the item at the given position.
     */
    private static void chooseMenuItem(MainActivity main, int position) {
        main.findViewById(R.id.img_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        items.performItemClick(null, position, items.getAdapter().getItemId(position));
    }

    /**
     * Depth-first search for the first ListView in the view tree, returning null if there is none.
     * The loop condition stops at once for views that are not ViewGroups.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void shareSendsTheAppTextThroughAChooser() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        chooseMenuItem(main, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual share intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Presensi Online  Presensi Sekolah*"));
    }

    @Test
    public void logoutAsksThenClearsTheStudentAndTheReadLogs() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        SQLiteDataHelper db = new SQLiteDataHelper(main);
        // A read mark and a badge are set first, so the test can show that logout removes both.
        SQLiteDataHelper.tandai_terbaca_item_info_sekolah(db, main, "101");
        SQLiteDataHelper.set_str_badge_menu_5(db, "NEW");

        chooseMenuItem(main, 1);
        assertEquals("Yakin Logout dari Akun Andi Pratama ?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Logout ends by finishing MainActivity, so the checks wait for that.
        waitFor(main::isFinishing);

        assertTrue(ShadowToast.showedToast("Logout Berhasil"));
        assertStored("", "");
        assertEquals("", SQLiteDataHelper.get_str_badge_menu_5(db));
        assertFalse(SQLiteDataHelper.cek_terbaca_item_info_sekolah(db, main, "101"));
    }
}
