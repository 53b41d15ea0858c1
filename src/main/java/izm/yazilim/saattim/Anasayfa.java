/*
 * Home screen that shows four salons from SplashScreen's static lists and routes taps to other
 * screens. onCreate first checks SplashScreen.fontMontserrat. When it is null, SplashScreen is
 * started again and nothing is bound; otherwise initViews binds and styles the views and
 * loadSalons fills the four slots. Every clickable view here uses this activity as its listener,
 * including the items of the menu built by showMenuDialog, so onClick picks the target screen by
 * view id. A salon tap passes that salon's salonList position to SalonDetay as the "index" extra.
 */
package izm.yazilim.saattim;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Anasayfa extends AppCompatActivity implements View.OnClickListener {
    private TextView btnMenu, btnProfilim, txtSalon1, txtSalon2, txtSalon3, txtSalon4, txtBekleyenUrunler;
    private RelativeLayout layoutSalon1, layoutSalon2, layoutSalon3, layoutSalon4;
    private ImageView imgSalon1, imgSalon2, imgSalon3, imgSalon4;

    //Menu
    Dialog dialog;
    /**
     * alert and dialog are replaced on each showMenuDialog call, so they refer only to the most
     * recently opened menu.
     */
    View alert;
    /**
     * These are bound from the dialog's view tree, not the activity's, and are rebound each time
     * the menu opens; they stay null until the menu has been opened once.
     */
    private TextView menuPaylas, menuKurallar, menuHakkimizda, menuSozlesmeler, menuIletisim;

    /**
     * Must run after setContentView(R.layout.anasayfa), because each findViewById searches that
     * layout; a missing id gives null, and the setTypeface calls below would then throw
     * NullPointerException.
     */
    private void initViews(){
        SplashScreen.styleWindow(this);
        btnMenu=(TextView)findViewById(R.id.btnMenu);
        btnProfilim=(TextView)findViewById(R.id.btnProfilim);

        txtSalon1=(TextView)findViewById(R.id.txtSalon1);
        txtSalon2=(TextView)findViewById(R.id.txtSalon2);
        txtSalon3=(TextView)findViewById(R.id.txtSalon3);
        txtSalon4=(TextView)findViewById(R.id.txtSalon4);
        txtBekleyenUrunler=(TextView)findViewById(R.id.txtBekleyenUrunler);

        //ImageView
        imgSalon1=(ImageView)findViewById(R.id.imgSalon1);
        imgSalon2=(ImageView)findViewById(R.id.imgSalon2);
        imgSalon3=(ImageView)findViewById(R.id.imgSalon3);
        imgSalon4=(ImageView)findViewById(R.id.imgSalon4);
        //RelativeLayout
        layoutSalon1=(RelativeLayout)findViewById(R.id.layoutSalon1);
        layoutSalon2=(RelativeLayout)findViewById(R.id.layoutSalon2);
        layoutSalon3=(RelativeLayout)findViewById(R.id.layoutSalon3);
        layoutSalon4=(RelativeLayout)findViewById(R.id.layoutSalon4);


        //Font Ayarları
        btnMenu.setTypeface(SplashScreen.fontAwesomeSolid);
        btnProfilim.setTypeface(SplashScreen.fontAwesomeRegular);

        txtSalon1.setTypeface(SplashScreen.fontMontserrat);
        txtSalon2.setTypeface(SplashScreen.fontMontserrat);
        txtSalon3.setTypeface(SplashScreen.fontMontserrat);
        txtSalon4.setTypeface(SplashScreen.fontMontserrat);
        txtBekleyenUrunler.setTypeface(SplashScreen.fontMontserrat);

        //ClickListener
        layoutSalon1.setOnClickListener(this);
        layoutSalon2.setOnClickListener(this);
        layoutSalon3.setOnClickListener(this);
        layoutSalon4.setOnClickListener(this);

        btnMenu.setOnClickListener(this);
        btnProfilim.setOnClickListener(this);
        txtBekleyenUrunler.setOnClickListener(this);

        // The pending-items link is hidden when pendingProducts is null or empty; otherwise it keeps
        // the layout's own visibility.
        if(SplashScreen.pendingProducts==null)
            txtBekleyenUrunler.setVisibility(View.GONE);
        else if(SplashScreen.pendingProducts.size()==0)
            txtBekleyenUrunler.setVisibility(View.GONE);
    }

    /**
     * Glide loads each image asynchronously through the application context, so the requests
     * follow the application's lifecycle rather than this activity's.
     */
    private void loadSalons(){
        // Needs salonList to hold at least four entries: positions 0 to 3 feed slots 1 to 4, and a
        // shorter list throws IndexOutOfBoundsException.
        Glide.with(getApplicationContext()).load(SplashScreen.salonList.get(0).getImage()).into(imgSalon1);
        Glide.with(getApplicationContext()).load(SplashScreen.salonList.get(1).getImage()).into(imgSalon2);
        Glide.with(getApplicationContext()).load(SplashScreen.salonList.get(2).getImage()).into(imgSalon3);
        Glide.with(getApplicationContext()).load(SplashScreen.salonList.get(3).getImage()).into(imgSalon4);

        // Names are filled in the same order as the images, so slot n shows the name and image of
        // salonList position n-1.
        txtSalon1.setText(SplashScreen.salonList.get(0).getName());
        txtSalon2.setText(SplashScreen.salonList.get(1).getName());
        txtSalon3.setText(SplashScreen.salonList.get(2).getName());
        txtSalon4.setText(SplashScreen.salonList.get(3).getName());
    }

    /**
     * Builds a new dialog from R.layout.dialogmenu on every call instead of reusing the previous
     * one.
     */
    private void showMenuDialog(){
        alert=View.inflate(this,R.layout.dialogmenu,null);
        dialog=new Dialog(this,R.style.MyAlertDialogStyle);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(alert);

        // Pins the dialog to the left edge at the size of its content instead of the default
        // centered placement.
        dialog.getWindow().setGravity(Gravity.LEFT);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        //Layout Binding
        menuPaylas=(TextView)dialog.findViewById(R.id.menuPaylas);
        menuKurallar=(TextView)dialog.findViewById(R.id.menuKurallar);
        menuHakkimizda=(TextView)dialog.findViewById(R.id.menuHakkimizda);
        menuSozlesmeler=(TextView)dialog.findViewById(R.id.menuSozlesmeler);
        menuIletisim=(TextView)dialog.findViewById(R.id.menuIletisim);

        //Font Ayarları
        menuPaylas.setTypeface(SplashScreen.fontMontserrat);
        menuKurallar.setTypeface(SplashScreen.fontMontserrat);
        menuHakkimizda.setTypeface(SplashScreen.fontMontserrat);
        menuSozlesmeler.setTypeface(SplashScreen.fontMontserrat);
        menuIletisim.setTypeface(SplashScreen.fontMontserrat);

        //ClickListner
        menuPaylas.setOnClickListener(this);
        menuKurallar.setOnClickListener(this);
        menuHakkimizda.setOnClickListener(this);
        menuSozlesmeler.setOnClickListener(this);
        menuIletisim.setOnClickListener(this);
        // The background and window animation are set before show(), so the first display already
        // uses them.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparan)));
        dialog.getWindow().getAttributes().windowAnimations = R.style.SoldanSaga;
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasayfa);
        // A null fontMontserrat sends the user back to SplashScreen and skips initViews and
        // loadSalons, which both read SplashScreen's fonts and lists.
        if(SplashScreen.fontMontserrat==null){
            Intent splash=new Intent(getApplicationContext(),SplashScreen.class);
            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splash);
        }else {
            initViews();
            loadSalons();
        }
    }

    @Override
    public void onClick(View v) {
        // detay is built on every click but only started in the four salon cases; the other cases
        // ignore it.
        Intent detay=new Intent(getApplicationContext(),SalonDetay.class);
        detay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent;
        // Ids from both the activity layout and the menu dialog arrive here; an id with no
        // matching case does nothing.
        switch (v.getId()){
            case R.id.layoutSalon1:
                // The index must match the salonList position that loadSalons put in the same slot,
                // from 0 to 3.
                detay.putExtra("index",0);
                startActivity(detay);
                break;
            case R.id.layoutSalon2:
                detay.putExtra("index",1);
                startActivity(detay);
                break;
            case R.id.layoutSalon3:
                detay.putExtra("index",2);
                startActivity(detay);
                break;
            case R.id.layoutSalon4:
                detay.putExtra("index",3);
                startActivity(detay);
                break;
            case R.id.btnMenu:
                showMenuDialog();
                break;
            case R.id.btnProfilim:
                // Each screen opens with FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK, so if
                // that activity is already in the task, the activities above it are cleared and it
                // comes to the front.
                intent=new Intent(getApplicationContext(),Profilim.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.txtBekleyenUrunler:
                intent=new Intent(getApplicationContext(),Bekleyenler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.menuSozlesmeler:
                intent=new Intent(getApplicationContext(),Sozlesmeler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.menuHakkimizda:
                intent=new Intent(getApplicationContext(),Hakkimizda.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.menuKurallar:
                intent=new Intent(getApplicationContext(),Kurallar.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.menuPaylas:
                // Sharing goes through a system chooser titled from R.string.paylasBaslik; the
                // subject is the app's package name and the body comes from R.string.paylasIcerik.
                Intent paylas=new Intent(Intent.ACTION_SEND);
                String shareBody = getResources().getString(R.string.paylasIcerik);
                String title = getResources().getString(R.string.paylasBaslik);
                paylas.putExtra(Intent.EXTRA_SUBJECT,this.getPackageName());
                paylas.putExtra(Intent.EXTRA_TEXT, shareBody);
                paylas.setType("text/plain");
                Intent shareIntent = Intent.createChooser(paylas,title);
                startActivity(shareIntent);
                break;
            case R.id.menuIletisim:
                intent=new Intent(getApplicationContext(),Iletisim.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
