/*
 * Runs the app's start under Robolectric and prints where it lands. It starts AuctionService with
 * port 0, points SplashScreen.serviceUrl at it and launches SplashScreen with a launcher intent.
 * It then polls for the next started activity, builds that screen from its intent and walks its
 * view tree, printing each visible TextView's id, text and hint. The service is stopped in
 * finally, so a failed wait does not leave it running.
 */
package izm.yazilim.saattim;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import auctionws.AuctionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's start under Robolectric, its host here: starts the web service stand-in on 127.0.0.1,
 * points SplashScreen.serviceUrl at it, launches SplashScreen as the launcher does, waits for the
 * next screen and prints it with the text of each view it shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AuctionService service = AuctionService.start(0);
        SplashScreen.serviceUrl = service.url();
        try {
            Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            Intent next = null;
            // Up to 300 rounds of 50 ms, about 15 seconds. Each round runs queued main-looper work
            // and then checks for a started activity, and the sleep lets work outside the main
            // looper advance between checks.
            for (int i = 0; i < 300 && next == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            if (next == null)
                throw new AssertionError("SplashScreen opened no screen");
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
        } finally {
            service.stop();
        }
    }

    private static void print(View view) {
        // The return comes before the ViewGroup walk, so a hidden view's children are skipped as
        // well.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getResourceEntryName throws for NO_ID, so views without an id print with an empty id
            // instead.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // The hint is added in brackets only when one is set.
            System.out.println("  " + id + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
