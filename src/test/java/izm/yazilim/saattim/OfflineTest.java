/*
 * Takes the app offline after reaching home, then walks every entry point that uses the network:
 * splash, login, sign-up and its agreement, salon, my offers, product detail and its offers,
 * profile save and settings toggles, the password-request and offer dialogs, and order submission.
 * After each one, assertOfflineNotice requires a NoInternetDialog among the shown dialogs, no
 * started activity and no toast. It then clears the dialog record so the next check starts empty.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import dialogs.NoInternetDialog;
import dialogs.OfferDialog;
import dialogs.PasswordRequestDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: with no active network each screen's check shows NoInternetDialog and sends nothing. */
public class OfflineTest extends AppTestBase {

    private static void assertOfflineNotice() {
        // The list of shown dialogs is searched rather than the latest dialog, so the check holds
        // even if another dialog was shown after the notice.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NoInternetDialog));
        ShadowDialog.reset();
        assertNull(startedNow());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        assertOfflineNotice();
    }

    @Test
    public void everyCheckShowsNoInternetAndSendsNothing() {
        home();
        offline();

        Robolectric.buildActivity(SplashScreen.class).setup();
        assertOfflineNotice();

        Giris giris = open(new Intent(app(), Giris.class));
        click(giris, R.id.btnGiris);
        // With all three sign-up fields filled, an empty field cannot be what stops the tap.
        Kayit kayit = open(new Intent(app(), Kayit.class));
        ((EditText) kayit.findViewById(R.id.editEposta)).setText("yeni@example.com");
        ((EditText) kayit.findViewById(R.id.editKullaniciAdi)).setText("yeni");
        ((EditText) kayit.findViewById(R.id.editSifre)).setText("yeni123");
        click(kayit, R.id.btnKayit);
        click(kayit, R.id.btnSozlesme);

        open(new Intent(app(), SalonDetay.class));
        assertOfflineNotice();
        open(new Intent(app(), Tekliflerim.class));
        assertOfflineNotice();
        // No index extra is given, since only loading is checked here and back is never pressed.
        UrunDetay detail = open(new Intent(app(), UrunDetay.class).putExtra("urunId", 1));
        assertOfflineNotice();
        click(detail, R.id.btnTumunuGor);

        Profilim profile = open(new Intent(app(), Profilim.class));
        click(profile, R.id.btnKaydet);
        profile.findViewById(R.id.btnAyarlar).performClick();
        // The menu is kept before the reset, so its own showing is not counted as a notice and
        // only dialogs opened by its items are checked.
        Dialog menu = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        menu.findViewById(R.id.menuSes).performClick();
        assertOfflineNotice();
        menu.findViewById(R.id.menuBildirim).performClick();
        assertOfflineNotice();

        Dialog request = new PasswordRequestDialog(giris);
        request.show();
        request.findViewById(R.id.btnTamam).performClick();
        assertOfflineNotice();
        Dialog offer = new OfferDialog(detail, 1, 0);
        offer.show();
        ((EditText) offer.findViewById(R.id.editTeklif)).setText("1600");
        offer.findViewById(R.id.btnTamam).performClick();
        assertOfflineNotice();
        // After the offline refusal the button is left enabled.
        assertTrue(offer.findViewById(R.id.btnTamam).isEnabled());

        Form form = open(new Intent(app(), Form.class));
        // submitOrder is called directly rather than through btnTamamla and the confirm dialog.
        form.submitOrder();
        assertOfflineNotice();
    }
}
