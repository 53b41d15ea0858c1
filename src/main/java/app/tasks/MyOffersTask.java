/*
 * Loads the current member's offers from the SOAP operation "Tekliflerim" and shows them in a
 * ListView. doInBackground sends SplashScreen.memberId and parses the reply, a JSON array of
 * product objects, into Product2 instances held in the static myOffers list. onPostExecute
 * dismisses the optional progress dialog and binds a MyOfferAdapter over that list. Because
 * myOffers is static, other code that reads it sees the result of the latest parse.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import adapters.MyOfferAdapter;
import izm.yazilim.saattim.SplashScreen;
import models.Product2;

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

public class MyOffersTask extends AsyncTask<Void, Object, ArrayList> {

    /**
     * Reassigned to a new list only after the response has been parsed as a JSON array, and is
     * then filled in place by the loop.
     */
    public static ArrayList<Product2> myOffers;
    private Context context;
    Dialog dialog;
    public MyOfferAdapter adapter;
    ListView listView;
    private Product2 offer;



    public MyOffersTask(Context context, ListView listView,Dialog dialog) {
        this.context = context;
        this.dialog=dialog;
        this.listView=listView;

    }


    @Override
    protected ArrayList doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "Tekliflerim");
        request.addProperty("uyeId", SplashScreen.memberId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "Tekliflerim", envelope);
            SoapPrimitive element;
            try {
                // Any failure to read or cast the response returns null at once, without the stack
                // trace printed for transport and JSON errors.
                element = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }
            String response = element.toString();

            JSONArray jsonArray = new JSONArray(response);
            myOffers = new ArrayList<Product2>();
            // Each element must carry all five keys, and "urunId" must be an integer. A missing
            // key throws JSONException, which drops the whole load and returns null. An empty
            // array "[]" gives an empty list, which still counts as success.
            for (int i = 0; i < jsonArray.length(); i++){
                offer = new Product2();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                offer.setId(jsonObject.getInt("urunId"));
                offer.setName(jsonObject.getString("urunAdi"));
                offer.setImage(jsonObject.getString("urunGorsel"));
                offer.setLastPrice(jsonObject.getString("urunSonFiyat"));
                offer.setClosingDate(jsonObject.getString("urunKapanisTarihi"));
                myOffers.add(offer);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {

            e.printStackTrace();
            return null;
        }
        return myOffers;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        // Dismissed on both outcomes so the progress dialog never outlasts the task.
        if(dialog!=null)
            dialog.dismiss();


        // On failure nothing is shown to the user, and the ListView keeps whatever adapter it had.
        if(result!=null) {

            adapter = new MyOfferAdapter(context, myOffers);
            listView.setAdapter(adapter);

        }

    }
}
