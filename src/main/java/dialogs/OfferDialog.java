package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.tasks.OfferTask;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

/**
 * Collects a whole-number offer for productId. OfferTask receives it together with the index
 * given at construction, this dialog and its button.
 */
public class OfferDialog extends Dialog implements View.OnClickListener {

    TextView txtBilgi;
    Button btnTamam;
    EditText editTeklif;
    int productId;
    int index;

    public OfferDialog(Context context,int productId,int index) {
        super(context);
        this.productId = productId;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTamam: {
                //Butonu disabled ediyoruz
                btnTamam.setEnabled(false);
                // The button is disabled first so a second tap cannot start another task, and this
                // method re-enables it in the catch and after the offline notice. An empty field,
                // non-digits, decimals or values beyond int range make parseInt throw and end
                // there. Negative numbers parse without error.
                try {
                    //En önemli konuya geliyoruz. Edittexte bir tutar yazılmak zorunda onufazlası çok iyi
                    int offer = Integer.parseInt(editTeklif.getText().toString());
                    //Internet Bağlantısını Kontrol edelim
                    SplashScreen.connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when no network is active, hence the null
                    // check below. The result is stored in SplashScreen's shared static fields.
                    SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                    SplashScreen.isConnected = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();

                    if (!SplashScreen.isConnected) {
                        //İnternete Bağlı Değilse uyaralım
                        new NoInternetDialog(getContext()).show();
                        btnTamam.setEnabled(true);
                    } else {
                        //İnternete Bağlıysa deneme işlemini başlatalım
                        new OfferTask(getContext(),productId,offer,index,this,btnTamam).execute();
                    }
                }catch (Exception e){
                    //Herhangi bir exception durumunda dialogu aktif hale getiriyoruz
                    btnTamam.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogteklifver);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        txtBilgi = findViewById(R.id.txtBilgi);
        editTeklif = findViewById(R.id.editTeklif);
        btnTamam = findViewById(R.id.btnTamam);

        txtBilgi.setTypeface(SplashScreen.fontMontserrat);
        editTeklif.setTypeface(SplashScreen.fontMontserrat);
        // The button takes fontAwesomeSolid, unlike the other views.
        btnTamam.setTypeface(SplashScreen.fontAwesomeSolid);

        btnTamam.setOnClickListener(this);
    }
}
