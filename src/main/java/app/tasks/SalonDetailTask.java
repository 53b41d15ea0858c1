/*
 * Loads the products of one salon through the SOAP operation "SalonDetay" and shows them in a
 * ListView through ProductAdapter. The constructor takes the salon id, the list, an optional
 * progress dialog and a mode value that is passed straight to the adapter. doInBackground parses
 * the JSON array reply into Product2 items kept in the static salonItems list. onPostExecute
 * always dismisses the dialog, then shows a failure toast on null or binds the adapter.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import adapters.ProductAdapter;
import izm.yazilim.saattim.R;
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

public class SalonDetailTask extends AsyncTask<Void, Object, ArrayList> {

    /**
     * Static and reassigned on each parse, so code outside this task can read the items loaded
     * last.
     */
    public static ArrayList<Product2> salonItems;
    private Context context;
    /**
     * mode is used here only to be passed to ProductAdapter.
     */
    int mode,salonId;
    Dialog dialog;
    private Product2 item;
    public ProductAdapter adapter;
    ListView listView;

    public SalonDetailTask(Context context, int salonId, ListView listView, Dialog dialog,int mode) {
        this.context = context;
        this.salonId = salonId;
        this.dialog=dialog;
        this.listView=listView;
        this.mode=mode;

    }


    @Override
    protected ArrayList doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "SalonDetay");
        request.addProperty("salonId", salonId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "SalonDetay", envelope);
            SoapPrimitive element;
            try {
                // A response that cannot be read as a SoapPrimitive returns null here without a
                // stack trace, and the user still sees the failure toast.
                element = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }
            String response = element.toString();

            JSONArray jsonArray = new JSONArray(response);
            salonItems = new ArrayList<Product2>();
            // Each element needs "urunId" as an integer and four string fields. A missing or
            // wrongly typed key throws JSONException and the whole load returns null. An empty
            // array produces an empty adapter rather than a toast.
            for (int i = 0; i < jsonArray.length(); i++){
            item = new Product2();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                item.setId(jsonObject.getInt("urunId"));
                item.setName(jsonObject.getString("urunAdi"));
                item.setImage(jsonObject.getString("urunGorsel"));
                item.setLastPrice(jsonObject.getString("urunSonFiyat"));
                item.setClosingDate(jsonObject.getString("urunKapanisTarihi"));
                salonItems.add(item);
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
                e.printStackTrace();
                return null;
        }
        return salonItems;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        if(dialog!=null)
            dialog.dismiss();

        // Unlike MyOffersTask and OfferListTask, a failed load here is reported to the user with
        // txtIslemBasarisiz.
        if(result==null)
            Toast.makeText(context,context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
        else
        {

            adapter = new ProductAdapter(context, salonItems,mode);
            listView.setAdapter(adapter);

        }



    }
}
