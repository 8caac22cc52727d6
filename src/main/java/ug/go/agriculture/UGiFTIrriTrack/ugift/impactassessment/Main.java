package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.home.Login;

/** The impact assessment menu: the farmers to assess, and the review of the assessments. */
public class Main extends Activity {
	private Button btnAssessFarmers, btnReviewAssessments;
	private SessionManager session;
	private TextView txtName, txtDistrict;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.impact_assessment_main);
		btnAssessFarmers = findViewById(R.id.btnAssessFarmers);
		btnReviewAssessments = findViewById(R.id.btnReviewAssessments);
		txtName = (TextView) findViewById(R.id.name);
		txtDistrict = (TextView) findViewById(R.id.district);

		// session manager
		session = new SessionManager(getApplicationContext());
		if (!session.isLoggedIn()) {
			logoutUser();
			return;
		}

		HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
		txtName.setText(user.get("name") + " (" + user.get("user_category") + ")");
		txtDistrict.setText(user.get("district") + " District / " + user.get("subcounty"));

		btnAssessFarmers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), List.class));
				finish();
			}
		});
		btnReviewAssessments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Review.class));
				finish();
			}
		});
	}

	private void logoutUser() {
		session.setLogin(false);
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
