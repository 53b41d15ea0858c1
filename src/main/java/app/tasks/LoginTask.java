/*
 * Logs a member in through the SOAP Giris call and loads the session data that the rest of the app
 * reads from static SplashScreen fields. doInBackground sends the credentials with the push token
 * and device id, then parses a JSON array whose first object holds four sections: member details,
 * pending products, server info and salons. Each section is a JSON-array string, or empty. It
 * returns the member id as text, or the raw reply if it mentions maintenance. It returns "" when
 * the response can't be read and null on network or JSON errors. onPostExecute dismisses the
 * dialog and chooses the next screen from that result and the SplashScreen state just set.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import models.Bid;
import models.Product2;
import dialogs.InfoDialog;
import dialogs.LoginWarningDialog;
import dialogs.UpdateDialog;
import izm.yazilim.saattim.Anasayfa;
import izm.yazilim.saattim.Giris;
import izm.yazilim.saattim.SplashScreen;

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

public class LoginTask extends AsyncTask<Void, Object, String> {

    //CONTEXT
    private Context context;
    //GELEN DEĞERLER
    String username;
    String password;
    /**
     * Used only when login yields member id 0 without maintenance: 0 shows InfoDialog 2, and any
     * other value opens the Giris screen.
     */
    int loginFlag;

    /**
     * Optional dialog, dismissed first in onPostExecute whenever it is not null.
     */
    Dialog dialog;

    /**
     * Scratch holder for parsing. Each loop pass assigns a new instance before adding it to a
     * list, so afterwards this field holds only the last parsed item; salon below works the same
     * way.
     */
    private Product2 product;
    private Bid salon;

    public LoginTask(Context context, String username, String password, int loginFlag, Dialog dialog){
        this.context = context;
        this.username = username;
        this.password = password;
        this.loginFlag = loginFlag;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(Void... params) {

        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "Giris");
        // A backslash is sent before each single quote, e.g. o'neil goes out as o\'neil. The
        // unescaped values are what get stored in SplashScreen and in preferences.
        request.addProperty("kullaniciAdi", username.replace("'","\\'"));
        request.addProperty("sifre", password.replace("'","\\'"));
        request.addProperty("tokenId",SplashScreen.pushToken );
        request.addProperty("cihazId", SplashScreen.deviceId);
        request.addProperty("isletimSistemi", 0);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl+"Giris",envelope);

            SoapPrimitive sonuc;

            try {
                sonuc = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e){
                // An empty string here makes onPostExecute open the Giris screen instead of
                // showing LoginWarningDialog, which is used for null.
                return "";
            }

            String result = sonuc.toString();

            // This substring check runs before any JSON parsing, so a maintenance reply is passed
            // through raw and onPostExecute shows InfoDialog 3 for it.
            if (result.contains("bakimCalismasiVar")){
                return result;
            }
            // Only index 0 of the top-level array is read. An empty array throws JSONException,
            // and the task returns null.
            JSONArray jArray = new JSONArray(result);

            JSONObject array = jArray.getJSONObject(0);

            String uyeBilgileri = array.getString("uyeBilgileri");
            // Each section is a JSON string nested inside the object. An empty string or an empty
            // array skips the section and leaves the earlier SplashScreen values as they were.
            if (!uyeBilgileri.equals("")) {
                JSONArray uyeBilgileriArr = new JSONArray(uyeBilgileri);
                if (uyeBilgileriArr.length() > 0) {
                    JSONObject uyeler = uyeBilgileriArr.getJSONObject(0);
                    SplashScreen.memberId = uyeler.getInt("uyeId");
                    SplashScreen.email = uyeler.getString("uyeEposta");
                    SplashScreen.penaltyEndDate = uyeler.getString("uyeCezaBitisTarihi");
                    SplashScreen.userName = username;
                    SplashScreen.password = password;
                    SplashScreen.notificationSound = uyeler.getInt("uyeBildirimSesi");
                    SplashScreen.notificationStatus = uyeler.getInt("uyeBildirimDurumu");
                }
            }

            String bekleyenUrunler = array.getString("bekleyenUrunler");
            if (!bekleyenUrunler.equals("")) {
                JSONArray bekleyenUrunlerArr = new JSONArray(bekleyenUrunler);
                if (bekleyenUrunlerArr.length() > 0) {

                    // The list is replaced, not appended to, and only when at least one pending
                    // product arrives. With none, the list from an earlier login stays.
                    SplashScreen.pendingProducts = new ArrayList<>();

                    for (int a = 0; a < bekleyenUrunlerArr.length(); a++) {
                        product = new Product2();
                        JSONObject urunler = bekleyenUrunlerArr.getJSONObject(a);
                        product.setId(urunler.getInt("urunId"));
                        product.setName(urunler.getString("urunAdi"));
                        product.setImage(urunler.getString("urunGorsel"));
                        product.setLastPrice(urunler.getString("urunSonFiyat"));
                        product.setLastBidDate(urunler.getString("sonTeklifTarih"));
                        SplashScreen.pendingProducts.add(product);
                    }
                }
            }

            String bilgiler = array.getString("bilgiler");
            if (!bilgiler.equals("")) {
                JSONArray bilgilerArr = new JSONArray(bilgiler);
                if (bilgilerArr.length() > 0) {
                    JSONObject bilgilerObje = bilgilerArr.getJSONObject(0);
                    SplashScreen.latestVersion = bilgilerObje.getInt("versiyon");
                    SplashScreen.maintenance = bilgilerObje.getInt("bakimCalismasi");
                    SplashScreen.aboutText = bilgilerObje.getString("hakkimizda");
                    SplashScreen.agreementText = bilgilerObje.getString("sozlesme");
                    SplashScreen.rulesText = bilgilerObje.getString("kurallar");
                    SplashScreen.contactText = bilgilerObje.getString("iletisim");

                }
            }

            String salonlar = array.getString("salonlar");
            if (!salonlar.equals("")) {
                JSONArray salonlarArr = new JSONArray(salonlar);
                if (salonlarArr.length() > 0) {

                    // As with pending products, salonList is rebuilt only when the reply contains
                    // at least one salon.
                    SplashScreen.salonList = new ArrayList<>();

                    for (int a = 0; a < salonlarArr.length(); a++) {
                        salon = new Bid();
                        JSONObject salonlarObje = salonlarArr.getJSONObject(a);
                        salon.setId(salonlarObje.getInt("salonId"));
                        salon.setName(salonlarObje.getString("salonAdi"));
                        salon.setImage(salonlarObje.getString("salonGorseli"));
                        SplashScreen.salonList.add(salon);
                    }
                }
            }

        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }

        // Sonuç olarak üye id'si döndürülür
        return String.valueOf(SplashScreen.memberId);
    }

    @Override
    protected void onPostExecute(String result) {
        if(dialog!=null){
            dialog.dismiss();
        }
        if(result!=null) {
            if(!result.equals("")){
                if(result.contains("bakimCalismasiVar")){
                    new InfoDialog(context, 3).show();
                }else{
                    // Checks run in order: member 0 without maintenance, then maintenance 1, then
                    // version, then success. For example, memberId 15, maintenance 0 and
                    // latestVersion 7 shows UpdateDialog, while latestVersion 6 saves the login
                    // and opens Anasayfa.
                    if(SplashScreen.maintenance == 0 && SplashScreen.memberId == 0){

                        if(loginFlag == 0) {
                            new InfoDialog(context, 2).show();
                        } else {
                            Intent intent = new Intent(context, Giris.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                    else if(SplashScreen.maintenance == 1){

                        new InfoDialog(context, 3).show();

                    }
                    else if(SplashScreen.latestVersion > 6){
                        // Sunucudaki sürüm bu sürümden yeni

                        new UpdateDialog(context).show();

                    }
                    else{
                        try {
                            // Credentials are saved only on this success branch. commit writes
                            // synchronously, and any exception from the editor is swallowed so
                            // navigation still happens.
                            SplashScreen.preferencesEditor.putInt("uyeId", SplashScreen.memberId);
                            SplashScreen.preferencesEditor.putString("uyeKullaniciAdi", username);
                            SplashScreen.preferencesEditor.putString("uyeSifre", password);
                            SplashScreen.preferencesEditor.commit();
                        } catch (Exception e){}
                        Intent intent = new Intent(context, Anasayfa.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }else{

                Intent intent = new Intent(context, Giris.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }

        }else{

            // null comes only from a network, XML or JSON failure in doInBackground.
            new LoginWarningDialog(context).show();
        }

    }
}
