/*
 * Displays the contact page. onCreate first checks SplashScreen's shared font: if it is missing,
 * the user is sent back to SplashScreen. Otherwise initViews looks up the views, applies fonts,
 * wires the back button and finally fills the content text from contactText. Both the back button
 * and the on-screen Back go to Anasayfa.
 */
package izm.yazilim.saattim;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the HTML text held in SplashScreen.contactText. Both Back and the back button lead to
 * Anasayfa.
 */
public class Iletisim extends AppCompatActivity implements View.OnClickListener {

    private TextView contentText, backButton, titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.iletisim);

        // A null font means SplashScreen's static setup has not run, and the view setup and
        // loadContent both read those statics.
        if (SplashScreen.fontMontserrat == null)
        {
            Intent i;

            i = new Intent(getApplicationContext(), SplashScreen.class);

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
        }
        else
            initViews();

    }

    private void initViews()
    {
        assignLocalVariables();
        applyFonts();
        assignClickListeners();
        // Runs last because it writes into contentText, which is assigned in assignLocalVariables.
        loadContent();
    }

    private void assignLocalVariables()
    {
        SplashScreen.styleWindow(this);

        contentText = (TextView)findViewById(R.id.txtMetin);
        backButton = (TextView)findViewById(R.id.btnGeri);
        titleText = (TextView)findViewById(R.id.txtTitle);
    }

    private void applyFonts()
    {
        contentText.setTypeface(SplashScreen.fontMontserrat);
        backButton.setTypeface(SplashScreen.fontAwesomeSolid);
        titleText.setTypeface(SplashScreen.fontMontserrat);
    }

    private void assignClickListeners()
    {
        backButton.setOnClickListener(this);
    }

    private void loadContent()
    {
        // contactText must not be null. An empty value leaves the layout's own text unchanged; any
        // other value is rendered as HTML.
        if (!SplashScreen.contactText.equals(""))
            contentText.setText(Html.fromHtml(SplashScreen.contactText));
    }

    @Override
    public void onBackPressed() {

        Intent i;

        // Does not call super. CLEAR_TOP removes the activities above an existing Anasayfa in the
        // task, including this one.
        i = new Intent(getApplicationContext(), Anasayfa.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btnGeri:
                onBackPressed();
                break;

            default:
                break;
        }

    }

}
