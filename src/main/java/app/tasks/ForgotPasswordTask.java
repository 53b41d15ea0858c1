/*
 * Sends an email and a username to the SOAP operation "SifreTalebi" off the UI thread and reports
 * the outcome with a toast. The constructor stores the inputs, and doInBackground sends them as
 * "ePosta" and "kullaniciAdi" and returns the reply text. onPostExecute maps null or "Basarisiz"
 * to the failure string and any other reply to the sifretalebiyanit string.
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

public class ForgotPasswordTask extends AsyncTask<Void, Object, String> {

    String email,username;
    private Context context;;


    public ForgotPasswordTask(Context context, String email, String username) {
        this.context = context;

        this.email=email;
        this.username=username;

    }


    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "SifreTalebi");
        request.addProperty("ePosta", email);
        request.addProperty("kullaniciAdi", username);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            // Network or XML parse failures end the task here with null, which onPostExecute
            // treats as failure.
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "SifreTalebi", envelope);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            return null;
        }
        // Kept apart from the call so that any problem reading the response also yields null
        // instead of ending the background thread with an exception, including a result that fails
        // the SoapPrimitive cast.
        try {
            SoapPrimitive element = (SoapPrimitive) envelope.getResponse();
            String response = element.toString();
return response;

        } catch (Exception e) {
            return null;
        }


    }

    @Override
    protected void onPostExecute(String result) {

        // The null test must come first, because calling equals on a null result would throw on
        // the UI thread.
        if(result==null || result.equals("Basarisiz"))
            Toast.makeText(context,context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();

        else

            Toast.makeText(context,context.getResources().getString(R.string.sifretalebiyanit), Toast.LENGTH_SHORT).show();


    }
}
