/*
 * Binds Product2 rows for the product lists and starts a screen when a row is tapped. getView
 * fills each row, then calls two hooks: open for the intent and date for the date line. Subclasses
 * override those hooks to change the target screen and the date shown, while the layout, fonts and
 * image loading stay shared. The mode value travels only inside the default open's intent.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;
import izm.yazilim.saattim.UrunDetay;
import models.Product2;

import java.util.ArrayList;

/**
 * Product rows (image, name, last price, closing date). A tap opens UrunDetay for the row's
 * product; mode is the salon's index, which UrunDetay hands back to SalonDetay.
 */
public class ProductAdapter extends ArrayAdapter<Product2> {

    /**
     * Set once by the constructor and read only by the default open, so subclasses that override
     * open ignore it.
     */
    int mode;

    public ProductAdapter(Context context, ArrayList<Product2> items, int mode) {
        super(context, R.layout.satirurun, items);
        this.mode = mode;
    }

    // The screen that a tap on the row at position opens
    Intent open(int position) {
        Intent intent = new Intent(getContext(), UrunDetay.class);
        intent.putExtra("urunId", getItem(position).getProductId());
        intent.putExtra("index", mode);
        return intent;
    }

    // The date that the row's date line shows
    String date(Product2 item) {
        return item.getClosingDate();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        // A recycled row keeps its old views and listener, so every field and the listener are set
        // again below for the new position.
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.satirurun, parent, false);
        Product2 item = getItem(position);

        TextView name = (TextView) row.findViewById(R.id.txtUrunAdi);
        TextView price = (TextView) row.findViewById(R.id.txtUrunFiyat);
        TextView closing = (TextView) row.findViewById(R.id.txtKapanisTarihi);
        name.setTypeface(SplashScreen.fontMontserrat);
        price.setTypeface(SplashScreen.fontMontserrat);
        closing.setTypeface(SplashScreen.fontMontserrat);

        // Glide is given the application context, so the image request is not bound to the hosting
        // activity's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(item.getImageUrl()).into((ImageView) row.findViewById(R.id.imgUrun));
        name.setText(item.getName());
        price.setText(item.getOffer() + " TL");
        closing.setText(date(item));

        // A new listener replaces the row's old one on every bind, and it captures the final
        // position, so a recycled row opens its current item rather than an earlier one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = open(position);
                // getContext() may not be an Activity, and starting an activity from a
                // non-Activity context requires NEW_TASK; CLEAR_TOP removes any activities above
                // an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        return row;
    }
}
