/*
 * Sends SplashScreen.notificationSound for SplashScreen.memberId to the BildirimSesiGuncelle call
 * off the UI thread. The reply is dropped because onPostExecute is empty.
 */
package app.tasks;

import android.os.AsyncTask;

import izm.yazilim.saattim.SplashScreen;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationSoundUpdateTask extends AsyncTask<Void, Object, String> {

    @Override
    protected void onPostExecute(String result){

    }

    @Override
    protected String doInBackground(Void... params) {

        String result = "";

        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "BildirimSesiGuncelle");
        // Both values are read when doInBackground runs, so callers must set them before calling
        // execute().
        request.addProperty("uyeId", SplashScreen.memberId);
        request.addProperty("bildirimSesi", SplashScreen.notificationSound);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl+"BildirimSesiGuncelle",envelope);
            SoapPrimitive sonuc;

            sonuc = (SoapPrimitive) envelope.getResponse();
            result = sonuc.toString();

        } catch (XmlPullParserException | IOException e) {
            // Only XmlPullParserException and IOException are caught here, and both are turned
            // into "Basarisiz".
            result = "Basarisiz";

            e.printStackTrace();

        }

        return result;
    }
}
