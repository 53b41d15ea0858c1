/*
 * Covers launch routing and logging in. launch(null, null) is expected to lead to Giris, while
 * home() reaches Anasayfa showing the four salon names. A wrong password shows an InfoDialog with
 * txtBilgiKontrol. The right one starts Anasayfa and stores the name, password and member id in
 * the Muzayede preferences. Once the service stops, the same click must give a LoginWarningDialog
 * and start nothing.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import dialogs.InfoDialog;
import dialogs.LoginWarningDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the first launch, auto-login and login. */
public class LoginTest extends AppTestBase {

    @Test
    public void firstLaunchOpensGirisAndStoredMemberOpensHomeWithFourSalons() {
        assertEquals(Giris.class.getName(), launch(null, null).getComponent().getClassName());

        Anasayfa home = home();
        assertEquals("Antika Saatler", text(home, R.id.txtSalon1));
        assertEquals("Tablolar", text(home, R.id.txtSalon2));
        assertEquals("Mücevherler", text(home, R.id.txtSalon3));
        assertEquals("Koleksiyon", text(home, R.id.txtSalon4));
    }

    @Test
    public void wrongPasswordWarnsAndRightOneOpensHomeAndStoresCredentials() {
        Giris giris = open(launch(null, null));
        ((EditText) giris.findViewById(R.id.editKullaniciAdi)).setText("ali");
        ((EditText) giris.findViewById(R.id.editSifre)).setText("yanlis");
        giris.findViewById(R.id.btnGiris).performClick();
        // The dialog does not appear at once, so the test waits for an InfoDialog in particular
        // before reading its text.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertEquals(str(R.string.txtBilgiKontrol), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtYazi)).getText().toString());

        ((EditText) giris.findViewById(R.id.editSifre)).setText("ali123");
        giris.findViewById(R.id.btnGiris).performClick();
        assertEquals(Anasayfa.class.getName(), nextActivity().getComponent().getClassName());
        SharedPreferences prefs = app().getSharedPreferences("Muzayede", Context.MODE_PRIVATE);
        assertEquals("ali", prefs.getString("uyeKullaniciAdi", ""));
        assertEquals("ali123", prefs.getString("uyeSifre", ""));
        assertEquals(1, prefs.getInt("uyeId", 0));
        // Besides the preferences, a successful login leaves a positive SplashScreen.memberId.
        assertTrue(SplashScreen.memberId > 0);

        // An unreachable service is a failed login, not the member id held from before.
        service.stop();
        // The fields still hold the right credentials, so only the unreachable service differs
        // from the successful login, and a memberId held from before must not let it through.
        giris.findViewById(R.id.btnGiris).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginWarningDialog);
        assertNull(startedNow());
    }
}
