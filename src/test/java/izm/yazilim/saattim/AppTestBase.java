/*
 * Gives every app test a fresh service instance and helpers that move through activities the way
 * the app chains them. A test starts SplashScreen with launch, takes each started intent with
 * nextActivity and builds it with open. idleUntil pumps the main looper until a condition holds,
 * because the service calls finish on other threads. startService resets the static SplashScreen
 * fields so that one test's login and cached lists do not carry into the next.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import auctionws.AuctionService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against the web service stand-in: each test starts a fresh service and drives the
 * screens as the app joins them. Tasks run on real threads, so waits idle the main looper until
 * their results arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AuctionService service;

    @Before
    public void startService() {
        // The app reads the service address from SplashScreen.serviceUrl, so it is pointed at this
        // instance before any activity starts.
        service = AuctionService.start(0);
        SplashScreen.serviceUrl = service.url();
        // Static fields outlive a single test, so the login and cached lists are cleared here.
        SplashScreen.memberId = 0;
        SplashScreen.pendingProducts = null;
        SplashScreen.salonList = null;
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String str(int id) {
        return app().getString(id);
    }

    protected static void idleUntil(BooleanSupplier done) {
        // Allows up to 400 rounds with 25 ms sleeps, roughly 10 seconds plus idling time, before
        // failing.
        for (int i = 0; i < 400; i++) {
            // Idling runs work posted to the main thread, such as task results, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The next activity the app starts, waiting for it. */
    protected static Intent nextActivity() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity also removes the intent from the shadow's queue, so successive
        // calls return successive starts.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Idles a little and checks that no activity was started. */
    protected static Intent startedNow() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToastUntil() {
        // Returns the first toast text that appears; callers reset ShadowToast beforehand so an
        // old toast cannot end the wait.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches SplashScreen with these credentials stored (none when user is null). */
    protected static Intent launch(String user, String password) {
        // The credentials go into the Muzayede preferences under uyeKullaniciAdi and uyeSifre, and
        // commit writes them before SplashScreen is built. A null user leaves whatever was saved
        // earlier in the test.
        if (user != null)
            app().getSharedPreferences("Muzayede", Context.MODE_PRIVATE).edit()
                    .putString("uyeKullaniciAdi", user).putString("uyeSifre", password).commit();
        // setup takes the activity through create, start and resume.
        Robolectric.buildActivity(SplashScreen.class).setup();
        return nextActivity();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent);
        try {
            // The activity class comes from the intent's component, so open builds whichever
            // screen the app asked for.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed in so the new activity sees the same extras.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs ali in from the start and opens Anasayfa. */
    protected static Anasayfa home() {
        return open(launch("ali", "ali123"));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity checks find no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
