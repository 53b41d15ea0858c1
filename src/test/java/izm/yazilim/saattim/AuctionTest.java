/*
 * Drives the salon, product-detail and offer screens through Robolectric and checks what each
 * shows against the service's data. Small helpers read a TextView's text by id, build a ListView
 * row once the list has an adapter, open a UrunDetay and wait for its name, and open the offers
 * dialog to read one of its rows. The tests chain these so that each screen is opened from the
 * intent the previous one started. Static state such as SplashScreen.salonList and the running
 * service is shared, so the steps that clear it come last in each test.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dialogs.OfferDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7 and 8: a salon's products, a product's detail and making an offer. */
public class AuctionTest extends AppTestBase {

    /**
     * The view under id is cast to TextView, so an id naming another widget throws
     * ClassCastException and an id not in the layout ends in a NullPointerException on getText.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i of the list, once its task has filled it. */
    static View row(ListView lv, int i) {
        // Reading the adapter before this condition holds would give null. getView is then called
        // with no recycled view, so each call builds a fresh row for index i.
        idleUntil(() -> lv.getAdapter() != null);
        return lv.getAdapter().getView(i, null, lv);
    }

    static UrunDetay product(Intent intent) {
        UrunDetay d = open(intent);
        // Only the product name is waited on; callers read the price, description and last offer
        // straight after, as if they were filled together with it.
        idleUntil(() -> !text(d, R.id.txtUrunAdi).isEmpty());
        return d;
    }

    static UrunDetay product(int id, int index) {
        // index decides where back goes: BackTest expects 2 to return to SalonDetay with index 2,
        // and -1 to return to Tekliflerim.
        return product(new Intent(app(), UrunDetay.class).putExtra("urunId", id).putExtra("index", index));
    }

