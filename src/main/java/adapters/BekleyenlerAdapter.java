/*
 * Reuses ProductAdapter's row binding and click handling, and overrides only the two hooks that
 * getView calls: open builds the Form intent and date picks the text for the date line.
 */
package adapters;

import android.content.Context;
import android.content.Intent;

import izm.yazilim.saattim.Form;
import models.Product2;

import java.util.ArrayList;

/**
 * Won items waiting for an order. A tap opens Form for the row's position in
 * SplashScreen.pendingProducts.
 */
public class BekleyenlerAdapter extends ProductAdapter {

    public BekleyenlerAdapter(Context context, ArrayList<Product2> items) {
        // Mode 0 is stored but has no effect here, because the overridden open never reads mode.
        super(context, items, 0);
    }

    @Override
    Intent open(int position) {
        Intent intent = new Intent(getContext(), Form.class);
        // The row's position is the only extra; the product id that the default open sends is not
        // put in this intent.
        intent.putExtra("index", position);
        return intent;
    }

    // A won item's row shows its last offer's date
    @Override
    String date(Product2 item) {
        return item.getLastBidDate();
    }
}
