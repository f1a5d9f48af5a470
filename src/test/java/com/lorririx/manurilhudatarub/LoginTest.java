/*
 * Covers logging in. A right password stores the student and fills the home header. A wrong one
 * shows the server's message and stores nothing, and a login screen closed before its answer
 * arrives also stores nothing.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Logging in from a menu tile. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void rightPasswordStoresTheStudentAndHomeShowsIt() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        assertStored("1", "Andi Pratama");
        assertEquals("Andi Pratama", ((TextView) main.findViewById(R.id.lbl_user)).getText().toString());
        assertEquals("XI IPA 1", ((TextView) main.findViewById(R.id.lbl_kelas)).getText().toString());
        assertEquals("ID Siswa: 1001", ((TextView) main.findViewById(R.id.lbl_id_user)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        MainActivity main = startMain().get();
        // While no student is logged in, the menu button leads to the login screen instead of the
        // popup menu.
        main.findViewById(R.id.img_menu).performClick();
        ActivityLogin login = next(ActivityLogin.class).get();
        ((EditText) login.findViewById(R.id.txt_id_user)).setText("1001");
        ((EditText) login.findViewById(R.id.txt_password)).setText("salah");
        login.findViewById(R.id.btn_login).performClick();
        // Polls until the dialog shows the server's message. A RuntimeException from dialogMessage
        // counts as not yet, so polling goes on.
        waitFor(() -> {
            try {
                return dialogMessage().equals("ID Siswa atau Password Salah !");
            } catch (RuntimeException e) {
                return false;
            }
        });
        assertFalse(login.isFinishing());
        assertStored("", "");
    }

    @Test
    public void loginClosedWhileLoadingStoresNothing() throws Exception {
        MainActivity main = startMain().get();
        // Tile 1 also leads to the login screen while logged out.
        tile(main, 1).performClick();
        // This form of closedWhileLoading takes a supplier that fills the form, sends it, and
        // returns the controller of the screen to close.
        closedWhileLoading(() -> {
            ActivityController<ActivityLogin> login = next(ActivityLogin.class);
            ((EditText) login.get().findViewById(R.id.txt_id_user)).setText("1001");
            ((EditText) login.get().findViewById(R.id.txt_password)).setText("andi123");
            login.get().findViewById(R.id.btn_login).performClick();
            return login;
        });
        assertStored("", "");
    }
}
