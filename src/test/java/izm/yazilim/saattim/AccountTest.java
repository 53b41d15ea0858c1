/*
 * Drives the login, registration and profile screens end to end against the service that
 * AppTestBase starts. Each test clicks through real screens, reads toasts and dialogs through
 * Robolectric shadows, and checks the static SplashScreen fields the app leaves behind. The
 * helpers type into the three credential fields, click and wait for the resulting toast, and run
 * the password request dialog. ShadowToast is reset before each click so that an earlier toast
 * cannot end the wait. memberId is cleared before a relaunch so that the later checks see only
 * values that launch itself set.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import dialogs.InfoDialog;
import dialogs.PasswordRequestDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 11: password request, registration, profile and its settings. */
public class AccountTest extends AppTestBase {

    /**
     * Registration and profile use the same three field ids, so one helper fills either screen.
     */
    private static void type(Activity a, String mail, String user, String pass) {
        ((TextView) a.findViewById(R.id.editEposta)).setText(mail);
        ((TextView) a.findViewById(R.id.editKullaniciAdi)).setText(user);
        ((TextView) a.findViewById(R.id.editSifre)).setText(pass);
    }

    /** Clicks v and returns the toast it leads to. */
    private static String toastOf(View v) {
        // Without this reset, latestToastUntil would return at once with a toast from an earlier
        // step.
        ShadowToast.reset();
        v.performClick();
        return latestToastUntil();
    }

    private static String requestPassword(Giris giris, String mail, String user) {
        // The dialog is taken as the latest one shown, so this click has to be what opened it.
        giris.findViewById(R.id.btnSifremiUnuttum).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PasswordRequestDialog);
        ((TextView) d.findViewById(R.id.editEposta)).setText(mail);
        ((TextView) d.findViewById(R.id.editKullaniciAdi)).setText(user);
        return toastOf(d.findViewById(R.id.btnTamam));
    }

    @Test
    public void passwordRequestAnswersOnlyAMatchingPair() {
        // launch(null, null) stores no credentials, and the next screen is Giris. The same e-mail
        // paired with ali gives sifretalebiyanit, while changing only the user name to veli gives
        // txtIslemBasarisiz.
        Giris giris = open(launch(null, null));
        assertEquals(str(R.string.sifretalebiyanit), requestPassword(giris, "ali@example.com", "ali"));
        assertEquals(str(R.string.txtIslemBasarisiz), requestPassword(giris, "ali@example.com", "veli"));
    }

    @Test
    public void registerChecksFieldsShowsAgreementRefusesTakenNameAndLetsNewMemberIn() {
        Giris giris = open(launch(null, null));
        giris.findViewById(R.id.btnKayit).performClick();
        Kayit kayit = open(nextActivity());

        kayit.findViewById(R.id.btnSozlesme).performClick();
        TextView agreement = ShadowDialog.getLatestDialog().findViewById(R.id.txtSozlesme);
        // The test waits for a known sentence to appear instead of checking once, because the
        // agreement text shows up only after the looper has been idled.
        idleUntil(() -> agreement.getText().toString().contains("Üye, verdiği her teklifin bağlayıcı olduğunu"));
        ShadowDialog.getLatestDialog().dismiss();

        View save = kayit.findViewById(R.id.btnKayit);
        // The checks run in field order: with every field bad only the e-mail message appears, and
        // fixing the e-mail and then the user name moves the message to the next field. " ab " is
        // rejected both as a user name and as a password.
        type(kayit, "  ", " ab ", "a");
        assertEquals(str(R.string.ePostaBos), toastOf(save));
        type(kayit, "ayse@example.com", " ab ", "a");
        assertEquals(str(R.string.kullaniciAdiBos), toastOf(save));
        type(kayit, "ayse@example.com", "ayse", " ab ");
        assertEquals(str(R.string.sifreBos), toastOf(save));

        // An unused e-mail with the taken name ali shows an InfoDialog with uyeVar instead of a
        // toast, and the screen stays open, so the next try uses the same save button.
        type(kayit, "yeni@example.com", "ali", "ayse123");
        save.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertEquals(str(R.string.uyeVar), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtYazi)).getText().toString());

        // A new name and e-mail take the member straight to Anasayfa.
        type(kayit, "ayse@example.com", "ayse", "ayse123");
        save.performClick();
        Anasayfa home = open(nextActivity());
        // a new member has no won items, so the link to them is hidden
        assertEquals(View.GONE, home.findViewById(R.id.txtBekleyenUrunler).getVisibility());

        // After memberId is cleared, a launch that stores no credentials still reaches Anasayfa,
        // so it relies on what registration saved; the new member's id is above 2.
        SplashScreen.memberId = 0;
        assertEquals(Anasayfa.class.getName(), launch(null, null).getComponent().getClassName());
        assertTrue(SplashScreen.memberId > 2);
    }

    @Test
    public void profileShowsLoginValuesSavesThemAndKeepsSettings() {
        // home() logs ali in, so the profile fields start from ali's login values.
        home().findViewById(R.id.btnProfilim).performClick();
        Profilim profil = open(nextActivity());
        assertEquals("ali@example.com", text(profil, R.id.editEposta));
        assertEquals("ali", text(profil, R.id.editKullaniciAdi));
        assertEquals("ali123", text(profil, R.id.editSifre));

        View save = profil.findViewById(R.id.btnKaydet);
        SplashScreen.memberId = 99; // an account the service no longer has
        type(profil, "ali2@example.com", "ali2", "yeni123");
        // After the failed save, SplashScreen.userName is still ali, so the shared login values
        // change only when a save succeeds.
        assertEquals(str(R.string.txtIslemBasarisiz), toastOf(save));
        assertEquals("ali", SplashScreen.userName);
        SplashScreen.memberId = 1;
        type(profil, "ali2@example.com", "ali2", "yeni123");
        assertEquals(str(R.string.profilGuncellendi), toastOf(save));

        profil.findViewById(R.id.btnAyarlar).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView sound = menu.findViewById(R.id.menuSes), notif = menu.findViewById(R.id.menuBildirim);
        // After one click on each item, they show bildirimSesiAc and bildirimleriAc.
        sound.performClick();
        notif.performClick();
        assertEquals(str(R.string.bildirimSesiAc), sound.getText().toString());
        assertEquals(str(R.string.bildirimleriAc), notif.getText().toString());

        // Queues a marker on AsyncTask's serial executor and waits until it runs; that executor
        // runs tasks in order, so any task the clicks queued there has already run.
        boolean[] sent = new boolean[1];
        AsyncTask.SERIAL_EXECUTOR.execute(() -> sent[0] = true);
        idleUntil(() -> sent[0]);
        SplashScreen.memberId = 0;
        // Setting both fields to -1 makes sure the 0 values checked below come from this launch
        // and not from earlier state.
        SplashScreen.notificationSound = SplashScreen.notificationStatus = -1;
        // Logging in with the saved name and password shows the profile change reached the
        // service; memberId stays 1, so the same account was updated.
        assertEquals(Anasayfa.class.getName(), launch("ali2", "yeni123").getComponent().getClassName());
        assertEquals(1, SplashScreen.memberId);
        assertEquals("ali2@example.com", SplashScreen.email);
        assertEquals(0, SplashScreen.notificationSound);
        assertEquals(0, SplashScreen.notificationStatus);
    }
}
