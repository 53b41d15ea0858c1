/*
 * onCreate runs alanlar and then urunler, but only if SplashScreen's font is loaded. Otherwise it
 * starts SplashScreen and builds nothing. alanlar reads the index, binds the views and sets the
 * title from the chosen salon. urunler checks connectivity, shows a loading dialog, and after a 10
 * ms pause on a new thread creates SalonDetailTask with the salon's id, the list view, the dialog
 * and the index. With no network, only NoInternetDialog appears. With a null salonList, neither
 * the title nor the list is set.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.tasks.SalonDetailTask;

import dialogs.NoInternetDialog;

/**
 * Detail screen for one entry of SplashScreen.salonList, chosen by the "index" extra. Its product
 * list loads into lvUrunler.
 */
public class SalonDetay extends AppCompatActivity implements View.OnClickListener{
    private View loadingView;
    private TextView btnGeri, txtTitle;
    ImageView loadingGif;

    Dialog loadingDialog;
    private ListView lvUrunler;

    /**
     * index is set once in alanlar and read by urunler and by the thread it starts.
     */
    int index;

    // inits
    private void alanlar(){
        // set window style
        SplashScreen.styleWindow(this);

        // A missing extra gives 0, the first entry. The index must be within the bounds of
        // salonList.
        index = getIntent().getIntExtra("index", 0);

        // fields
        btnGeri = (TextView)findViewById(R.id.btnGeri);
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        lvUrunler = (ListView)findViewById(R.id.lvUrunler);

        // set font
        btnGeri.setTypeface(SplashScreen.fontAwesomeSolid);
        txtTitle.setTypeface(SplashScreen.fontMontserrat);

        if (SplashScreen.salonList != null)
            txtTitle.setText(SplashScreen.salonList.get(index).getName());

        // set listener
        btnGeri.setOnClickListener(this);
    }

    private void urunler(){
        SplashScreen.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
        SplashScreen.isConnected = SplashScreen.networkInfo != null &&
                SplashScreen.networkInfo.isConnectedOrConnecting();

        // When there is a network but salonList is null, nothing happens: no dialog is shown and
        // no task is started.
        if (!SplashScreen.isConnected)
            new NoInternetDialog(SalonDetay.this).show();
        else if (SplashScreen.salonList != null){
            // The dialog is built first so that the loadingDialog field the thread passes on
            // already holds the dialog being shown.
            loadingDialog();

            // 10 ms gecikme
            new Thread() {
                @Override
                public void run() {
                    // The finally block makes sure SalonDetailTask is created after the pause,
                    // even if the sleep is interrupted.
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }finally {
                        // get list
                        new SalonDetailTask(SalonDetay.this, SplashScreen.salonList.get(index).getId(),
                                lvUrunler, loadingDialog, index).execute();
                    }
                }
            }.start();
        }
    }



    // arayüz yükleniyor
    private void loadingDialog(){
        loadingView = View.inflate(this, R.layout.dialogloading, null);
        loadingDialog = new Dialog(this, R.style.MyAlertDialogStyle);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingGif = (ImageView)loadingDialog.findViewById(R.id.imgGif);
        Glide.with(getApplicationContext()).load(R.drawable.loading).into(loadingGif);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
        loadingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any activities above an existing Anasayfa in the task, and NEW_TASK is
        // needed with the application context.
        Intent i = new Intent(getApplicationContext(), Anasayfa.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salondetay);
        // A null font marks unloaded shared state. SplashScreen is started instead, and no views
        // are bound and no products are requested.
        if (SplashScreen.fontMontserrat == null){
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else{
            alanlar();
            // urunler must run after alanlar, because index and lvUrunler are set there.
            urunler();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }
}
