/*
 * Displays one pending product from SplashScreen's shared list and collects an order for it: buyer
 * name, phone, billing and delivery addresses, and one of five carriers. onCreate either sends the
 * user back to SplashScreen, when its shared fonts are not set, or finds the views, styles them
 * and fills in the product's image, name and offer. Taps are routed through onClick to the carrier
 * toggles, the address copy button and validateAndSubmit, which opens FinalFormDialog only when
 * every field is filled. submitOrder later reads the same fields, selectedCarrier and
 * productIndex, checks connectivity, and either shows NoInternetDialog or starts FormSubmitTask.
 */
package izm.yazilim.saattim;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.tasks.FormSubmitTask;
import dialogs.FinalFormDialog;
import dialogs.NoInternetDialog;

/**
 * Order form for one entry of SplashScreen.pendingProducts, chosen by the "index" intent extra. It
 * collects buyer details and a carrier, and opens FinalFormDialog once every field is filled.
 */
public class Form extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays 0 until a carrier option is tapped, then holds 1 to 5 as set by selectCargo.
     * validateAndSubmit treats 0 as no carrier chosen, and submitOrder passes the value as it is
     * to FormSubmitTask; tapping MNG, for example, calls selectCargo(1) and stores 2.
     */
    int selectedCarrier;
    /**
     * Index into SplashScreen.pendingProducts. It falls back to 0 when the intent has no "index"
     * extra.
     */
    int productIndex;

    private LinearLayout imageLayout;
    private TextView closeButton, productNameText, offerPriceText, shippingOptionsText;
    private TextView yurticiLabel, mngLabel, arasLabel, suratLabel, pttLabel;
    private TextView yurticiOption, mngOption, arasOption, suratOption, pttOption;
    private TextView accountInfoText, bankLabel;
    private EditText fullNameInput, phoneInput, deliveryAddressInput, billingAddressInput;
    private Button fillButton, completeButton;
    private ImageView productImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.form);

        // A null font means SplashScreen's shared static fields are not set, and the view setup
        // below reads them. The user is sent back to SplashScreen with CLEAR_TOP and NEW_TASK
        // instead of having the screen built.
        if (SplashScreen.fontMontserrat == null)
        {
            Intent i;

            i = new Intent(getApplicationContext(), SplashScreen.class);

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
        }
        else
        {
            // initViews must run first, because loadProduct writes into the views that it looks
            // up.
            initViews();
            loadProduct();
        }

    }

    private void initViews()
    {
        // The later steps all use the fields assigned here, so this call has to come first.
        assignLocalVariables();
        applyLayout();
        applyFonts();
        assignClickListeners();
    }

    private void assignLocalVariables()
    {
        SplashScreen.styleWindow(this);
        productIndex = getIntent().getIntExtra("index", 0);

        imageLayout = (LinearLayout) findViewById(R.id.layoutUrunGorseli);
        closeButton = (TextView) findViewById(R.id.btnKapat);
        productNameText = (TextView) findViewById(R.id.txtUrunAdi);
        offerPriceText = (TextView) findViewById(R.id.txtVerilenTeklif);
        shippingOptionsText = (TextView) findViewById(R.id.txtKargoSecenekleri);
        yurticiLabel = (TextView) findViewById(R.id.txtYurtici);
        mngLabel = (TextView) findViewById(R.id.txtMNG);
        arasLabel = (TextView) findViewById(R.id.txtAras);
        suratLabel = (TextView) findViewById(R.id.txtSurat);
        pttLabel = (TextView) findViewById(R.id.txtPTT);
        yurticiOption = (TextView) findViewById(R.id.cbYurtici);
        mngOption = (TextView) findViewById(R.id.cbMNG);
        arasOption = (TextView) findViewById(R.id.cbAras);
        suratOption = (TextView) findViewById(R.id.cbSurat);
        pttOption = (TextView) findViewById(R.id.cbPTT);
        accountInfoText = (TextView) findViewById(R.id.txtHesapBilgileri);
        bankLabel = (TextView) findViewById(R.id.txtBanka1);
        fullNameInput = (EditText) findViewById(R.id.editAdSoyad);
        phoneInput = (EditText) findViewById(R.id.editTelefonNo);
        deliveryAddressInput = (EditText) findViewById(R.id.editTeslimatAdresi);
        billingAddressInput = (EditText) findViewById(R.id.editFaturaAdresi);
        fillButton = (Button) findViewById(R.id.btnDoldur);
        completeButton = (Button) findViewById(R.id.btnTamamla);
        productImage = (ImageView) findViewById(R.id.imgUrunGorseli);

    }

    private void applyLayout()
    {
        final LinearLayout.LayoutParams lp;

        // Makes the image area a square whose side is the screen width stored by SplashScreen; a
        // stored width of 1080 gives a 1080 by 1080 box.
        lp = new LinearLayout.LayoutParams(SplashScreen.screenWidth, SplashScreen.screenWidth);

        imageLayout.setLayoutParams(lp);

    }

    private void applyFonts()
    {

        // The close button and the five carrier options use the Font Awesome faces, so their text,
        // including the cbDolu and cbBos strings written by selectCargo, is drawn in those faces.
        closeButton.setTypeface(SplashScreen.fontAwesomeSolid);
        yurticiOption.setTypeface(SplashScreen.fontAwesomeRegular);
        mngOption.setTypeface(SplashScreen.fontAwesomeRegular);
        arasOption.setTypeface(SplashScreen.fontAwesomeRegular);
        suratOption.setTypeface(SplashScreen.fontAwesomeRegular);
        pttOption.setTypeface(SplashScreen.fontAwesomeRegular);

        productNameText.setTypeface(SplashScreen.fontMontserrat);
        offerPriceText.setTypeface(SplashScreen.fontMontserrat);
        shippingOptionsText.setTypeface(SplashScreen.fontMontserrat);
        yurticiLabel.setTypeface(SplashScreen.fontMontserrat);
        mngLabel.setTypeface(SplashScreen.fontMontserrat);
        arasLabel.setTypeface(SplashScreen.fontMontserrat);
        suratLabel.setTypeface(SplashScreen.fontMontserrat);
        pttLabel.setTypeface(SplashScreen.fontMontserrat);
        accountInfoText.setTypeface(SplashScreen.fontMontserrat);
        bankLabel.setTypeface(SplashScreen.fontMontserrat);
        fullNameInput.setTypeface(SplashScreen.fontMontserrat);
        phoneInput.setTypeface(SplashScreen.fontMontserrat);
        deliveryAddressInput.setTypeface(SplashScreen.fontMontserrat);
        billingAddressInput.setTypeface(SplashScreen.fontMontserrat);
        fillButton.setTypeface(SplashScreen.fontAwesomeSolid);
        completeButton.setTypeface(SplashScreen.fontMontserrat);

    }

    private void assignClickListeners()
    {
        closeButton.setOnClickListener(this);
        yurticiOption.setOnClickListener(this);
        mngOption.setOnClickListener(this);
        arasOption.setOnClickListener(this);
        suratOption.setOnClickListener(this);
        pttOption.setOnClickListener(this);
        fillButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * productIndex must be a valid index into pendingProducts; otherwise get throws
     * IndexOutOfBoundsException.
     */
    private void loadProduct()
    {

        // Glide loads the image in the background and places it in productImage when it arrives.
        // The application context is passed, not the activity.
        Glide.with(getApplicationContext())
                .load(SplashScreen.pendingProducts.get(productIndex).getImageUrl())
                .into(productImage);

        productNameText.setText(SplashScreen.pendingProducts.get(productIndex).getName());
        // The offer value is joined into a Turkish label with a TL suffix, with no formatting
        // applied.
        offerPriceText.setText("Verdiğiniz teklif : " + SplashScreen.pendingProducts.get(productIndex).getOffer() + " TL");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {

            case R.id.btnKapat:

                onBackPressed();

                break;

            case R.id.btnDoldur:

                // Copies the billing address into the delivery field and replaces any text already
                // there. The copy runs in this direction only.
                deliveryAddressInput.setText(billingAddressInput.getText().toString());

                break;

            case R.id.btnTamamla:

                validateAndSubmit();

                break;

            case R.id.cbYurtici:
            case R.id.cbMNG:
            case R.id.cbAras:
            case R.id.cbSurat:
            case R.id.cbPTT:

                // Maps the tapped option to a 0-based index in the order Yurtici, MNG, Aras,
                // Surat, PTT; selectCargo turns it into the stored 1-based code.
                if (v.getId() == R.id.cbYurtici)
                    selectCargo(0);
                else if (v.getId() == R.id.cbMNG)
                    selectCargo(1);
                else if (v.getId() == R.id.cbAras)
                    selectCargo(2);
                else if (v.getId() == R.id.cbSurat)
                    selectCargo(3);
                else if (v.getId() == R.id.cbPTT)
                    selectCargo(4);

                break;

            default:
                break;

        }

    }


    private void validateAndSubmit()
    {

        String error;

        // Fields are checked in a fixed order, and only the first empty one is reported. Trimming
        // makes whitespace-only input count as empty: a name of spaces plus an empty phone gives
        // only the name message.
        if(fullNameInput.getText().toString().trim().equals(""))
            error = "Adınız ve soyadınızı giriniz.";
        else if(phoneInput.getText().toString().trim().equals(""))
            error = "Telefon numaranızı giriniz.";
        else if(billingAddressInput.getText().toString().trim().equals(""))
            error = "Fatura bilgilerinizi giriniz.";
        else if(deliveryAddressInput.getText().toString().trim().equals(""))
            error = "Teslimat adresinizi giriniz.";
        else if(selectedCarrier != 0)
        {
            // The dialog opens only after all four text fields pass and a carrier is set. The
            // early return skips the toast below.
            new FinalFormDialog(this).show();

            return;
        }
        else
            error = "Kargo firması seçiniz.";

        // Reached only on failure, with the message for the first check that failed.
        Toast.makeText(Form.this, error, Toast.LENGTH_SHORT).show();

    }

    // Carrier codes stored in selectedCarrier are 1-based; 0 means none chosen yet.
    private void selectCargo(int id)
    {

        // Each case stores the code and rewrites all five options, so exactly one shows cbDolu.
        // Tapping the chosen option again keeps it chosen, and any id outside 0 to 4 changes
        // nothing.
        switch (id)
        {
            case 0:
                selectedCarrier = 1;

                yurticiOption.setText(getResources().getString(R.string.cbDolu));
                mngOption.setText(getResources().getString(R.string.cbBos));
                arasOption.setText(getResources().getString(R.string.cbBos));
                suratOption.setText(getResources().getString(R.string.cbBos));
                pttOption.setText(getResources().getString(R.string.cbBos));

                break;

            case 1:
                selectedCarrier = 2;

                yurticiOption.setText(getResources().getString(R.string.cbBos));
                mngOption.setText(getResources().getString(R.string.cbDolu));
                arasOption.setText(getResources().getString(R.string.cbBos));
                suratOption.setText(getResources().getString(R.string.cbBos));
                pttOption.setText(getResources().getString(R.string.cbBos));

                break;

            case 2:
                selectedCarrier = 3;

                yurticiOption.setText(getResources().getString(R.string.cbBos));
                mngOption.setText(getResources().getString(R.string.cbBos));
                arasOption.setText(getResources().getString(R.string.cbDolu));
                suratOption.setText(getResources().getString(R.string.cbBos));
                pttOption.setText(getResources().getString(R.string.cbBos));

                break;

            case 3:
                selectedCarrier = 4;

                yurticiOption.setText(getResources().getString(R.string.cbBos));
                mngOption.setText(getResources().getString(R.string.cbBos));
                arasOption.setText(getResources().getString(R.string.cbBos));
                suratOption.setText(getResources().getString(R.string.cbDolu));
                pttOption.setText(getResources().getString(R.string.cbBos));

                break;

            case 4:
                selectedCarrier = 5;

                yurticiOption.setText(getResources().getString(R.string.cbBos));
                mngOption.setText(getResources().getString(R.string.cbBos));
                arasOption.setText(getResources().getString(R.string.cbBos));
                suratOption.setText(getResources().getString(R.string.cbBos));
                pttOption.setText(getResources().getString(R.string.cbDolu));

                break;

        }

    }

    /**
     * Sends the untrimmed field text, the carrier code, the product id and productIndex. No checks
     * are repeated here, so the fields are not validated again.
     */
    public void submitOrder()
    {

        // Refreshes the connectivity fields shared on SplashScreen before each submit, so a stale
        // earlier result is not reused.
        SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();

        // True only when an active network exists and is connected or connecting. A null active
        // network, meaning none, counts as offline.
        SplashScreen.isConnected  = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());

        if (!SplashScreen.isConnected)
            new NoInternetDialog(this).show();
        else
            new FormSubmitTask(this, fullNameInput.getText().toString(), phoneInput.getText().toString(), billingAddressInput.getText().toString(), deliveryAddressInput.getText().toString(), selectedCarrier, SplashScreen.pendingProducts.get(productIndex).getProductId(), productIndex).execute();

    }

    @Override
    public void onBackPressed() {

        Intent i;

        // Back always opens Anasayfa and does not call super. CLEAR_TOP removes the activities
        // above an existing Anasayfa in the task, including this one.
        i = new Intent(getApplicationContext(), Anasayfa.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);

    }

}
