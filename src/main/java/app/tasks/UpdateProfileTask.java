/*
 * Sends an edited email, username and password for the current member to the SOAP operation
 * "ProfilGuncelleme", and copies them into SplashScreen once the server accepts them.
 * doInBackground returns the raw reply, or null on any transport, parse or read failure.
 * onPostExecute treats null and "Basarisiz" as failure; otherwise it updates the global fields and
 * confirms with a toast.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateProfileTask extends AsyncTask<Void, Object, String> {

   private Context context;
    String email,username,password;

    public UpdateProfileTask(Context context, String email, String username, String password) {
        this.context = context;
        this.email = email;
        this.username=username;
        this.password=password;

    }


    @Override
    protected String doInBackground(Void... params) {

        String response = null;
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "ProfilGuncelleme");
        request.addProperty("ePosta", email);
        request.addProperty("kullaniciAdi", username);
        request.addProperty("sifre", password);
        // The member is identified by SplashScreen.memberId, so that must be set before this task
        // runs.
        request.addProperty("uyeId", SplashScreen.memberId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "ProfilGuncelleme", envelope);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Any failure to read or cast the response returns null, which shows the same failure
            // toast as a network error.
            SoapPrimitive element = (SoapPrimitive) envelope.getResponse();
            response = element.toString();
        }catch (Exception e) {
        return null;
    }



        return response;
    }

    @Override
    protected void onPostExecute(String result) {


        if(result==null || result.equals("Basarisiz"))
            Toast.makeText(context,context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();

        else {

            // The globals change only after a reply that is not a failure, so a rejected update
            // leaves the earlier values in place; saved preferences are not written here.
            SplashScreen.email=email;
            SplashScreen.userName=username;
            SplashScreen.password=password;

            Toast.makeText(context,context.getResources().getString(R.string.profilGuncellendi), Toast.LENGTH_SHORT).show();
        }

    }
}
