/*
 * Covers the won-items list and the order form reached from it. form(i) goes home, opens
 * Bekleyenler, checks its first row's name, price and a closing time worked out from the clock,
 * then taps row i and opens the Form it starts. The first test steps through each missing field's
 * message, the copy-address button and the single-choice carrier boxes before confirming through
 * FinalFormDialog. The second shows that a failed order keeps both items and that a double submit
 * orders the item only once. Both read SplashScreen.pendingProducts at the end.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import auctionws.AuctionService;

import dialogs.FinalFormDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: the won items and the order form. */
public class OrderTest extends AppTestBase {

    /**
     * The five carrier checkboxes, in the order their texts are compared after each choice.
     */
    static final int[] CARRIERS = {R.id.cbYurtici, R.id.cbMNG, R.id.cbAras, R.id.cbSurat, R.id.cbPTT};

    /** Opens the won items from home and taps row i; returns the Form it opens. */
    static Form form(int i) {
        home().findViewById(R.id.txtBekleyenUrunler).performClick();
        Intent list = nextActivity();
        assertEquals(Bekleyenler.class.getName(), list.getComponent().getClassName());
        ListView lv = open(list).findViewById(R.id.lvBekleyenler);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Masa Saati", AuctionTest.text(row, R.id.txtUrunAdi));
        assertEquals("650 TL", AuctionTest.text(row, R.id.txtUrunFiyat));
        // Its last offer came 10 minutes before it closed, an hour before the service started.
        long offered = System.currentTimeMillis() - 70 * 60000;
        String date = AuctionTest.text(row, R.id.txtKapanisTarihi);
        // The previous minute is also accepted because the service started slightly before this
        // line runs: a start at 14:30:59 read at 14:31:01 puts the offer at 13:20:59, while
        // offered gives 13:21:01.
        assertTrue(date, date.equals(minute(offered)) || date.equals(minute(offered - 60000)));
        lv.getAdapter().getView(i, null, lv).performClick();
        Intent next = nextActivity();
        assertEquals(i, next.getIntExtra("index", -1));
        return open(next);
    }

    static String minute(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static void set(Form f, int id, String value) {
        ((EditText) f.findViewById(id)).setText(value);
    }

    /**
     * Toasts are reset first, so a null result means this tap showed no toast.
     */
    static String complete(Form f) {
        ShadowToast.reset();
        f.findViewById(R.id.btnTamamla).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wonItemOpensFormThatChecksEachFieldAndPlacesTheOrder() {
        Form f = form(1);
        assertEquals("Suluboya Manzara", text(f, R.id.txtUrunAdi));
        assertEquals("Verdiğiniz teklif : 400 TL", text(f, R.id.txtVerilenTeklif));

        set(f, R.id.editAdSoyad, "  ");
        assertEquals("Adınız ve soyadınızı giriniz.", complete(f));
        set(f, R.id.editAdSoyad, "Ali Kaya");
        assertEquals("Telefon numaranızı giriniz.", complete(f));
        set(f, R.id.editTelefonNo, "05320000000");
        assertEquals("Fatura bilgilerinizi giriniz.", complete(f));
        set(f, R.id.editFaturaAdresi, "Alsancak, İzmir");
        assertEquals("Teslimat adresinizi giriniz.", complete(f));
        // btnDoldur copies the invoice address into the delivery field, which clears the delivery
        // check.
        f.findViewById(R.id.btnDoldur).performClick();
        assertEquals("Alsancak, İzmir", text(f, R.id.editTeslimatAdresi));
        assertEquals("Kargo firması seçiniz.", complete(f));

        // After each click, only the clicked box shows cbDolu and all others show cbBos, so
        // choosing PTT clears MNG.
        for (int chosen : new int[] {R.id.cbMNG, R.id.cbPTT}) {
            f.findViewById(chosen).performClick();
            for (int c : CARRIERS)
                assertEquals(str(c == chosen ? R.string.cbDolu : R.string.cbBos), text(f, c));
        }
        // A form that passes its checks shows no toast and opens a new dialog, so complete must
        // return null and the latest dialog must differ from the one before.
        Dialog last = ShadowDialog.getLatestDialog();
        assertNull(complete(f));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done != last && done instanceof FinalFormDialog);
        done.findViewById(R.id.btnTamam).performClick();
        assertEquals(str(R.string.formBasarili), latestToastUntil());
        assertEquals(Anasayfa.class.getName(), nextActivity().getComponent().getClassName());
        // Row 1 is product 5; ordering it leaves only product 3, the Masa Saati of row 0, pending.
        assertEquals(1, SplashScreen.pendingProducts.size());
        assertEquals(3, SplashScreen.pendingProducts.get(0).getProductId());
    }

    /**
     * Taps complete and then the latest dialog's button, which assumes the form already passes its
     * checks so that this dialog is FinalFormDialog.
     */
    static void submit(Form f) {
        f.findViewById(R.id.btnTamamla).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTamam).performClick();
    }

    @Test
    public void orderThatFailsKeepsTheItemAndTheSameItemIsOrderedOnlyOnce() {
        Form f = form(0);
        set(f, R.id.editAdSoyad, "Ali Kaya");
        set(f, R.id.editTelefonNo, "05320000000");
        set(f, R.id.editFaturaAdresi, "Alsancak, İzmir");
        set(f, R.id.editTeslimatAdresi, "Bornova, İzmir");
        f.findViewById(R.id.cbAras).performClick();
        // The service stops only after the form is filled, so the failure can come from sending
        // the order alone.
        service.stop();
        submit(f);
        assertEquals(str(R.string.txtIslemBasarisiz), latestToastUntil());
        assertNull(startedNow());
        // A failed order shows txtIslemBasarisiz, starts nothing and keeps both items pending.
        assertEquals(2, SplashScreen.pendingProducts.size());

        // start(0) may come up on another port, so serviceUrl must be pointed at the new url.
        service = AuctionService.start(0);
        SplashScreen.serviceUrl = service.url();
        ShadowToast.reset();
        // A second tap before the first answer arrives sends the same item again.
        submit(f);
        submit(f);
        // Of the two sends, one must report txtIslemBasarisiz and one formBasarili, and product 3
        // is removed once, leaving product 5.
        idleUntil(() -> ShadowToast.showedToast(str(R.string.txtIslemBasarisiz)));
        assertTrue(ShadowToast.showedToast(str(R.string.formBasarili)));
        assertEquals(1, SplashScreen.pendingProducts.size());
        assertEquals(5, SplashScreen.pendingProducts.get(0).getProductId());
    }
}
