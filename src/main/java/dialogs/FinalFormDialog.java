/*
 * Shows the closing step of an order over a Form activity; its only action, the btnTamam button,
 * closes the dialog and then calls form.submitOrder(). onCreate must run before any click, since
 * it inflates the layout, applies the R.color.transparan window background, stretches the window
 * to full width, sets the shared SplashScreen Montserrat typeface and registers the dialog as the
 * click listener.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.saattim.Form;
import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;

public class FinalFormDialog extends Dialog implements View.OnClickListener {

    TextView txtBilgi, txtMaddeler;
    Button btnTamam;
    Form form;

    /**
     * The Form serves both as the dialog's context and as the object whose submitOrder the button
     * triggers.
     */
    public FinalFormDialog(Form form) {
        super(form);
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTamam: {
                dismiss();//Dismiss ediyoruz!
                // Runs after dismiss, so the order is submitted from the Form once this dialog is
                // already closing.
                form.submitOrder();
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogformson);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
        // MATCH_PARENT overrides the dialog's default window width, while the height follows the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        txtBilgi = findViewById(R.id.txtBilgi);
        txtMaddeler = findViewById(R.id.txtMaddeler);
        btnTamam = findViewById(R.id.btnTamam);

        txtBilgi.setTypeface(SplashScreen.fontMontserrat);
        txtMaddeler.setTypeface(SplashScreen.fontMontserrat);
        btnTamam.setTypeface(SplashScreen.fontMontserrat);

        btnTamam.setOnClickListener(this);
    }
}
