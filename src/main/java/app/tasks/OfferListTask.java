/*
 * Fetches the offers placed on one product through the SOAP operation "Teklifler" and binds them
 * to a ListView. The product id given to the constructor is sent as "urunId". The JSON array in
 * the reply becomes Offer objects that hold only a user name and a price, collected in the static
 * offers list. onPostExecute wraps that list in an OfferAdapter, while any failure returns null,
 * leaves the ListView untouched and shows no message.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import adapters.OfferAdapter;
import izm.yazilim.saattim.SplashScreen;
import models.Offer;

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

public class OfferListTask extends AsyncTask<Void, Object, ArrayList> {

    /**
     * Static, so the latest successfully parsed list can be read outside this task, and it is
     * replaced by the next run that gets as far as parsing.
     */
    public static ArrayList<Offer> offers;
    private Context context;
    int productId;
    private Offer offer;
    public OfferAdapter adapter;
    ListView listView;

    public OfferListTask(Context context, int productId, ListView listView) {
        this.context = context;
        this.productId = productId;
        this.listView=listView;

    }


    @Override
    protected ArrayList doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "Teklifler");
        request.addProperty("urunId", productId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "Teklifler", envelope);
            SoapPrimitive element;
            try {
                // A response that cannot be read as a SoapPrimitive returns null here without
                // printing a stack trace.
                element = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }
            String response = element.toString();

            JSONArray jsonArray = new JSONArray(response);
            offers = new ArrayList<Offer>();
            // Both "teklifKullaniciAdi" and "teklifFiyat" are read as strings; the price is not
            // turned into a number here, so a missing key or a bad array element aborts the whole
            // list.
            for (int i = 0; i < jsonArray.length(); i++){
                offer = new Offer();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                offer.setUserName(jsonObject.getString("teklifKullaniciAdi"));
                offer.setPrice(jsonObject.getString("teklifFiyat"));

                offers.add(offer);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
        return offers;
    }

    @Override
    protected void onPostExecute(ArrayList result) {

        if(result!=null)
        {


            // Builds the adapter from the static offers field, which is the list doInBackground
            // returned as result.
            adapter = new OfferAdapter(context, offers);
            listView.setAdapter(adapter);


        }


    }
}
