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

/**
 * One-button notice that a newer version of the app exists. The button only dismisses the dialog.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    TextView txtYazi;
    Button btnTamam;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTamam: {
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogceza);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

        txtYazi = findViewById(R.id.txtYazi);
        btnTamam = findViewById(R.id.btnTamam);

        txtYazi.setText(getContext().getResources().getString(R.string.guncellemeVar));
        txtYazi.setTypeface(SplashScreen.fontMontserrat);
        btnTamam.setTypeface(SplashScreen.fontMontserrat);

        btnTamam.setOnClickListener(this);
    }
}
