/*
 * Screen that lists SplashScreen.pendingProducts through an adapters.BekleyenlerAdapter. onCreate
 * runs the same SplashScreen check as Anasayfa before it binds views and builds the list. The
 * system back action and btnGeri both return to Anasayfa by starting it again.
 */
package izm.yazilim.saattim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Bekleyenler extends AppCompatActivity implements View.OnClickListener {
    private TextView btnGeri, txtTitle;
    private ListView lvBekleyenler;
    public adapters.BekleyenlerAdapter adapter;

    /**
     * Binds views from R.layout.bekleyenler, so it must run after setContentView.
     */
    private void initViews(){
        SplashScreen.styleWindow(this);
        btnGeri=(TextView)findViewById(R.id.btnGeri);
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        lvBekleyenler=(ListView)findViewById(R.id.lvBekleyenler);

        btnGeri.setTypeface(SplashScreen.fontAwesomeSolid);
        txtTitle.setTypeface(SplashScreen.fontMontserrat);

        btnGeri.setOnClickListener(this);
    }

    private void setupList(){
        // The adapter gets the shared pendingProducts itself; Anasayfa hides the link to this
        // screen when that list is null or empty.
        adapter=new adapters.BekleyenlerAdapter(this, SplashScreen.pendingProducts);
        lvBekleyenler.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bekleyenler);
        if(SplashScreen.fontMontserrat==null){
            Intent splash=new Intent(getApplicationContext(),SplashScreen.class);
            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splash);
        }else {
            initViews();
            setupList();
        }
    }

    @Override
    public void onBackPressed() {
        Intent geri=new Intent(getApplicationContext(),Anasayfa.class);
        geri.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        geri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(geri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The on-screen back button reuses onBackPressed, so both paths lead to the same
            // place.
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }
}
