/*
 * Checks the home screen's four salon tiles, its menu dialog and the my-offers list reached
 * through the profile. Each tile is expected to start SalonDetay with its zero-based index. Each
 * menu item starts an info page whose txtMetin must contain a phrase and no '<', so markup is
 * rendered rather than shown raw. The share item's chooser must carry paylasIcerik, and the
 * my-offers test waits until three rows are laid out before clicking one.
 */
package izm.yazilim.saattim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 12: home's salons, menu, sharing and won-items link; my offers. */
public class HomeTest extends AppTestBase {

    @Test
    public void salonTilesOpenTheirSalonAndWonItemsLinkShows() {
        Anasayfa home = home();
        // The won-items link is expected to be visible for the member that home() logs in.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtBekleyenUrunler).getVisibility());
        int[] tiles = {R.id.layoutSalon1, R.id.layoutSalon2, R.id.layoutSalon3, R.id.layoutSalon4};
        for (int i = 0; i < 4; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = nextActivity();
            assertEquals(SalonDetay.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("index", -1));
        }
    }

    @Test
    public void menuOpensInfoPagesWithLoginTextsAndShares() {
        Anasayfa home = home();
        home.findViewById(R.id.btnMenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        int[] items = {R.id.menuKurallar, R.id.menuHakkimizda, R.id.menuSozlesmeler, R.id.menuIletisim};
        Class<?>[] pages = {Kurallar.class, Hakkimizda.class, Sozlesmeler.class, Iletisim.class};
        String[] texts = {"Bir teklif son fiyatı en çok 1000 TL", "antika ve koleksiyon ürünlerinin",
                "kazandığı ürünün bedelini", "destek@saattim.example"};
        for (int i = 0; i < 4; i++) {
            menu.findViewById(items[i]).performClick();
            Intent next = nextActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            String shown = text(open(next), R.id.txtMetin);
            assertTrue(shown, shown.contains(texts[i]) && !shown.contains("<"));
        }
        menu.findViewById(R.id.menuPaylas).performClick();
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(str(R.string.paylasIcerik), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myOffersListsOfferedProductsAndRowOpensProduct() {
        home().findViewById(R.id.btnProfilim).performClick();
        open(nextActivity()).findViewById(R.id.txtTekliflerim).performClick();
        Tekliflerim offers = open(nextActivity());
        ListView list = offers.findViewById(R.id.lvTekliflerim);
        // getChildAt reads laid-out rows rather than the adapter, so the wait is on the child
        // count and not only on the adapter being set.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        Intent next = nextActivity();
        assertEquals(UrunDetay.class.getName(), next.getComponent().getClassName());
        // Row 1 opens product 4 with index -1, the value that later makes back lead to
        // Tekliflerim.
        assertEquals(4, next.getIntExtra("urunId", 0));
        assertEquals(-1, next.getIntExtra("index", 0));
    }
}
