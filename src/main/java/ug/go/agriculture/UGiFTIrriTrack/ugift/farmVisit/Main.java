package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import im.delight.android.location.SimpleLocation;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.home.Login;

public class Main extends Activity {
	private Button btnNewFarmVisit, btnReviewFarmVisits;
	private SessionManager session;
	private TextView txtName, txtDistrict, location;
	private SimpleLocation mLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// session manager
		session = new SessionManager(getApplicationContext());
		if (!session.isLoggedIn()) {
			logoutUser();
			return;
		}
		setContentView(R.layout.farm_visit_main);
		btnNewFarmVisit = findViewById(R.id.btnNewFarmVisit);
		btnReviewFarmVisits = findViewById(R.id.btnReviewFarmVisits);
		txtName = (TextView) findViewById(R.id.name);
		location = (TextView) findViewById(R.id.location);
		txtDistrict = (TextView) findViewById(R.id.district);

		mLocation = new SimpleLocation(this);
		mLocation.setBlurRadius(5000);
		location.setText("Live Location:  Lat: " + mLocation.getLatitude() + ", Long: " + mLocation.getLongitude());

		HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
		txtName.setText(user.get("name") + " (" + user.get("user_category") + ")");
		txtDistrict.setText(user.get("district") + " District / " + user.get("subcounty"));

		btnNewFarmVisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launch intent to open the farm visit list
				startActivity(new Intent(getApplicationContext(), List.class));
				finish();
			}
		});
		btnReviewFarmVisits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launch intent to open the farm visit review
				startActivity(new Intent(getApplicationContext(), ReviewFarmVisit.class));
				finish();
			}
		});
	}

	private void logoutUser() {
		session.setLogin(false);
		// Launching the login activity
		new SQLiteHandler(getApplicationContext()).deleteUsersAndFarmers();
		startActivity(new Intent(Main.this, Login.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), ug.go.agriculture.UGiFTIrriTrack.home.Main.class));
		finish();
	}
}
