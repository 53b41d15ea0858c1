package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: a data message becomes a notification that opens SplashScreen; a new token is stored. */
public class PushTest extends AppTestBase {

    @Test
    public void messageBecomesNotificationOpeningSplashWithKod() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Yeni teklif");
        data.put("body", "Antika Cep Saati için teklif verildi");
        data.put("kod", "5");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("gonderen", data));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Yeni teklif", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Antika Cep Saati için teklif verildi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals(5, tap.getIntExtra("kod", 0));
        // The sound the service names by number (2131623936) is the app's raw notification sound.
        assertEquals("bildirim", app().getResources().getResourceEntryName(2131623936));
        assertTrue(app().getResources().openRawResource(2131623936).read() >= 0);
    }

    @Test
    public void newTokenStoresTokenAndDeviceId() {
        launch(null, null);
        SplashScreen.pushToken = "yeni-token";
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("yeni-token");

        SharedPreferences prefs = app().getSharedPreferences("Muzayede", Context.MODE_PRIVATE);
        assertEquals("yeni-token", prefs.getString("tokenId", ""));
        assertEquals(SplashScreen.deviceId, prefs.getString("cihazId", null));
    }
}
