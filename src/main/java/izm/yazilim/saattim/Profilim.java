/*
 * The profile screen shows the user's stored email, user name and password, and lets them be saved
 * or notification settings toggled. If the fonts are loaded, onCreate runs alanlar to bind and
 * style the views, and then bilgileriDoldur to fill the fields from SplashScreen. Otherwise it
 * starts SplashScreen. Save sends the field texts to UpdateProfileTask when a network is present.
 * The settings icon opens a right-side menu dialog whose two items flip
 * SplashScreen.notificationSound and notificationStatus and start the matching update task.
 * txtTekliflerim opens Tekliflerim, and back returns to Anasayfa.
 */
package izm.yazilim.saattim;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.NotificationSoundUpdateTask;
import app.tasks.NotificationStatusUpdateTask;
import app.tasks.UpdateProfileTask;

import dialogs.NoInternetDialog;

public class Profilim extends AppCompatActivity implements View.OnClickListener{
    private Button btnKaydet;
    private TextView btnGeri, menuBildirim, menuSes,
            txtTekliflerim, btnAyarlar;

    private View menuView;
    /**
     * A new menu dialog is built on each open, and menuSes and menuBildirim are rebound to that
     * dialog's views.
     */
    Dialog menuDialog;

    private EditText edKullaniciAdi, edSifre, edEposta;

    // inits
    private void alanlar(){
        // set window style
        SplashScreen.styleWindow(this);

        // fields
        btnGeri = (TextView)findViewById(R.id.btnGeri);
        btnAyarlar = (TextView)findViewById(R.id.btnAyarlar);
        txtTekliflerim = (TextView)findViewById(R.id.txtTekliflerim);

        edKullaniciAdi = (EditText)findViewById(R.id.editKullaniciAdi);
        edSifre = (EditText)findViewById(R.id.editSifre);
        edEposta = (EditText)findViewById(R.id.editEposta);
        btnKaydet = (Button)findViewById(R.id.btnKaydet);

        // set font
        btnGeri.setTypeface(SplashScreen.fontAwesomeSolid);
        btnAyarlar.setTypeface(SplashScreen.fontAwesomeSolid);
        txtTekliflerim.setTypeface(SplashScreen.fontMontserrat);

        edKullaniciAdi.setTypeface(SplashScreen.fontMontserrat);
        edSifre.setTypeface(SplashScreen.fontMontserrat);
        edEposta.setTypeface(SplashScreen.fontMontserrat);
        btnKaydet.setTypeface(SplashScreen.fontMontserrat);

        // set listeners
        btnGeri.setOnClickListener(this);
        btnAyarlar.setOnClickListener(this);
        btnKaydet.setOnClickListener(this);
        txtTekliflerim.setOnClickListener(this);
    }

    /**
     * This must run after alanlar, which assigns the edit fields it writes to. The password is put
     * into its field exactly as held in SplashScreen.password.
     */
    private void bilgileriDoldur(){
        edEposta.setText(SplashScreen.email);
        edKullaniciAdi.setText(SplashScreen.userName);
        edSifre.setText(SplashScreen.password);
    }

    /**
     * No empty or length checks are made before sending. The three texts go to UpdateProfileTask
     * untrimmed.
     */
    private void guncelle(){
        SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.networkInfo != null &&
                SplashScreen.networkInfo.isConnectedOrConnecting();

        if (!SplashScreen.isConnected)
            new NoInternetDialog(Profilim.this).show();
        else
            new UpdateProfileTask(Profilim.this, edEposta.getText().toString(),
                    edKullaniciAdi.getText().toString(), edSifre.getText().toString()).execute();
    }

    // menu
    private void menuDialog(){
        menuView = View.inflate(this, R.layout.dialogsagmenu, null);
        menuDialog = new Dialog(this, R.style.MyAlertDialogStyle);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setContentView(menuView);
        // Right gravity with wrap-content sizing makes the menu a panel at the right edge, only as
        // large as its items.
        menuDialog.getWindow().setGravity(Gravity.RIGHT);
        menuDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        menuSes = (TextView)menuDialog.findViewById(R.id.menuSes);
        menuBildirim = (TextView)menuDialog.findViewById(R.id.menuBildirim);

        menuSes.setTypeface(SplashScreen.fontMontserrat);
        menuBildirim.setTypeface(SplashScreen.fontMontserrat);

        menuSes.setOnClickListener(this);
        menuBildirim.setOnClickListener(this);

        // notificationStatus 0 means notifications are off, so the menu offers to turn them on. Any
        // other value counts as on. notificationSound works the same way for sound.
        if (SplashScreen.notificationStatus == 0)
            menuBildirim.setText(getResources().getString(R.string.bildirimleriAc));
        else
            menuBildirim.setText(getResources().getString(R.string.bildirimleriKapat));

        if (SplashScreen.notificationSound == 0)
            menuSes.setText(getResources().getString(R.string.bildirimSesiAc));
        else
            menuSes.setText(getResources().getString(R.string.bildirimSesiKapat));

        // getWindow() here is the activity's window, so it is the screen behind the menu whose
        // background becomes transparan.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparan)));
        // The animation style is set before show so that the opening uses SagdanSola.
        menuDialog.getWindow().getAttributes().windowAnimations = R.style.SagdanSola;
        menuDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Anasayfa.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilim);
        if (SplashScreen.fontMontserrat == null){
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else{
            alanlar();
            bilgileriDoldur();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.menuSes:
                // Only a value of exactly 1 flips to 0. Any other value, such as 0 or 2, becomes
                // 1. The label is updated to offer the opposite action.
                if (SplashScreen.notificationSound == 1){
                    SplashScreen.notificationSound = 0;
                    menuSes.setText(getResources().getString(R.string.bildirimSesiAc));
                }
                else{
                    SplashScreen.notificationSound = 1;
                    menuSes.setText(getResources().getString(R.string.bildirimSesiKapat));
                }

                // The flag and label change before the network check, so with no connection the
                // local value flips but NotificationSoundUpdateTask is not started. The task is
                // given no arguments.
                SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                SplashScreen.isConnected = SplashScreen.networkInfo != null &&
                        SplashScreen.networkInfo.isConnectedOrConnecting();

                if (!SplashScreen.isConnected)
                    new NoInternetDialog(Profilim.this).show();
                else
                    new NotificationSoundUpdateTask().execute();
                break;

            case R.id.menuBildirim:
                // The same toggle rule as the sound item applies: exactly 1 becomes 0, and
                // anything else becomes 1, before the network check.
                if (SplashScreen.notificationStatus == 1){
                    SplashScreen.notificationStatus = 0;
                    menuBildirim.setText(getResources().getString(R.string.bildirimleriAc));
                }
                else{
                    SplashScreen.notificationStatus = 1;
                    menuBildirim.setText(getResources().getString(R.string.bildirimleriKapat));
                }

                SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                SplashScreen.isConnected = SplashScreen.networkInfo != null &&
                        SplashScreen.networkInfo.isConnectedOrConnecting();

                if (!SplashScreen.isConnected)
                    new NoInternetDialog(Profilim.this).show();
                else
                    new NotificationStatusUpdateTask().execute();
                break;

            case R.id.btnAyarlar:
                menuDialog();
                break;

            case R.id.txtTekliflerim:
                // CLEAR_TOP closes activities above an existing Tekliflerim, and NEW_TASK is
                // needed because the intent is built from the application context.
                Intent n = new Intent(getApplicationContext(), Tekliflerim.class);
                n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(n);
                break;

            case R.id.btnKaydet:
                guncelle();
                break;

            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }
}
