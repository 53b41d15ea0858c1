/*
 * Collects an e-mail and a user name and passes them to ForgotPasswordTask. A tap on btnTamam
 * first dismisses the dialog, then refreshes SplashScreen's shared static connectivityManager,
 * networkInfo and isConnected fields, which other screens read too, and then either shows
 * NoInternetDialog or starts the task. The text fields are read after dismiss; the views still
 * hold their text, so this order works. No input is checked here: empty or malformed values go to
 * the task as typed. onCreate must have run first, since it finds the views and registers the
 * click listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.tasks.ForgotPasswordTask;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

public class PasswordRequestDialog extends Dialog implements View.OnClickListener {

    TextView txtBilgi;
    Button btnTamam;
    EditText editEposta, editKullaniciAdi;

    public PasswordRequestDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTamam: {
                // Dismissed before the check, so in both branches the user ends up outside this
                // dialog.
                dismiss();//Dismiss ediyoruz dialogu!
                //Internet Bağlantısını Kontrol edelim
                SplashScreen.connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                // False when there is no active network (networkInfo is null) or when the network
                // is neither connected nor connecting.
                SplashScreen.isConnected = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();

                // When offline, only the notice is shown and the request is not retried; the user
                // has to open the dialog again.
                if (!SplashScreen.isConnected) {
                    //İnternete Bağlı Değilse uyaralım
                    new NoInternetDialog(getContext()).show();
                } else {
                    //İnternete Bağlıysa deneme işlemini başlatalım
                    new ForgotPasswordTask(getContext(), editEposta.getText().toString(), editKullaniciAdi.getText().toString()).execute();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogsifretalebi);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

        btnTamam = findViewById(R.id.btnTamam);
        editEposta = findViewById(R.id.editEposta);
        editKullaniciAdi = findViewById(R.id.editKullaniciAdi);
        txtBilgi = findViewById(R.id.txtBilgi);

        editEposta.setTypeface(SplashScreen.fontMontserrat);
        txtBilgi.setTypeface(SplashScreen.fontMontserrat);
        editKullaniciAdi.setTypeface(SplashScreen.fontMontserrat);
        btnTamam.setTypeface(SplashScreen.fontMontserrat);

        btnTamam.setOnClickListener(this);
    }
}
