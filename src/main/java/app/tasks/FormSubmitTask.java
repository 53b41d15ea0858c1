/*
 * Sends one order form for a pending product to the SOAP service on a background thread, then
 * reacts on the UI thread. doInBackground builds a FormGonder request from the constructor values
 * plus the shared SplashScreen.memberId. It returns the service's reply text, or null when the
 * transport fails, the XML can't be parsed or the response isn't a primitive. onPostExecute treats
 * any non-null reply other than "Basarisiz" as success: it removes the submitted entry from
 * SplashScreen.pendingProducts by itemIndex, shows a toast and opens Anasayfa. Any other result
 * only shows the failure toast.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.saattim.Anasayfa;
import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class FormSubmitTask extends AsyncTask<Void, Object, String> {

    //CONTEXT
    private Context context;
    //GELEN DEĞERLER
    String fullName;
    String phone;
    String invoice;
    String delivery;
    int cargoId, productId;

    /**
     * Position of the submitted product in SplashScreen.pendingProducts. It is used only after
     * success to remove that entry, so it must still point at the same item when the task
     * finishes.
     */
    int itemIndex;

    public FormSubmitTask(Context context, String fullName, String phone, String invoice, String delivery, int cargoId, int productId, int itemIndex){
        this.context = context;
        this.fullName = fullName;
        this.phone = phone;
        this.invoice = invoice;
        this.delivery = delivery;
        this.cargoId = cargoId;
        this.productId = productId;
        this.itemIndex = itemIndex;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";

        // The namespace given here also prefixes the SOAPAction in the call below, so both must
        // use the same SplashScreen.serviceBaseUrl.
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "FormGonder");
        request.addProperty("adSoyad", fullName);
        request.addProperty("telefonNo", phone);
        request.addProperty("fatura", invoice);
        request.addProperty("teslimat", delivery);
        request.addProperty("kargoId", cargoId);
        request.addProperty("urunId", productId);
        // The member id is read from shared SplashScreen state when the background work runs, not
        // passed in through the constructor.
        request.addProperty("uyeId", SplashScreen.memberId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl+"FormGonder",envelope);
            SoapPrimitive sonuc;
            try{
                // A reply that is not a SoapPrimitive makes this cast throw. Returning null sends
                // it to the same failure toast as a network error.
                sonuc = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e){
                return null;
            }

            result = sonuc.toString();

        } catch (XmlPullParserException | IOException e) {
            result = null;

            e.printStackTrace();

        }

        return result;
    }
    @Override
    protected void onPostExecute(String result) {
        if(result!=null) {
            // Only the exact string "Basarisiz" counts as failure, so any other reply, even an
            // empty one, takes the success path.
            if(!result.equals("Basarisiz")) {

                // remove(int) removes by position, so itemIndex must be within the list's current
                // range.
                SplashScreen.pendingProducts.remove(itemIndex);

                Toast.makeText(context, context.getResources().getString(R.string.formBasarili), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, Anasayfa.class);
                // Together with NEW_TASK, which lets a non-Activity context start the screen,
                // CLEAR_TOP drops any activities above an existing Anasayfa.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else{
                Toast.makeText(context, context.getResources().getString(R.string.txtIslemBasarisiz),  Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(context, context.getResources().getString(R.string.txtIslemBasarisiz),  Toast.LENGTH_SHORT).show();
        }
    }
}
