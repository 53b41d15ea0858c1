/*
 * Shows one of several fixed messages chosen by an integer code, with a single btnTamam button
 * that only dismisses. The code is stored by the constructor and read only in onCreate, so it must
 * be given when the dialog is built; changing the field after show has no effect on the shown
 * text. Layout, background color and the shared SplashScreen typeface are set up in onCreate,
 * which also registers the dialog as the button's listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

public class InfoDialog extends Dialog implements View.OnClickListener {

    TextView txtYazi;
    Button btnTamam;
    int messageType;

    public InfoDialog(Context context, int messageType) {
        super(context);
        this.messageType = messageType;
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
        setContentView(R.layout.dialogbilgi);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

        txtYazi = findViewById(R.id.txtYazi);
        btnTamam = findViewById(R.id.btnTamam);
        ImageView imgYildiz = findViewById(R.id.imgYildiz);

        // Codes 0, 2 and 3 each pick a string resource; any other code, 1 included, leaves
        // whatever text the dialogbilgi layout gives txtYazi.
        if (messageType == 0) {
            txtYazi.setText(getContext().getResources().getString(R.string.uyeVar));
        } else if (messageType == 2) {
            txtYazi.setText(getContext().getResources().getString(R.string.txtBilgiKontrol));
        } else if (messageType == 3) {
            txtYazi.setText(getContext().getResources().getString(R.string.bakimCalismasi));
        }

        // The button label is set the same way for every code.
        btnTamam.setText(getContext().getResources().getString(R.string.btnTamam));
        txtYazi.setTypeface(SplashScreen.fontMontserrat);
        btnTamam.setTypeface(SplashScreen.fontMontserrat);
        btnTamam.setOnClickListener(this);
    }
}
