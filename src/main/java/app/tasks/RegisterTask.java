/*
 * Registers a new account through the SOAP operation "Kayit" and, on success, fills the app-wide
 * state held in SplashScreen before opening Anasayfa. doInBackground sends the credentials with
 * single quotes escaped, plus SplashScreen.pushToken and SplashScreen.deviceId. It then either
 * returns a status string as is, or parses a JSON reply whose first element holds three
 * JSON-encoded strings: member details, the salon list and app info. onPostExecute dismisses the
 * progress dialog and chooses one outcome in order: failure, existing member, maintenance reply,
 * no member id, maintenance flag, newer version, or success, which saves the credentials and
 * navigates.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import dialogs.InfoDialog;
import dialogs.LoginWarningDialog;
import dialogs.UpdateDialog;
import izm.yazilim.saattim.Anasayfa;
import izm.yazilim.saattim.Giris;
import izm.yazilim.saattim.SplashScreen;
import models.Bid;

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

public class RegisterTask extends AsyncTask<Void, Object, String> {

    String username,password,email;
    private Context context;
    /**
     * Scratch reference reused for each salon built in the loop; only SplashScreen.salonList keeps
     * the objects.
     */
    private Bid salon;
    Dialog dialog;
    int returnToLogin;//sifirdan farkliysa uye kimligi alinamadiginda giris sayfasina donulur

    public RegisterTask(Context context, String email, String username, String password, Dialog dialog) {
        this.context = context;
        this.username=username;
        this.password=password;
        this.email=email;
        this.dialog=dialog;
    }



    @Override
    protected String doInBackground(Void... params) {
        SoapObject request = new SoapObject(SplashScreen.serviceBaseUrl, "Kayit");
        // Each single quote becomes a backslash followed by a quote before sending, so ab'c is
        // sent as ab\'c; the SplashScreen fields and preferences set later keep the unescaped
        // values.
        request.addProperty("ePosta", email.replace("'","\\'"));
        request.addProperty("kullaniciAdi", username.replace("'","\\'"));
        request.addProperty("sifre", password.replace("'","\\'"));
        request.addProperty("tokenId", SplashScreen.pushToken);
        request.addProperty("cihazId", SplashScreen.deviceId);
        request.addProperty("isletimSistemi", 0);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SplashScreen.serviceUrl);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(SplashScreen.serviceBaseUrl + "Kayit", envelope);
            SoapPrimitive element;
            try {
                element = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return null;
            }

            String response=element.toString();
            // These two status replies are plain strings, not JSON, so they are checked by
            // substring before parsing, and any reply that contains either token is returned
            // whole.
            if (response.contains("bakimCalismasiVar") || response.contains("UyeVar"))
                return response;
            JSONArray jsonArray=new JSONArray(response);
            // Only the first array element is read. Each of its three fields is itself a string
            // holding JSON and is parsed again below, with an empty string meaning that section is
            // absent.
            JSONObject mainObject=jsonArray.getJSONObject(0);

            String uyeBilgileri=mainObject.getString("uyeBilgileri");
            if(!uyeBilgileri.equals("")) {
                jsonArray=new JSONArray(uyeBilgileri);
                if(jsonArray.length()>0)
                {
                    // The member id comes from the first entry only; an empty section leaves
                    // SplashScreen.memberId unchanged.
                    SplashScreen.memberId=jsonArray.getJSONObject(0).getInt("uyeId");
                    SplashScreen.userName=username;
                    SplashScreen.password=this.password;
                    SplashScreen.email=email;

                    // A new registration starts with both notification settings at 1.
                    SplashScreen.notificationSound=1;
                    SplashScreen.notificationStatus=1;
                }
            }

            String salonlar=mainObject.getString("salonlar");
            if(!salonlar.equals("")) {

                jsonArray=new JSONArray(salonlar);
                if (jsonArray.length() > 0) {
                    // The salon list is replaced only when at least one salon is present, so an
                    // empty array keeps any earlier list.
                    SplashScreen.salonList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        salon = new Bid();
                        JSONObject salonObject = jsonArray.getJSONObject(i);

                        salon.setId(salonObject.getInt("salonId"));
                        salon.setName(salonObject.getString("salonAdi"));
                        salon.setImage(salonObject.getString("salonGorseli"));
                        SplashScreen.salonList.add(salon);
                    }
                }
            }

            String bilgiler=mainObject.getString("bilgiler");
            if(!bilgiler.equals("")) {
                jsonArray=new JSONArray(bilgiler);
                if (jsonArray.length() > 0) {

                    JSONObject infoObject=jsonArray.getJSONObject(0);
                    // These globals are read by onPostExecute to decide between the maintenance
                    // dialog, the update dialog and success.
                    SplashScreen.latestVersion=infoObject.getInt("versiyon");//versiyon kontrolu
                    SplashScreen.maintenance=infoObject.getInt("bakimCalismasi");
                    SplashScreen.aboutText=infoObject.getString("hakkimizda");//hakkimizda
                    SplashScreen.agreementText=infoObject.getString("sozlesme");//sozlesme
                    SplashScreen.rulesText=infoObject.getString("kurallar");//kurallar
                    SplashScreen.contactText=infoObject.getString("iletisim");//iletisim

                }
            }

        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }

        // The member id is returned as text, so a parsed reply yields a non-null result here;
        // onPostExecute judges success by SplashScreen.memberId, not by this string.
        return String.valueOf(SplashScreen.memberId);
    }

    @Override
    protected void onPostExecute(String result) {
       // This local variable hides the field of the same name. Each failing branch assigns it and
       // the shared dialog.show() at the end displays it, while the success and login-return
       // branches return early.
       Dialog dialog=null;
        if(this.dialog!=null)
        this.dialog.dismiss();

        // null covers transport, XML and JSON failures as well as an unreadable response.
        if (result==null)
            dialog=new LoginWarningDialog(context);
        else if(result.equals("UyeVar"))
            dialog=new InfoDialog(context,0);//uye var uyarisi
        else if (result.equals("bakimCalismasiVar"))
            dialog=new InfoDialog(context,3);//bakim uyarisi
        else if(SplashScreen.memberId ==0) {
            if(returnToLogin!=0)
            {
                //giris sayfasina geri don
                Intent in = new Intent(context, Giris.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
                return;
            }

            // Reached when the reply parsed but no member id was set, so SplashScreen.memberId is
            // still 0.
            dialog=new InfoDialog(context,2);
        }
        else if(SplashScreen.maintenance ==1)
            dialog=new InfoDialog(context,3);//bakim uyarisi
        else if (SplashScreen.latestVersion > 6)
            dialog=new UpdateDialog(context);//versiyon uyarisi
        else
        {//basarili kayit: bilgiler shared preference'a kaydedilir
            // Failures while writing preferences are swallowed, so navigation to Anasayfa still
            // happens.
            try {
                SplashScreen.preferencesEditor.putInt("uyeId",SplashScreen.memberId);
                SplashScreen.preferencesEditor.putString("uyeKullaniciAdi",username);
                SplashScreen.preferencesEditor.putString("uyeSifre",password);
                SplashScreen.preferencesEditor.commit();
            }catch (Exception e)
            {

            }

            Intent in = new Intent(context, Anasayfa.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            return;
        }

        dialog.show();
    }
}
