/*
 * Product detail screen for the product id and index received as intent extras. After the same
 * SplashScreen-state check as other screens, initViews binds and styles the views, and loadProduct
 * shows a loading dialog and starts ProductLoadTask. showProduct takes a product list, reads only
 * its first element into the views, and either starts the closing countdown or disables bidding.
 * The buttons open a share chooser, an OfferDialog, or a dialog filled by OfferListTask. onDestroy
 * cancels the countdown timer, and back navigation depends on index.
 */
package izm.yazilim.saattim;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import dialogs.NoInternetDialog;
import dialogs.OfferDialog;

import models.Product;

import app.tasks.OfferListTask;
import app.tasks.ProductLoadTask;

import java.util.ArrayList;

public class UrunDetay extends AppCompatActivity implements View.OnClickListener {

	private TextView backButton;
	private TextView shareButton;
	private TextView descriptionLabel;
	private TextView descriptionView;
	private TextView lastOfferPriceView;
	private TextView lastBidderView;
	private TextView lastOfferLabel;
	private TextView showAllOffersButton;
	private TextView productNameView;
	private TextView countdownView;
	private TextView nameLabel;

	private ImageView productImage;

	private Button makeOfferButton;

	private LinearLayout productImageLayout;

	Dialog offersDialog;
	private View offersDialogView;

	private void initViews() {
		SplashScreen.styleWindow(this);

		// Both extras default to 0 when absent; an index of -1 makes back go to Tekliflerim.
		productId = getIntent().getIntExtra("urunId", 0);
		index = getIntent().getIntExtra("index", 0);

		backButton = (TextView) findViewById(R.id.btnGeri);
		shareButton = (TextView) findViewById(R.id.btnPaylas);
		nameLabel = (TextView) findViewById(R.id.txtAd);
		productNameView = (TextView) findViewById(R.id.txtUrunAdi);
		descriptionLabel = (TextView) findViewById(R.id.txtAciklama);
		descriptionView = (TextView) findViewById(R.id.txtUrunAciklama);
		lastOfferLabel = (TextView) findViewById(R.id.txtSonTeklif);
		lastBidderView = (TextView) findViewById(R.id.txtSonTeklifKullaniciAdi);
		lastOfferPriceView = (TextView) findViewById(R.id.txtSonTeklifFiyat);
		showAllOffersButton = (TextView) findViewById(R.id.btnTumunuGor);
		makeOfferButton = (Button) findViewById(R.id.btnTeklifVer);
		productImage = (ImageView) findViewById(R.id.imgUrunGorseli);
		countdownView = (TextView) findViewById(R.id.txtKapanisTarihi);
		productImageLayout = (LinearLayout) findViewById(R.id.layoutUrunGorseli);

		// Makes the image area a square whose side is the screen width in pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SplashScreen.screenWidth, SplashScreen.screenWidth);
		productImageLayout.setLayoutParams(lp);

		backButton.setTypeface(SplashScreen.fontAwesomeSolid);
		shareButton.setTypeface(SplashScreen.fontAwesomeSolid);
		nameLabel.setTypeface(SplashScreen.fontMontserrat);
		productNameView.setTypeface(SplashScreen.fontMontserrat);
		descriptionLabel.setTypeface(SplashScreen.fontMontserrat);
		descriptionView.setTypeface(SplashScreen.fontMontserrat);
		lastOfferLabel.setTypeface(SplashScreen.fontMontserrat);
		lastBidderView.setTypeface(SplashScreen.fontMontserrat);
		lastOfferPriceView.setTypeface(SplashScreen.fontMontserrat);
		showAllOffersButton.setTypeface(SplashScreen.fontMontserrat);
		makeOfferButton.setTypeface(SplashScreen.fontMontserrat);
		countdownView.setTypeface(SplashScreen.fontMontserrat);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		showAllOffersButton.setOnClickListener(this);
		makeOfferButton.setOnClickListener(this);
	}

	long remainingMillis;
	CountDownTimer timer;

