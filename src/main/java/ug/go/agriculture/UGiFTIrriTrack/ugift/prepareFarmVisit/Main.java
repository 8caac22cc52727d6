/*
 * Shows the farm-visit preparation menu: it asks for fine-location permission, warns when GPS is
 * off, shows a blurred live position and the signed-in user's name and district, and opens either
 * the preparation list or the review screen. onCreate does all the setup in order: permission and
 * GPS checks, layout, location, database update and session check, then the text views and button
 * handlers. The permission request is asynchronous, so its answer arrives later in
 * onRequestPermissionsResult, which rebuilds the SimpleLocation once access is granted. Back
 * navigation and both buttons finish this activity, so it never stays under the screen it opens.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import im.delight.android.location.SimpleLocation;

import java.io.IOException;
import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.home.Login;

public class Main extends Activity {
	private Button btnPrepNewFarmVisit,btnReviewFarmVisitPreparations;
	private SQLiteHandler mDBHelper;
	private SQLiteDatabase mDb;
	private SessionManager session;
	private TextView txtName,txtDistrict , location;
	private SimpleLocation mLocation;
	String provider;
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		checkLocationPermission();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
		}
		else
		{
			// The dialog is only a prompt; onCreate goes on without waiting for the user to change
			// the setting.
			showGPSDisabledAlertToUser();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prep_farm_visit_main);
		btnPrepNewFarmVisit = findViewById(R.id.btnPrepNewFarmVisit);
		btnReviewFarmVisitPreparations = findViewById(R.id.btnReviewFarmVisitPreparations);

		SQLiteHandler db = new SQLiteHandler(getApplicationContext());
		HashMap<String, String> userCat = db.getUserDetails();
		String userCategoryId = userCat.get("user_category_id");

		txtName = (TextView) findViewById(R.id.name);
		location = (TextView) findViewById(R.id.location);
		txtDistrict = (TextView) findViewById(R.id.district);

		mLocation = new SimpleLocation(this);
		// Blur radius 5000 is passed to the location library, so the coordinates shown below are
		// blurred by it rather than exact.
		mLocation.setBlurRadius(5000);

		// try to retrieve some GPS data

		double latitude = mLocation.getLatitude();
		double longitude = mLocation.getLongitude();
		// Read once at creation, before any pending permission answer arrives; later location
		// changes do not refresh this text.
		location.setText("Live Location:  Lat: " + latitude + ", Long: " + longitude);
		mDBHelper = new SQLiteHandler(this);

		try {
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			// An IOException while updating the local database is turned into an Error, which
			// stops the activity.
			throw new Error("UnableToUpdateDatabase");
		}

		mDb = mDBHelper.getReadableDatabase();

		// session manager
		session = new SessionManager(getApplicationContext());
		if (!session.isLoggedIn()) {
			// finish() inside logoutUser does not return from onCreate, so the user details below
			// are still read and shown.
			logoutUser();
		}

		HashMap<String, String> user = mDBHelper.getUserDetails();
		String href = user.get("name");
		// A user with name N and category C is shown as "N (C)"; a district D with subcounty S is
		// shown as "D District / S".
		String name = href + " (" + user.get("user_category") +")";
		String email = user.get("email");
		String districtHref = user.get("district");
		String district = districtHref + " District / " + user.get("subcounty");

		txtName.setText(name);

		txtDistrict.setText(district);
		btnPrepNewFarmVisit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launch intent to open the farm visit list
				Intent mainIntent = new Intent(getApplicationContext(), List.class);
				startActivity(mainIntent);
				// Finishing here means going back from the list does not land on this menu again.
				finish();
			}
		});
		btnReviewFarmVisitPreparations.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launch intent to open the preparations review
				Intent mainIntent = new Intent(getApplicationContext(), Review.class);
				startActivity(mainIntent);
				finish();
			}
		});
	}
	/**
	 * Marks the session logged out and deletes stored users and farmers before opening Login, so
	 * the next sign-in starts from an empty local user table.
	 */
	private void logoutUser() {
		session.setLogin(false);
		// Launching the login activity
		SQLiteHandler db = new SQLiteHandler(getApplicationContext());
		db.deleteUsersAndFarmers();
		Intent i = new Intent(Main.this, Login.class);
		startActivity(i);
		finish();
	}
	@Override
	public void onBackPressed() {
        AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(Main.this);

		// Back always leaves for the home Main screen (same class name, other package) and
		// finishes this one.
		Intent i = new Intent(getApplicationContext(), ug.go.agriculture.UGiFTIrriTrack.home.Main.class);
		startActivity(i);
		finish();
	}
	private void showGPSDisabledAlertToUser(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Not cancellable and with only one button, so the dialog closes only by going to the
		// location settings screen.
		alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
				.setCancelable(false)
				.setPositiveButton("Go to Settings To Enable GPS",
						new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int id){
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}
	/**
	 * Returns true only when fine location is already granted; false means a request was started
	 * or a rationale dialog is showing, and the answer comes to onRequestPermissionsResult.
	 */
	public boolean checkLocationPermission() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.ACCESS_FINE_LOCATION)) {

				// Show an expanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.

				//Prompt the user once explanation has been shown
				new AlertDialog.Builder(this)
						.setTitle("Location Permission")
						.setMessage("The app requires location permissions to work properly. Press ok to enable.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// The request is made only after the user presses OK on the
								// rationale dialog.
								ActivityCompat.requestPermissions(Main.this,
										new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
										MY_PERMISSIONS_REQUEST_LOCATION);
							}
						})
						.create()
						.show();
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}
			return false;
		} else {
			return true;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_LOCATION: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// permission was granted, yay! Do the
					// location-related task you need to do.
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {

						// A new SimpleLocation is created now that the permission is held; the
						// location text set in onCreate is not updated here.
						mLocation = new SimpleLocation(this);
						mLocation.setBlurRadius(5000);

					}
				}
			}

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(ContextCompat.checkSelfPermission(Main.this, Manifest.permission.ACCESS_FINE_LOCATION) != 0){

		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(ContextCompat.checkSelfPermission(Main.this, Manifest.permission.ACCESS_FINE_LOCATION) != 0){

		}
	}

}
