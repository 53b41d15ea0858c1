/*
 * Runs the sign-up screen, which collects an email, a user name and a password, checks them on the
 * device, and then hands them to RegisterTask while a full-screen loading dialog is shown.
 * onCreate sets the layout and then calls alanlar, which binds the views, applies the SplashScreen
 * typefaces and sends the three buttons' clicks to onClick. The agreement button opens a
 * full-screen dialog whose text view is passed to AgreementTask. Both network paths first write
 * SplashScreen's static connectivityManager, networkInfo and isConnected fields and then read
 * isConnected. The back button and system back both start Giris.
 */
package izm.yazilim.saattim;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.tasks.AgreementTask;
import app.tasks.RegisterTask;

import dialogs.NoInternetDialog;

public class Kayit extends AppCompatActivity implements View.OnClickListener{
    ImageView loadingGif;
    /**
     * Both dialogs are built anew each time their builder method runs, so these fields hold only
     * the most recently built dialog.
     */
    Dialog loadingDialog, sozlesmeDialog;

    private View loadingView, sozlesmeView;
    private Button btnKayit, btnSozlesme;
    private TextView txtBilgi, btnGeri, txtUygulamaAdi;
    private EditText edKullaniciAdi, edSifre, edEposta;

    // fields
    private void alanlar(){
        // set window style
        SplashScreen.styleWindow(this);
        // The always-hidden state keeps the soft keyboard closed when the window takes focus, even
        // though the screen opens on edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // inits
        edKullaniciAdi = (EditText)findViewById(R.id.editKullaniciAdi);
        edSifre = (EditText)findViewById(R.id.editSifre);
        edEposta = (EditText)findViewById(R.id.editEposta);

        btnKayit = (Button)findViewById(R.id.btnKayit);
        txtUygulamaAdi = (TextView)findViewById(R.id.txtAppName);
        txtBilgi = (TextView)findViewById(R.id.txtBilgi);
        btnSozlesme = (Button)findViewById(R.id.btnSozlesme);
        btnGeri = (TextView)findViewById(R.id.btnGeri);

        // set font
        edKullaniciAdi.setTypeface(SplashScreen.fontMontserrat);
        edSifre.setTypeface(SplashScreen.fontMontserrat);
        edEposta.setTypeface(SplashScreen.fontMontserrat);
        btnKayit.setTypeface(SplashScreen.fontMontserrat);
        txtUygulamaAdi.setTypeface(SplashScreen.fontMontserrat);
        btnSozlesme.setTypeface(SplashScreen.fontMontserrat);
        txtBilgi.setTypeface(SplashScreen.fontMontserrat);
        // The back control is drawn with the icon typeface, while every other view here uses the
        // text typeface.
        btnGeri.setTypeface(SplashScreen.fontAwesomeSolid);

        // set listeners
        btnKayit.setOnClickListener(this);
        btnSozlesme.setOnClickListener(this);
        btnGeri.setOnClickListener(this);
    }

    // kullanıcı sözleşmesi dialogu
    private void sozlesmeDialog(){
        // The view is inflated with no parent, so the dialog's setContentView alone decides where
        // it is attached.
        sozlesmeView = View.inflate(this, R.layout.dialogsozlesme, null);
        sozlesmeDialog = new Dialog(this, R.style.MyAlertDialogStyle);
        sozlesmeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sozlesmeDialog.setContentView(sozlesmeView);
        // The fullscreen flag hides the status bar while this dialog is showing.
        sozlesmeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView btnKapat=(TextView)sozlesmeDialog.findViewById(R.id.btnKapat);
        // This view is handed to AgreementTask below.
        final TextView txtSozlesme=(TextView)sozlesmeDialog.findViewById(R.id.txtSozlesme);

        txtSozlesme.setTypeface(SplashScreen.fontMontserrat);
        btnKapat.setTypeface(SplashScreen.fontAwesomeSolid);

        btnKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sozlesmeDialog.dismiss();
            }
        });

        // isConnected is true only when there is an active network that is connected or
        // connecting. A null networkInfo, meaning no active network, gives false.
        SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.networkInfo != null &&
                SplashScreen.networkInfo.isConnectedOrConnecting();

        // Without a network, NoInternetDialog is shown, but the agreement dialog still opens
        // below, with txtSozlesme left as the layout set it.
        if (!SplashScreen.isConnected)
            new NoInternetDialog(Kayit.this).show();
        else
            new AgreementTask(Kayit.this, txtSozlesme).execute();

        sozlesmeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
        sozlesmeDialog.show();
    }

    // arayüz yükleniyor
    private void loadingDialog(){
        loadingView = View.inflate(this, R.layout.dialogloading, null);
        loadingDialog = new Dialog(this, R.style.MyAlertDialogStyle);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingGif = (ImageView)loadingDialog.findViewById(R.id.imgGif);
        // Glide is tied to the application context and plays the loading drawable in imgGif.
        Glide.with(getApplicationContext()).load(R.drawable.loading).into(loadingGif);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
        loadingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if Giris is already in the task, the activities above it are closed.
        Intent i = new Intent(this, Giris.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kayit);
        // alanlar must run after setContentView, because its findViewById calls search the layout
        // set there.
        alanlar();
    }

    @Override
    public void onClick(View view) {
            switch(view.getId()){
                case R.id.btnSozlesme:
                    sozlesmeDialog();
                    break;

                case R.id.btnKayit:
                    // The checks run in order and only the first failure shows a toast. For
                    // example, an email of "a@b" with a user name of " ab " trims to "ab", which
                    // has length 2, so the kullaniciAdiBos toast shows and the password is not
                    // checked. The values sent later are the untrimmed texts.
                    if(edEposta.getText().toString().trim().equals(""))
                        Toast.makeText(this, getResources().getString(R.string.ePostaBos), Toast.LENGTH_SHORT).show();
                    else if (edKullaniciAdi.getText().toString().trim().length() < 3)
                        Toast.makeText(this, getResources().getString(R.string.kullaniciAdiBos), Toast.LENGTH_SHORT).show();
                    else if (edSifre.getText().toString().trim().length() < 3)
                        Toast.makeText(this, getResources().getString(R.string.sifreBos), Toast.LENGTH_SHORT).show();
                    else{
                        SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                        SplashScreen.isConnected = SplashScreen.networkInfo != null &&
                                SplashScreen.networkInfo.isConnectedOrConnecting();

                        if (!SplashScreen.isConnected)
                            new NoInternetDialog(this).show();
                        else {
                            // loadingDialog() runs first so that the loadingDialog field holds the
                            // dialog that has just been shown.
                            loadingDialog();
                            // The dialog is copied into a final local so the anonymous thread can
                            // capture it. This pins the instance for this tap even if a later tap
                            // reassigns the field.
                            final Dialog dialog = loadingDialog;

                            // 100 ms gecikme
                            new Thread() {
                                @Override
                                public void run() {
                                    // The finally block makes sure RegisterTask is created and
                                    // executed after the 100 ms pause, even if the sleep is
                                    // interrupted.
                                    try {
                                        sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }finally {
                                        // send registration request
                                        new RegisterTask(Kayit.this, edEposta.getText().toString(), edKullaniciAdi.getText().toString(),
                                                edSifre.getText().toString(), dialog).execute();
                                    }
                                }
                            }.start();
                        }
                    }
                    break;

                case R.id.btnGeri:
                    // The back button takes the same route as the system back key.
                    onBackPressed();
                    break;
        }
    }
}
