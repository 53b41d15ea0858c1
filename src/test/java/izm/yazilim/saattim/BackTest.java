/*
 * Opens each screen in turn, presses back and checks which activity the back press starts and,
 * where asked, the index extra it carries. assertBack first drains any activity the screen started
 * while opening, so that the next intent taken is the back target. Integer.MIN_VALUE marks a case
 * with no index check.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** Job 15: each screen's back goes where its onBackPressed says. */
public class BackTest extends AppTestBase {

    private static void assertBack(Intent screen, Class<?> target, int index) {
        Activity activity = open(screen);
        // Some screens start another activity as they open; without draining those, nextActivity
        // would return them instead of the back target.
        nextActivityIfAny();
        activity.onBackPressed();
        Intent back = nextActivity();
        // The screen's short class name is the failure message, so a failure names the screen that
        // went wrong.
        assertEquals(screen.getComponent().getShortClassName(), target.getName(), back.getComponent().getClassName());
        if (index != Integer.MIN_VALUE)
            assertEquals(index, back.getIntExtra("index", Integer.MIN_VALUE));
    }

    private static void nextActivityIfAny() {
        while (startedNow() != null) ;
    }

    @Test
    public void backGoesWhereEachScreenSends() {
        home();
        int none = Integer.MIN_VALUE;
        assertBack(new Intent(app(), Kayit.class), Giris.class, none);
        for (Class<?> screen : new Class<?>[] {SalonDetay.class, Bekleyenler.class, Kurallar.class, Sozlesmeler.class,
                Hakkimizda.class, Iletisim.class, Profilim.class, Form.class})
            assertBack(new Intent(app(), screen), Anasayfa.class, none);
        assertBack(new Intent(app(), Tekliflerim.class), Profilim.class, none);
        // From a product, index 2 returns to SalonDetay carrying 2, while index -1 returns to
        // Tekliflerim.
        assertBack(new Intent(app(), UrunDetay.class).putExtra("urunId", 1).putExtra("index", 2), SalonDetay.class, 2);
        assertBack(new Intent(app(), UrunDetay.class).putExtra("urunId", 1).putExtra("index", -1), Tekliflerim.class, none);
    }
}
