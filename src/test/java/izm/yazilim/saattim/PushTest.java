/*
 * Drives MyFirebaseMessagingService directly. A data message with title, body and kod should post
 * a notification whose tap intent opens SplashScreen with kod as an int extra. Two messages must
 * give two notifications, each keeping its own kod. onNewToken should store the token, along with
 * SplashScreen.deviceId, in the Muzayede preferences.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: a data message becomes a notification that opens SplashScreen; a new token is stored. */
public class PushTest extends AppTestBase {

    /**
     * A data-only message: kod travels as a string here, yet the tap intent is read back with
     * getIntExtra, so the service must parse it.
     */
    private static RemoteMessage message(String title, String body, String kod) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        data.put("kod", kod);
        return new RemoteMessage("gonderen", data);
    }

    @Test
    public void messageBecomesNotificationOpeningSplashWithKod() throws Exception {
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        messaging.onMessageReceived(message("Yeni teklif", "Antika Cep Saati için teklif verildi", "5"));
        // Main-looper time passes between the two messages, and the first one's kod 5 must still
        // be on its intent after the second posts kod 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        messaging.onMessageReceived(message("Kazandınız", "Masa Saati sizin", "7"));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // The older notification still opens its own kod.
        Notification notification = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Yeni teklif")).findFirst().get();
        assertEquals("Antika Cep Saati için teklif verildi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals(5, tap.getIntExtra("kod", 0));
        // The app's raw notification sound keeps its number (2131623936).
        assertEquals("bildirim", app().getResources().getResourceEntryName(2131623936));
        // A first read that is not -1 shows the raw resource exists and holds at least one byte.
        assertTrue(app().getResources().openRawResource(R.raw.bildirim).read() >= 0);
    }

    @Test
    public void newTokenStoresTokenAndDeviceId() {
        // Launching first means the stored cihazId is compared against the SplashScreen.deviceId
        // that launch leaves.
        launch(null, null);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("yeni-token");

        SharedPreferences prefs = app().getSharedPreferences("Muzayede", Context.MODE_PRIVATE);
        assertEquals("yeni-token", prefs.getString("tokenId", ""));
        assertEquals(SplashScreen.deviceId, prefs.getString("cihazId", null));
    }
}
