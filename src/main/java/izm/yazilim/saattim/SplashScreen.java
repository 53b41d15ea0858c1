/*
 * Entry screen that loads the app's shared state into static fields, checks the network and then
 * starts the login. onCreate calls loadSettings first, which sets the white color, styles the
 * window, loads the fonts, opens preferences, reads the stored credentials and device id and
 * records the screen width. If a network is active, a background thread waits briefly and then
 * runs LoginTask with the stored user name and password; otherwise NoInternetDialog is shown.
 * Other activities read these statics, treat a null fontMontserrat as a sign that this setup has
 * not run, and call styleWindow to share its window styling.
 */
package izm.yazilim.saattim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import dialogs.NoInternetDialog;

import models.Bid;
import models.Product2;

import app.tasks.LoginTask;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {

	/**
	 * Base address of the web service and the full endpoint under it, both held as mutable
	 * statics.
	 */
	public static String serviceBaseUrl = "https://auction-service.example/AuctionWs/";
	public static String serviceUrl = "https://auction-service.example/AuctionWs/Service1.asmx";

	/**
	 * Both are created in loadSettings; the single shared editor is used for every write, and
	 * apply() saves without blocking.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;

	public static String userName;
	public static String password;
	public static String email;
	public static String penaltyEndDate;
	public static String pushToken;
	public static String deviceId;
	public static int memberId;

	public static String aboutText = "";
	public static String agreementText = "";
	public static String rulesText = "";
	public static String contactText = "";

	public static int screenWidth;
	public static int latestVersion;
	public static int maintenance;
	public static int spareCounterD;
	public static int notificationSound;
	public static int notificationStatus;

	public static ArrayList<Product2> pendingProducts;
	public static ArrayList<Bid> salonList;

	public static Typeface fontMontserrat;
	public static Typeface fontAwesomeRegular;
	public static Typeface fontAwesomeSolid;
	public static Typeface fontAwesomeBrands;

	/**
	 * Set in loadSettings before any styling runs, and used as the task description color; until
	 * then it holds 0.
	 */
	static int whiteColor;

	/**
	 * Overwritten by each screen just before it checks connectivity, so they always hold the most
	 * recent check from any activity.
	 */
	public static ConnectivityManager connectivityManager;
	public static NetworkInfo networkInfo;
	public static boolean isConnected;

	@SuppressLint("HardwareIds")
	private void loadSettings() {

		// Must precede styleCurrentWindow, which reads whiteColor for the task description.
		whiteColor = getResources().getColor(R.color.beyaz);
		getIntent().getIntExtra("kod", 0);
		styleCurrentWindow();

		// Fonts are created once per process and kept in statics; a null fontMontserrat is what
		// other screens test to detect that this method has not run.
		SplashScreen.fontMontserrat = Typeface.createFromAsset(getApplicationContext().getAssets(), "Montserrat.otf");
		fontAwesomeRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-regular-400.ttf");
		fontAwesomeSolid = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-solid-900.ttf");
		fontAwesomeBrands = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-brands-400.ttf");
		Typeface.createFromAsset(getApplicationContext().getAssets(), "Minnie.ttf");
		Typeface.createFromAsset(getApplicationContext().getAssets(), "Manus_Smooth_TRIAL.ttf");
		Typeface.createFromAsset(getApplicationContext().getAssets(), "Cartoon.ttf");

		// Private preferences file shared by the whole app through the static fields below.
		SplashScreen.preferences = getSharedPreferences("Muzayede", Context.MODE_PRIVATE);
		SplashScreen.preferencesEditor = SplashScreen.preferences.edit();

		SplashScreen.spareCounterD = 0;
		// Missing keys default to empty strings, so on a first run LoginTask receives an empty
		// user name and password.
		SplashScreen.userName = SplashScreen.preferences.getString("uyeKullaniciAdi", "");
		SplashScreen.password = SplashScreen.preferences.getString("uyeSifre", "");
		SplashScreen.pushToken = SplashScreen.preferences.getString("tokenId", "");
		SplashScreen.deviceId = SplashScreen.preferences.getString("cihazId", "");

		// Width in pixels, read later to size square image areas.
		SplashScreen.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The device id read from preferences is replaced by ANDROID_ID and written back under the
		// same key, so the stored value always matches this device.
		SplashScreen.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		SplashScreen.preferencesEditor.putString("cihazId", SplashScreen.deviceId);
		SplashScreen.preferencesEditor.apply();

		// Stores the push token once Firebase has delivered it
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {

			@Override
			public void onSuccess(InstanceIdResult instanceIdResult) {
				// The token replaces the one read from preferences and is persisted; because the
				// listener is tied to this activity, it is dropped if the activity stops before
				// the token arrives.
				pushToken = instanceIdResult.getToken();
				preferencesEditor.putString("tokenId", pushToken);
				preferencesEditor.apply();
			}
		});
	}

	/**
	 * Static version of the window styling for other activities: it clears translucent status on
	 * KitKat and later, draws a renk11 status bar on Lollipop and later, and sets the recents
	 * label, logo and whiteColor there.
	 */
	public static void styleWindow(Activity activity) {
		Window window = activity.getWindow();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(activity, R.color.renk11));
		}
		// The logo is decoded on every call, even on versions where the task description is not
		// set.
		Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("Saatt\u0131m", icon, whiteColor);
			activity.setTaskDescription(td);
		}
	}

	/**
	 * Same steps as styleWindow, applied to this activity but with the renk13 status bar color.
	 */
	private void styleCurrentWindow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.renk13));
		}
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("Saatt\u0131m", icon, whiteColor);
			setTaskDescription(td);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashscreen);
		loadSettings();

		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A null result means no active network, which the next line treats as disconnected.
		networkInfo = connectivityManager.getActiveNetworkInfo();

		isConnected = (networkInfo != null) && networkInfo.isConnectedOrConnecting();
		if (!isConnected) {
			new NoInternetDialog(this).show();
		} else {
			// Sleeps 500 ms so the splash layout stays visible; the finally block starts the login
			// even if the sleep is interrupted.
			Thread splashThread = new Thread() {
				public void run() {
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						new LoginTask(SplashScreen.this, userName, password, 1, null).execute();
					}
				}
			};
			splashThread.start();
		}
	}

}
