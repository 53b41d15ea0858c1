/*
 * Tells the user there is no network, with a btnTamam button that only dismisses. OfferDialog and
 * PasswordRequestDialog show it when their shared SplashScreen connectivity check fails. onCreate
 * inflates dialoginternetyok, sets the R.color.transparan background, gives txtIkon
 * SplashScreen.fontAwesomeRegular and the other views Montserrat, then registers the click
 * listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

public class NoInternetDialog extends Dialog implements View.OnClickListener {

    TextView txtIkon, txtYazi;
    Button btnTamam;

    public NoInternetDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTamam: {
                dismiss();//Dismiss ediyoruz!
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialoginternetyok);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

        txtIkon = findViewById(R.id.txtIkon);
        txtYazi = findViewById(R.id.txtYazi);
        btnTamam = findViewById(R.id.btnTamam);

        // txtIkon is the only view given fontAwesomeRegular; the others use Montserrat.
        txtIkon.setTypeface(SplashScreen.fontAwesomeRegular);
        txtYazi.setTypeface(SplashScreen.fontMontserrat);
        btnTamam.setTypeface(SplashScreen.fontMontserrat);

        btnTamam.setOnClickListener(this);
    }
}
