/*
 * Sends the shared on/off notification setting, SplashScreen.notificationStatus, together with
 * SplashScreen.memberId to the BildirimDurumuGuncelle call on a background thread. The reply
 * string is built but never used, because onPostExecute does nothing. Callers must update
 * notificationStatus before execute(), since the value is read only when the background work
 * starts.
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

public class NotificationStatusUpdateTask extends AsyncTask<Void, Object, String> {

    @Override
    protected void onPostExecute(String result){

    }

    @Override
    protected String doInBackground(Void... params) {

        // Holds the service's reply text on success, or "Basarisiz" after an XML or I/O failure;
        // nothing reads it after return.
        String result = "";
        /* HTTP için oluşturulan istek. */
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "BildirimDurumuGuncelle");
        /* Oluşturulan istekte, metot parametrelerini tanımlıyoruz. */
        request.addProperty("uyeId", SplashScreen.memberId);
        // Read at run time rather than captured at construction, so a change made after execute()
        // but before the thread runs is what gets sent.
        request.addProperty("bildirimDurumu", SplashScreen.notificationStatus);
        /* Web Servisini çağırmak için "Envelope" adlı bir nesne oluşturuyoruz, Web Servisi ile
        haberleşmek için kullanıyoruz bu nesneyi. */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        /* Üstte oluşturduğumuz "envelope" nesnesine dotNet = true komutu veriyoruz. */
        envelope.dotNet = true;
        /* Üsteki "envelope" nesnesine muhabbetleşmek için kullanacağı HTTP isteğini söylüyoruz */
        envelope.setOutputSoapObject(request);
        /* İsteğin gönderileceği servis adresiyle taşıyıcı nesneyi oluşturuyoruz. */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        // With debug on, ksoap2 keeps the raw request and response XML on the transport object.
        androidHttpTransport.debug = true;

        try {
            /* Envelope nesnesini ve servis adresini kullanarak Web Servisi'ni çağırıyoruz.
            SOAPACTION kısmını servis adresi ve metot adıyla dolduruyoruz. */
            androidHttpTransport.call(SplashScreen.serviceBaseUrl+"BildirimDurumuGuncelle",envelope);
            /* Web Servis'ten dönen sonucu almak için bir "SoapPrimitive" nesnemizi oluşturuyoruz. */
            SoapPrimitive sonuc;

            sonuc = (SoapPrimitive) envelope.getResponse();
            result = sonuc.toString();

        } catch (XmlPullParserException | IOException e) {
            // Only XML parse and I/O errors lead here. The fixed string is returned in place of a
            // reply.
            result = "Basarisiz";

            e.printStackTrace();

        }

        return result;
    }
}
