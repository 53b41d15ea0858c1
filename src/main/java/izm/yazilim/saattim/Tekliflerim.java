/*
 * Screen listing the current user's offers. onCreate first checks that the shared state from
 * SplashScreen is loaded and, if not, restarts SplashScreen instead of building the screen.
 * Otherwise initViews styles the window and back button, and loadOffers checks the network, shows
 * a loading dialog and hands the list view and the dialog to MyOffersTask. Back, from the button
 * or the system key, returns to Profilim.
 */
package izm.yazilim.saattim;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import dialogs.NoInternetDialog;

import app.tasks.MyOffersTask;

public class Tekliflerim extends AppCompatActivity implements View.OnClickListener {

	private TextView backButton;
	private TextView titleView;
	private ListView offersList;

	/**
	 * Relies on SplashScreen fonts already being loaded, which onCreate checks before calling
	 * this.
	 */
	private void initViews() {
		SplashScreen.styleWindow(this);

		backButton = (TextView) findViewById(R.id.btnGeri);
		titleView = (TextView) findViewById(R.id.txtTitle);
		offersList = (ListView) findViewById(R.id.lvTekliflerim);

		backButton.setTypeface(SplashScreen.fontAwesomeSolid);
		titleView.setTypeface(SplashScreen.fontMontserrat);

		backButton.setOnClickListener(this);
	}

	/**
	 * Refreshes the shared connectivity statics in SplashScreen before deciding whether to load.
	 */
	private void loadOffers() {

		SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();

		SplashScreen.isConnected = (SplashScreen.networkInfo != null)
				&& SplashScreen.networkInfo.isConnectedOrConnecting();
		if (!SplashScreen.isConnected) {
			new NoInternetDialog(this).show();
		} else {

			showLoadingDialog();
			// Waits 10 ms on a background thread, then the finally block creates the task even if
			// the sleep is interrupted; the loading dialog is already showing by then.
			Thread loadThread = new Thread() {
				public void run() {
					try {
						sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						new MyOffersTask(Tekliflerim.this, offersList, loadingDialog).execute();
					}
				}
			};
			loadThread.start();
		}
	}

	private View loadingView;
	/**
	 * Recreated on each showLoadingDialog call and passed to MyOffersTask.
	 */
	Dialog loadingDialog;
	ImageView loadingGif;

	/**
	 * Builds a full-screen, untitled dialog with a white background and an animated loading image
	 * drawn by Glide.
	 */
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

	@Override
	public void onBackPressed() {
		// CLEAR_TOP removes the activities above an existing Profilim in the task, so going back
		// does not stack screens.
		Intent intent = new Intent(getApplicationContext(), Profilim.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tekliflerim);

		// A null font means SplashScreen setup has not run in this process, so the views and
		// statics this screen needs are unavailable.
		if (SplashScreen.fontMontserrat == null) {
			Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			initViews();
			loadOffers();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGeri:
			onBackPressed();
			break;
		}
	}
}
