/*
 * Fetches one product's detail from the SOAP service off the main thread and hands it to
 * UrunDetay. doInBackground sends an UrunDetay request with the urunId, parses the returned
 * primitive as a JSON array of Product objects, and returns null on any network, XML or JSON
 * failure. onPostExecute then runs on the main thread: it closes the dialog, and either shows a
 * toast or passes the list to showProduct.
 */
package app.tasks;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;
import izm.yazilim.saattim.UrunDetay;
import models.Product;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ProductLoadTask extends AsyncTask<Void, Object, ArrayList<Product>> {

    private UrunDetay activity;
    int productId;
    Dialog dialog;

    public ProductLoadTask(UrunDetay activity, int productId, Dialog dialog) {
        this.activity = activity;
        this.productId = productId;
        this.dialog = dialog;
    }

    @Override
    protected ArrayList<Product> doInBackground(Void... params) {

        // The request namespace is serviceBaseUrl, and the SOAP action below is that same value
        // with the method name appended.
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "UrunDetay");
        request.addProperty("urunId", productId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "UrunDetay", envelope);
            // The cast expects the response to be a primitive whose text is a JSON array.
            SoapPrimitive element = (SoapPrimitive) envelope.getResponse();

            JSONArray jsonArray = new JSONArray(element.toString());
            ArrayList<Product> products = new ArrayList<Product>();
            // Every key is required: getString or getLong throws JSONException when a key is
            // missing, which turns the whole result into null rather than skipping one entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Product product = new Product();
                product.setName(jsonObject.getString("urunAdi"));
                product.setDescription(jsonObject.getString("urunAciklama"));
                product.setLastOfferPrice(jsonObject.getString("urunSonFiyat"));
                product.setLastBidder(jsonObject.getString("sonTeklifKullaniciAdi"));
                product.setImageUrl(jsonObject.getString("urunGorsel"));
                product.setRemainingMillis(jsonObject.getLong("kalanSure"));
                products.add(product);
            }
            // An empty array gives an empty list, not null, so onPostExecute passes it to
            // showProduct without showing a toast.
            return products;
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Product> result) {
        // The dialog may be null, and then nothing is dismissed.
        if (dialog != null)
            dialog.dismiss();

        // null comes only from a failed call or failed parsing in doInBackground.
        if (result == null)
            Toast.makeText(activity, activity.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
        else
            activity.showProduct(result);
    }
}
