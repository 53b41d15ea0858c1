/*
 * Login screen with username and password fields, plus buttons to log in, register and request a
 * forgotten password. Login first refreshes SplashScreen's shared connectivity fields; when
 * connected, it shows a full-screen loading dialog, and a short-lived background thread starts
 * LoginTask with the typed credentials and that dialog. Register opens Kayit, and forgot password
 * opens PasswordRequestDialog. Back does not return to an earlier screen: it ends the whole
 * process.
 */
package izm.yazilim.saattim;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.tasks.LoginTask;

import dialogs.PasswordRequestDialog;

import dialogs.NoInternetDialog;

public class Giris extends AppCompatActivity implements View.OnClickListener {

    private EditText usernameInput, passwordInput;
    private Button loginButton, registerButton, forgotPasswordButton;
    private TextView appNameText;
    private View loadingView;
    /**
     * Replaced with a new Dialog on each call to showLoadingDialog. Each login thread keeps its
     * own reference, captured at the time it starts.
     */
    Dialog loadingDialog;
    ImageView loadingGif;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.giris);

        initViews();

    }

    private void initViews()
    {
        assignLocalVariables();
        applyFonts();
        assignClickListeners();
    }

    private void assignLocalVariables()
    {
        SplashScreen.styleWindow(this);

        // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        usernameInput = (EditText)findViewById(R.id.editKullaniciAdi);
        passwordInput = (EditText)findViewById(R.id.editSifre);
        loginButton = (Button)findViewById(R.id.btnGiris);
        registerButton = (Button)findViewById(R.id.btnKayit);
        forgotPasswordButton = (Button)findViewById(R.id.btnSifremiUnuttum);
        appNameText = (TextView)findViewById(R.id.txtAppName);
    }

    private void applyFonts()
    {
        usernameInput.setTypeface(SplashScreen.fontMontserrat);
        passwordInput.setTypeface(SplashScreen.fontMontserrat);
        loginButton.setTypeface(SplashScreen.fontMontserrat);
        registerButton.setTypeface(SplashScreen.fontMontserrat);
        forgotPasswordButton.setTypeface(SplashScreen.fontMontserrat);
        // ORs the underline flag into the existing paint flags, so flags already set on the button
        // are kept.
        forgotPasswordButton.setPaintFlags(forgotPasswordButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        appNameText.setTypeface(SplashScreen.fontMontserrat);
    }

    private void assignClickListeners()
    {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
    }

    private void showLoadingDialog()
    {
        // The layout is inflated without a parent, and the dialog uses the MyAlertDialogStyle
        // theme.
        loadingView = View.inflate(this, R.layout.dialogloading, null);
        loadingDialog = new Dialog(this, R.style.MyAlertDialogStyle);

        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingGif = (ImageView) loadingDialog.findViewById(R.id.imgGif);

        Glide
                .with(getApplicationContext())
                .load(R.drawable.loading)
                .into(loadingGif);

        // Covers the fullscreen dialog window with the beyaz colour resource, behind the animated
        // loading drawable that Glide plays.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
        loadingDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Sends the task to the back, then kills this process and exits the VM, so back closes the
        // app instead of returning to a previous screen.
        moveTaskToBack(true);
        Process.killProcess(Process.myPid());
        System.exit(0);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btnGiris:
                SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();

                // True only when an active network exists and is connected or connecting. A null
                // active network counts as offline.
                SplashScreen.isConnected  = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());

                if (SplashScreen.isConnected)
                {
                    showLoadingDialog();
                    // A final local copy lets the anonymous thread capture this exact dialog, even
                    // if a later tap replaces loadingDialog.
                    final Dialog dialog = loadingDialog;

                    // The thread sleeps 100 ms so the loading dialog can show first. LoginTask is
                    // started in finally, so it still runs if the sleep is interrupted.
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                // Reads the credentials as they are at this moment and passes the
                                // literal 0 and the loading dialog to the task.
                                new LoginTask(Giris.this, usernameInput.getText().toString(), passwordInput.getText().toString(), 0, dialog).execute();
                            }
                        }
                    }.start();
                }
                else
                    new NoInternetDialog(this).show();

                break;

            case R.id.btnKayit:
                Intent i;

                // Opens the registration screen with CLEAR_TOP and NEW_TASK, the same flags used
                // for the other screen switches in these files.
                i = new Intent(this, Kayit.class);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(i);

                break;

            case R.id.btnSifremiUnuttum:
                // Password recovery happens in a dialog over this screen, so the typed fields stay
                // in place.
                new PasswordRequestDialog(this).show();

                break;

            default:
                break;
        }

    }
}
