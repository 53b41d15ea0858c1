/*
 * Turns each incoming push message's data payload into a system notification. onMessageReceived
 * wraps the data map in a JSONObject and passes it to showNotification. showNotification first
 * runs parseData to fill the instance fields baslik, aciklama, kod and bildirimSesi, then builds
 * the notification from those fields. Tapping the notification opens SplashScreen with kod as an
 * extra. onNewToken keeps a refreshed token on SplashScreen and writes it, with the device id,
 * through SplashScreen's shared preferences editor.
 */
package izm.yazilim.saattim;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These fields live as long as the service instance. parseData resets a missing title or
     * body to "", kod to 0 and bildirimSesi to 1.
     */
    String aciklama="", baslik="";
    int kod=0, bildirimSesi=1;

    @Override
    public void onNewToken(String s){
        Log.e("MyFirebaseMsgService", "Refreshed token");

        // Holds and saves the token passed in as s, with the device id held on SplashScreen. Any
        // exception is swallowed, so a failed save is silent.
        SplashScreen.pushToken = s;
        try{
            SplashScreen.preferencesEditor.putString("tokenId", SplashScreen.pushToken);
            SplashScreen.preferencesEditor.putString("cihazId", SplashScreen.deviceId);
            SplashScreen.preferencesEditor.commit();
        }catch(Exception e){}
    }

    /**
     * Each key is read in its own try block, so a missing or malformed key falls back to its
     * default without affecting the others. For example, data {"title":"A","kod":"x"} gives baslik
     * "A" and aciklama "". kod becomes 0, because "x" cannot be read as an int, and bildirimSesi
     * becomes 1. Numeric strings such as "5" do convert.
     */
    private void parseData(JSONObject json){
        try {
           baslik = json.getString("title");
        } catch (JSONException e) {
            baslik = "";
            e.printStackTrace();
        }

        try {
            aciklama = json.getString("body");
        } catch (JSONException e) {
            aciklama = "";
            e.printStackTrace();
        }

        try {
            kod = json.getInt("kod");
        }catch (JSONException e) {
            kod = 0;
            e.printStackTrace();
        }

        try {
            bildirimSesi = json.getInt("bildirimSesi");
        }catch (JSONException e) {
            bildirimSesi = 1;
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(JSONObject json) {
        // parseData must run first, because every field read below is set there for this message.
        parseData(json);

        Intent i = new Intent(this, SplashScreen.class);
        i.putExtra("kod", kod);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // kod is the request code, so notifications with different codes keep their own
        // PendingIntent and each tap delivers its own kod.
        PendingIntent pendingIntent  = PendingIntent.getActivity(getApplicationContext(), kod, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = null;

        // Only a value of exactly 1 attaches the bundled sound. Any other value leaves soundUri
        // null, so no sound is given to the builder. The URI is made from the package name and the
        // raw resource id.
        if (bildirimSesi == 1)
            soundUri = Uri.parse("android.resource://izm.yazilim.saattim/" + R.raw.bildirim);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        // The title and body go through Html.fromHtml, so the payload may carry HTML markup in
        // both.
        bigStyle.bigText(Html.fromHtml(aciklama));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.translogo)
                .setLargeIcon(largeIcon)
                .setContentTitle(Html.fromHtml(baslik))
                .setContentText(Html.fromHtml(aciklama))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setLights(Color.RED, 3000, 3000)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent )
                .setStyle(bigStyle);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8, a notification must name a channel. The channel is created on every
        // message under the same id from resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), "MyChannel", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(getString(R.string.default_notification_channel_id));
        }

        // The id is the current time in milliseconds cut to an int, which may be negative. Each
        // message therefore gets its own id and does not replace earlier notifications, unless two
        // arrive in the same millisecond.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        // The data map's values are all strings, so the later getInt calls rely on JSONObject
        // converting numeric strings.
        JSONObject json = new JSONObject(data);
        showNotification(json);
    }
}