	/**
	 * Counts down from remainingMillis, set by showProduct, in one-second ticks.
	 */
	private void startCountdown() {
		timer = new CountDownTimer(remainingMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Splits the remaining time into days, hours, minutes and seconds
				int days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
				// Uses a long multiplier so days times a day's milliseconds is computed as a long.
				// For example, 90,061,000 ms gives 1 day, a rest of 3,661,000, then 1 hour, 61,000
				// left, 1 minute and 1 second, shown as "01 g 01 s 01 dk 01 sn".
				long rest = millisUntilFinished - days * 60L * 60 * 24 * 1000;
				long hours = rest / (1000 * 60 * 60);
				long restMinutes = rest - hours * 60 * 60 * 1000;
				long minutes = restMinutes / (1000 * 60);
				long seconds = (restMinutes - 60 * minutes * 1000) / 1000;

				countdownView.setText(String.format("%02d", days) + " g " + String.format("%02d", hours) + " s "
						+ String.format("%02d", minutes) + " dk " + String.format("%02d", seconds) + " sn");
			}

			@Override
			public void onFinish() {
				// When time runs out, the label is replaced with a closed message.
				this.cancel();
				countdownView.setText("Kapand\u0131.");
			}
		};
		timer.start();
	}

	/**
	 * Builds a full-screen dialog whose list is filled by OfferListTask for this product; without
	 * a network the dialog still opens, but no task is started.
	 */
	private void showOffersDialog() {
		offersDialogView = View.inflate(this, R.layout.dialogteklifler, null);

		offersDialog = new Dialog(this, R.style.MyAlertDialogStyle);
		offersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		offersDialog.setContentView(offersDialogView);
		offersDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ListView offersList = (ListView) offersDialog.findViewById(R.id.lvTeklifler);
		TextView btnKapat = (TextView) offersDialog.findViewById(R.id.btnKapat);
		btnKapat.setTypeface(SplashScreen.fontAwesomeSolid);
		btnKapat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				offersDialog.dismiss();
			}
		});
		SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();

		SplashScreen.isConnected = (SplashScreen.networkInfo != null)
				&& SplashScreen.networkInfo.isConnectedOrConnecting();

		if (!SplashScreen.isConnected) {
			new NoInternetDialog(this).show();
		} else {
			new OfferListTask(this, productId, offersList).execute();

		}
		offersDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));

		offersDialog.show();
	}

	private View loadingView;
	Dialog loadingDialog;
	ImageView loadingGif;

	/**
	 * Same connectivity check as the other screens; the loading dialog is passed to
	 * ProductLoadTask along with the product id.
	 */
	private void loadProduct() {
		SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();

		SplashScreen.isConnected = (SplashScreen.networkInfo != null)
				&& SplashScreen.networkInfo.isConnectedOrConnecting();
		if (!SplashScreen.isConnected) {
			new NoInternetDialog(this).show();
		} else {

			showLoadingDialog();
			Thread loadThread = new Thread() {
				public void run() {
					try {
						// A short 10 ms wait on a background thread; the finally block starts the
						// task even if the sleep is interrupted.
						sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						new ProductLoadTask(UrunDetay.this, productId, loadingDialog).execute();
					}
				}
			};
			loadThread.start();
		}
	}

	private void showLoadingDialog() {
		loadingView = View.inflate(this, R.layout.dialogloading, null);

		loadingDialog = new Dialog(this, R.style.MyAlertDialogStyle);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(loadingView);
		loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		loadingGif = (ImageView) loadingDialog.findViewById(R.id.imgGif);
		Glide.with(getApplicationContext()).load(R.drawable.loading).into(loadingGif);

		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));

		loadingDialog.show();
	}

	/**
	 * Filled from the intent in initViews; productName stays null until showProduct runs.
	 */
	int productId, index;
	String productName;

	/**
	 * Only element 0 is read, so an empty list makes get(0) throw; the price gets a " TL" suffix.
	 */
	public void showProduct(ArrayList<Product> product) {
		productName = product.get(0).getName();
		productNameView.setText(product.get(0).getName());
		descriptionView.setText(product.get(0).getDescription());
		lastOfferPriceView.setText(product.get(0).getLastOfferPrice() + " TL");
		lastBidderView.setText(product.get(0).getLastBidder());
		Glide.with(getApplicationContext()).load(product.get(0).getImageUrl()).into(productImage);

		remainingMillis = product.get(0).getRemainingMillis();
		// A positive remaining time starts the countdown; zero or less marks the product sold and
		// disables the offer button.
		if (remainingMillis > 0) {
			startCountdown();
		} else {
			makeOfferButton.setText("Bu \u00fcr\u00fcn sat\u0131lm\u0131\u015ft\u0131r.");
			makeOfferButton.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent;
		// -1 sends the user back to the offers list; any other value returns to SalonDetay with
		// the same index.
		if (index == -1) {
			intent = new Intent(getApplicationContext(), Tekliflerim.class);
		} else {
			intent = new Intent(getApplicationContext(), SalonDetay.class);
			intent.putExtra("index", index);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.urundetay);

		if (SplashScreen.fontMontserrat == null) {
			Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			initViews();
			loadProduct();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its ticks no longer update a destroyed view; the timer is null when
		// no countdown was started.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGeri:
			onBackPressed();
			break;
		case R.id.btnPaylas:
			// Shares plain text through a chooser titled by paylasBaslik, with the package name as
			// the subject; if pressed before showProduct runs, the text contains "null" where the
			// product name goes.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			String text = "Saatt\u0131m - M\u00fczayede, A\u00e7\u0131k Artt\u0131rma uygulamas\u0131ndan payla\u015f\u0131yorum.\n\n"
					+ productName
					+ " \u00fcr\u00fcn\u00fc tam senlik !\n\nHemen teklif ver, bu f\u0131rsat\u0131 ka\u00e7\u0131rma.";
			String title = getResources().getString(R.string.paylasBaslik);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, title));
			break;
		case R.id.btnTeklifVer:
			// The product id and index go to the offer dialog.
			new OfferDialog(UrunDetay.this, productId, index).show();
			break;
		case R.id.btnTumunuGor:
			showOffersDialog();
			break;
		}

	}
}
