/*
 * The agreements screen fills its text view from the shared agreementText through Html.fromHtml.
 * If agreementText is empty, the layout's own text stays. onCreate treats a null
 * SplashScreen.fontMontserrat as unloaded shared state and starts SplashScreen instead of binding
 * views. Both the back button and system back start Anasayfa.
 */
package izm.yazilim.saattim;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the agreements text held in SplashScreen.agreementText, rendered as HTML.
 */
public class Sozlesmeler extends AppCompatActivity implements View.OnClickListener{
    private TextView txtMetin, btnGeri, txtTitle;

    // inits
    private void alanlar(){
        // set window style
        SplashScreen.styleWindow(this);

        // fields
        txtMetin = (TextView)findViewById(R.id.txtMetin);
        btnGeri = (TextView)findViewById(R.id.btnGeri);
        txtTitle = (TextView)findViewById(R.id.txtTitle);

        // set font
        txtMetin.setTypeface(SplashScreen.fontMontserrat);
        btnGeri.setTypeface(SplashScreen.fontAwesomeSolid);
        txtTitle.setTypeface(SplashScreen.fontMontserrat);

        // set data
        if (!SplashScreen.agreementText.equals(""))
            txtMetin.setText(Html.fromHtml(SplashScreen.agreementText));

        // set listener
        btnGeri.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any activities above an existing Anasayfa, and NEW_TASK is needed
        // because the intent uses the application context.
        Intent i = new Intent(getApplicationContext(), Anasayfa.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sozlesmeler);
        // When the font is null, alanlar is skipped, so no text, fonts or back listener are set on
        // this screen.
        if (SplashScreen.fontMontserrat == null){
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
            alanlar();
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
