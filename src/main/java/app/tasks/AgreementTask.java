/*
 * Fetches text from the SOAP operation "Sozlesme" on a background thread and renders it as HTML in
 * the TextView passed in. doInBackground sends a request with no parameters to
 * SplashScreen.serviceUrl under the SplashScreen.serviceBaseUrl namespace. It returns either the
 * response string or the marker "Basarisiz". onPostExecute runs on the UI thread and shows a
 * failure toast for that marker, or puts anything else into the TextView.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AgreementTask extends AsyncTask<Void, Object, String> {

    private Context context;
    TextView textView;

    public AgreementTask(Context context, TextView textView) {
        this.context = context;
        this.textView=textView;

    }

    @Override
    protected String doInBackground(Void... params) {
        // Starts null, but every path below assigns it, so onPostExecute receives either the
        // server text or "Basarisiz".
        String result=null;
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "Sozlesme");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            // The SOAP action is the namespace with the operation name appended, the same pattern
            // every task here uses.
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "Sozlesme", envelope);
            SoapPrimitive element = (SoapPrimitive) envelope.getResponse();
             result = element.toString();

        } catch (XmlPullParserException | IOException e) {
          e.printStackTrace();
          result="Basarisiz";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        // A server reply that is exactly "Basarisiz" looks the same as a transport failure and
        // also shows the toast.
        if(result.equals("Basarisiz"))
            Toast.makeText(context,context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();

        else

            textView.setText(Html.fromHtml(result));


    }
}
