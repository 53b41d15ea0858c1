/*
 * Submits a bid on a product through the SOAP operation "TeklifVer" and acts on the server's
 * answer. doInBackground sends the product id, the offered price and SplashScreen.memberId, then
 * returns the raw reply. onPostExecute re-enables the submit button and maps known reply strings
 * to specific warning toasts. Any other reply counts as an accepted bid: the OfferDialog closes
 * and the app navigates to Tekliflerim when index is -1, or to SalonDetay otherwise, with index
 * passed as an extra.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import dialogs.OfferDialog;
import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SalonDetay;
import izm.yazilim.saattim.SplashScreen;
import izm.yazilim.saattim.Tekliflerim;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class OfferTask extends AsyncTask<Void, Object, String> {

    int productId,offerPrice,index;
    private Context context;
    OfferDialog parentDialog;
    Button submitButton;


    /**
     * submitButton is only re-enabled here, in onPostExecute, whatever the outcome; this task
     * never disables it.
     */
    public OfferTask(Context context, int productId, int offerPrice, int index, OfferDialog parentDialog, Button submitButton) {
        this.context = context;
        this.productId=productId;
        this.offerPrice=offerPrice;
        this.index=index;
        this.parentDialog=parentDialog;
        this.submitButton=submitButton;
    }


    @Override
    protected String doInBackground(Void... params) {

        String response = null;
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "TeklifVer");
        request.addProperty("urunId", productId);
        request.addProperty("teklifFiyat", offerPrice);
        request.addProperty("uyeId", SplashScreen.memberId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "TeklifVer", envelope);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            // A transport or XML failure returns null, which onPostExecute reports with the
            // generic failure toast.
            return null;
        }
        try {
            SoapPrimitive element = (SoapPrimitive) envelope.getResponse();
            response = element.toString();

        } catch (Exception e) {

            return null;
        }


        return response;
    }

    @Override
    protected void onPostExecute(String result) {

        // Re-enabled before the branches so the user can try again after any warning or failure.
        submitButton.setEnabled(true);
        // The rejection replies recognised are "Basarisiz", "Teklif", "TeklifCok" and "SonTeklif",
        // each with its own string resource; null is tested before any equals call so it cannot
        // throw.
        if(result==null || result.equals("Basarisiz"))
            Toast.makeText(context,context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
        else if(result.equals("Teklif"))
            Toast.makeText(context,context.getResources().getString(R.string.teklifDusuk), Toast.LENGTH_SHORT).show();
        else if(result.equals("TeklifCok"))
            Toast.makeText(context,context.getResources().getString(R.string.teklifCok), Toast.LENGTH_SHORT).show();
        else if(result.equals("SonTeklif"))
            Toast.makeText(context,context.getResources().getString(R.string.sonTeklif), Toast.LENGTH_SHORT).show();
        else
        {

            Toast.makeText(context,context.getResources().getString(R.string.teklifBasarili), Toast.LENGTH_SHORT).show();

            parentDialog.dismiss();
            // Example: index -1 opens Tekliflerim, while index 3 opens SalonDetay with the extra
            // index=3.
            Intent in = new Intent(context, index == -1 ? Tekliflerim.class : SalonDetay.class);
            in.putExtra("index",index);
            // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an Activity,
            // and CLEAR_TOP reuses an existing instance of the target by finishing the activities
            // above it.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }

    }
}