    /** The offers dialog's row i. */
    static View offerRow(UrunDetay d, int i) {
        // The latest dialog is taken to be the one btnTumunuGor just opened, so no other dialog
        // may open between the click and this read.
        d.findViewById(R.id.btnTumunuGor).performClick();
        return row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTeklifler), i);
    }

    @Test
    public void salonListsItsProductsAndRowOpensDetailWithCountdownOffersAndShare() {
        // The third tile carries index 2, a zero-based salon position, and that salon's title is
        // Mücevherler.
        home().findViewById(R.id.layoutSalon3).performClick();
        Intent salonIntent = nextActivity();
        assertEquals(2, salonIntent.getIntExtra("index", -1));
        SalonDetay salon = open(salonIntent);
        assertEquals("Mücevherler", text(salon, R.id.txtTitle));
        ListView lv = salon.findViewById(R.id.lvUrunler);
        // Taking row 1 first is what waits for the adapter, and the count check on the next line
        // depends on that wait.
        View r = row(lv, 1);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Altın Kolye", text(r, R.id.txtUrunAdi));
        assertEquals("5000 TL", text(r, R.id.txtUrunFiyat));
        // The closing time is shown as a year-month-day hour:minute string, with no seconds.
        assertTrue(text(r, R.id.txtKapanisTarihi).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Row 1 is product 8, and the detail intent carries the salon index 2 forward so that back
        // can return to this salon.
        r.performClick();
        Intent detail = nextActivity();
        assertEquals(8, detail.getIntExtra("urunId", 0));
        assertEquals(2, detail.getIntExtra("index", 0));
        UrunDetay d = product(detail);
        assertEquals("Altın Kolye", text(d, R.id.txtUrunAdi));
        assertEquals("22 ayar altın kolye.", text(d, R.id.txtUrunAciklama));
        assertEquals("5000 TL", text(d, R.id.txtSonTeklifFiyat));
        assertEquals("veli", text(d, R.id.txtSonTeklifKullaniciAdi));
        // The countdown fills later than the name, so it gets its own wait. The expected text puts
        // the close just under two days ahead; the seconds are matched loosely because they tick
        // while the test runs.
        idleUntil(() -> !text(d, R.id.txtKapanisTarihi).isEmpty());
        assertTrue(text(d, R.id.txtKapanisTarihi), text(d, R.id.txtKapanisTarihi).matches("01 g 23 s 59 dk \\d\\d sn"));
        assertTrue(d.findViewById(R.id.btnTeklifVer).isEnabled());

        // The offers dialog's first row shows the same user and amount as the last-offer fields
        // above.
        View offer = offerRow(d, 0);
        assertEquals("veli", text(offer, R.id.txtKullaniciAdi));
        assertEquals("5000 TL", text(offer, R.id.txtTeklifFiyat));

        // Sharing wraps an ACTION_SEND intent in a chooser, and the product name is expected
        // inside the shared text.
        d.findViewById(R.id.btnPaylas).performClick();
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Altın Kolye ürünü"));

        // Product 6 in salon 1 is closed, so its offer button is disabled and shows the sold text
        // instead.
        UrunDetay closed = product(6, 1);
        assertFalse(closed.findViewById(R.id.btnTeklifVer).isEnabled());
        assertEquals("Bu ürün satılmıştır.", text(closed, R.id.btnTeklifVer));

        // A closed product screen no longer counts down.
        ActivityController<UrunDetay> left = Robolectric.buildActivity(UrunDetay.class, detail).setup();
        // This second screen is built from the same intent as d, so destroying it below leaves d
        // untouched.
        idleUntil(() -> !text(left.get(), R.id.txtKapanisTarihi).isEmpty());
        String shown = text(left.get(), R.id.txtKapanisTarihi);
        left.pause().stop().destroy();
        // Three seconds of main-looper time would change a per-second countdown if its callbacks
        // were still posted after destroy; an unchanged text shows they are not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(left.get(), R.id.txtKapanisTarihi));

        // With no salons held there is nothing to load, and no loading dialog is left open.
        SplashScreen.salonList = null;
        // After the reset, any dialog found can only have come from the SalonDetay opened next.
        ShadowDialog.reset();
        open(new Intent(app(), SalonDetay.class));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Types the amount into the open offer dialog and taps its button. */
    static void offer(Dialog o, String amount) {
        // Toasts are reset first so that, for a bad amount, the absence of a toast really belongs
        // to this tap.
        ShadowToast.reset();
        ((EditText) o.findViewById(R.id.editTeklif)).setText(amount);
        o.findViewById(R.id.btnTamam).performClick();
    }

    @Test
    public void offerIsCheckedAndAGoodOneReturnsToSalonAndShowsInOffers() {
        home();
        // Product 1 opened from salon 0; the index 0 reappears in the intent that a good offer
        // starts.
        UrunDetay d = product(1, 0);
        d.findViewById(R.id.btnTeklifVer).performClick();
        Dialog o = ShadowDialog.getLatestDialog();
        assertTrue(o instanceof OfferDialog);
        View ok = o.findViewById(R.id.btnTamam);
        // Empty and non-numeric amounts are ignored silently: the button stays enabled, no screen
        // starts and no toast shows.
        for (String bad : new String[] {"", "12a"}) {
            offer(o, bad);
            assertTrue(ok.isEnabled());
            assertNull(startedNow());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // 1500 is refused as too low and 2501 as too much, while 2500 is accepted, which puts this
        // product's upper bound at exactly 2500.
        offer(o, "1500");
        assertEquals(str(R.string.teklifDusuk), latestToastUntil());
        assertTrue(ok.isEnabled());
        offer(o, "2501");
        assertEquals(str(R.string.teklifCok), latestToastUntil());
        offer(o, "2500");
        assertEquals(str(R.string.teklifBasarili), latestToastUntil());
        // On success the dialog closes and SalonDetay starts with the product's salon index 0.
        assertFalse(o.isShowing());
        Intent back = nextActivity();
        assertEquals(SalonDetay.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("index", -1));

        // Reopening product 1 must show the accepted 2500 offer as the dialog's first row.
        View first = offerRow(product(1, 0), 0);
        assertEquals("ali", text(first, R.id.txtKullaniciAdi));
        assertEquals("2500 TL", text(first, R.id.txtTeklifFiyat));

        // Product 4 is row 1 of the member's own offers in HomeTest, and a new offer on it gets
        // the sonTeklif toast instead of going through.
        UrunDetay mine = product(4, -1);
        mine.findViewById(R.id.btnTeklifVer).performClick();
        offer(ShadowDialog.getLatestDialog(), "2600");
        assertEquals(str(R.string.sonTeklif), latestToastUntil());

        // Opened with index -1, a successful offer returns to Tekliflerim rather than to
        // SalonDetay.
        UrunDetay fromMyOffers = product(7, -1);
        fromMyOffers.findViewById(R.id.btnTeklifVer).performClick();
        offer(ShadowDialog.getLatestDialog(), "1000");
        assertEquals(Tekliflerim.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServiceShowsNoOtherSalonsProductsOrOffers() {
        home();
        // Salon 0, product 1 and its offers are loaded while the service runs, so data from
        // earlier requests exists that must not be shown for salon 1 or product 8 afterwards.
        row(open(new Intent(app(), SalonDetay.class).putExtra("index", 0)).findViewById(R.id.lvUrunler), 0);
        offerRow(product(1, 0), 0);
        UrunDetay other = product(8, 2);
        service.stop();
        // Product 8's screen was opened while the service ran, but its offers are asked for only
        // after the stop.
        other.findViewById(R.id.btnTumunuGor).performClick();
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.lvTeklifler);
        ShadowToast.reset();
        SalonDetay salon = open(new Intent(app(), SalonDetay.class).putExtra("index", 1));
        // A failed salon load shows txtIslemBasarisiz and leaves the list with no adapter, as it
        // also leaves the offers list.
        assertEquals(str(R.string.txtIslemBasarisiz), latestToastUntil());
        assertNull(((ListView) salon.findViewById(R.id.lvUrunler)).getAdapter());
        assertNull(offers.getAdapter());
    }
}
