package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.SchoolServer;

/**
 * Shared set-up of the tests: the stand-in school server on the address of BuildConfig.Base_URL,
 * and what the host does on a device before the app runs (Firebase's start, Android's VM name).
 */
public abstract class AppTest {

    protected SchoolServer server;

    @Before
    public void startHost() throws Exception {
        // Retrofit answers on the main looper only on Android's VM, which it knows by this name.
        System.setProperty("java.vm.name", "Dalvik");
        // The app reaches the server through BuildConfig.Base_URL itself. That URL needs an
        // explicit port, as getPort() is -1 otherwise.
        URI base = URI.create(BuildConfig.Base_URL);
        server = new SchoolServer(base.getHost(), base.getPort(), new File("stubs"));
        server.start(5000, true);
        // Clears the FirebaseApp left by an earlier test before the init provider starts one for
        // this test.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, BuildConfig.APPLICATION_ID + ".firebaseinitprovider");
        // The static flag outlives a test, so each test starts it from true.
        MainActivity.form_focus = true;
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper, where Retrofit answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 seconds. The looper runs before each check, so a
        // condition that is met at once costs no sleep.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the home screen's refresh tick run once. */
    protected static void tick() {
        // Advances the looper's clock, not wall time, so posted delays run without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** Starts MainActivity as the launcher does and waits until the gallery has loaded. */
    protected ActivityController<MainActivity> startMain() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) main.get().findViewById(R.id.viewPagerGallery)).getAdapter() != null);
        return main;
    }

    /** Starts the home screen and logs in through a menu tile, as a logged-out student does. */
    protected MainActivity startLoggedIn(String id_user, String password) throws InterruptedException {
        MainActivity main = startMain().get();
        main.findViewById(R.id.lyt_1).performClick();
        ActivityLogin login = next(ActivityLogin.class).get();
        ((EditText) login.findViewById(R.id.txt_id_user)).setText(id_user);
        ((EditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes only on success; tick then lets the home screen pick up the new student.
        waitFor(login::isFinishing);
        tick();
        return main;
    }

    /** Menu tile n of the home screen. */
    protected static View tile(MainActivity main, int tile) {
        // Looks the id up by name, so tile n must exist as lyt_n. An unknown name gives 0, and no
        // view is found.
        return main.findViewById(main.getResources().getIdentifier("lyt_" + tile, "id", main.getPackageName()));
    }

    /** Opens menu tile n of the home screen and returns the screen it starts. */
    protected static <T extends Activity> T openTile(MainActivity main, int tile, Class<T> type) throws InterruptedException {
        tile(main, tile).performClick();
        // A tile may start its screen only after a server reply.
        waitForStartedActivity();
        return next(type).get();
    }

    /** Waits until a screen has been started, as after a server's answer. */
    protected static void waitForStartedActivity() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The activity started last, checked for its type, then built and shown. */
    protected static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Taking the intent removes it from the queue, unlike the peek in waitForStartedActivity,
        // so each started screen is taken once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until the list has its rows laid out. */
    protected static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView rv = activity.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        // Rows exist as child views only after measure and layout.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Starts a screen's request and closes the screen while the server still holds the answer
     * back, as a rotation does; the late answer must leave no dialog and no failure message.
     */
    protected <T extends Activity> T closedWhileLoading(Supplier<ActivityController<T>> opening) throws InterruptedException {
        ActivityController<T> screen;
        // The screen opens and closes while this thread holds server.data's lock, so its answer
        // can go out only after the block.
        synchronized (server.data) {
            screen = opening.get();
            screen.pause().stop().destroy();
        }
        // Wall time for the late answer to arrive on Retrofit's thread, before the looper runs its
        // callback.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The opening screen must have shown a dialog; with none this throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("Koneksi Ke Server Gagal !", ShadowToast.getTextOfLatestToast());
        return screen.get();
    }

    /** The same for a screen that a click opens. */
    protected <T extends Activity> T closedWhileLoading(View opener, Class<T> type) throws InterruptedException {
        return closedWhileLoading(() -> {
            opener.performClick();
            return next(type);
        });
    }

    /** The page that a report screen shows; it goes to the WebView as base64. */
    protected static String webPage(ActivityWeb web) throws InterruptedException {
        WebView webView = web.findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        ShadowWebView.LoadData page = shadowOf(webView).getLastLoadData();
        // Decoding the base64 data as UTF-8 gives back the page text.
        assertEquals("base64", page.encoding);
        return new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    protected static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    protected static void pressDialog(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs whatever the button's handler posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void assertStored(String id, String nama) {
        // A new helper on the application context reads what the app stored.
        SQLiteDataHelper db = new SQLiteDataHelper(RuntimeEnvironment.getApplication());
        assertEquals(id, SQLiteDataHelper.get_id(db));
        assertEquals(nama, SQLiteDataHelper.get_nama(db));
    }
}
