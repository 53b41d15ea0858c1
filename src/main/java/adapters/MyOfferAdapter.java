/*
 * Keeps ProductAdapter's rows, tap behaviour and closing-date line as they are; only the mode that
 * is handed to UrunDetay differs.
 */
package adapters;

import android.content.Context;

import models.Product2;

import java.util.ArrayList;

/**
 * The member's offered-on products. Index -1 tells UrunDetay that it was opened from Tekliflerim.
 */
public class MyOfferAdapter extends ProductAdapter {

    public MyOfferAdapter(Context context, ArrayList<Product2> items) {
        super(context, items, -1);
    }
}
