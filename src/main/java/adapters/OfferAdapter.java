/*
 * Binds each Offer to a satirteklif row. A row that the list hands back for reuse is filled again,
 * and a new row is inflated only when none is supplied.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import izm.yazilim.saattim.R;
import izm.yazilim.saattim.SplashScreen;
import models.Offer;

import java.util.ArrayList;

/**
 * Offer rows: the bidder's name and the price.
 */
public class OfferAdapter extends ArrayAdapter<Offer> {

    public OfferAdapter(Context context, ArrayList<Offer> offers) {
        super(context, R.layout.satirteklif, offers);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row already holds the layout, so inflation runs only for the first rows
        // shown; false leaves attaching the row to the list.
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.satirteklif, parent, false);
        TextView userName = (TextView) row.findViewById(R.id.txtKullaniciAdi);
        TextView price = (TextView) row.findViewById(R.id.txtTeklifFiyat);
        userName.setTypeface(SplashScreen.fontMontserrat);
        price.setTypeface(SplashScreen.fontMontserrat);

        userName.setText(getItem(position).getUserName());
        // The price string is shown unchanged with " TL" appended, so "150" becomes "150 TL".
        price.setText(getItem(position).getPrice() + " TL");
        return row;
    }
}
