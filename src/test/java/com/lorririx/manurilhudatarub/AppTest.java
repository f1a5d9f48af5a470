package com.lorririx.manurilhudatarub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.SchoolServer;

/**
 * Shared set-up of the tests: the stand-in school server on the port of BuildConfig.Base_URL, and
 * the Firebase start that the manifest's provider does on a device.
 */
public abstract class AppTest {

    protected SchoolServer server;

    @Before
    public void startHost() throws Exception {
        // Retrofit answers on the main looper only on Android's VM, which it knows by this name.
        System.setProperty("java.vm.name", "Dalvik");
        URI base = URI.create(BuildConfig.Base_URL);
        server = new SchoolServer(base.getHost(), base.getPort(), new File("stubs"));
        server.start(5000, true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, BuildConfig.APPLICATION_ID + ".firebaseinitprovider");
        MainActivity.form_focus = true;
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper, where Retrofit answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Starts MainActivity as the launcher does and waits until the gallery has loaded. */
    protected ActivityController<MainActivity> startMain() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = main.get();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPagerGallery)).getAdapter() != null);
        return main;
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }
}
