package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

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

/**
 * The post-installation menu (after prepareFarmVisit/Main): the farmer survey list, and the review
 * of each farmer's state with the sync of the surveys.
 */
public class Main extends Activity {
	private Button btnFarmerSurveyList, btnPostInstallationReview;
	private SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManager(getApplicationContext());
		if (!session.isLoggedIn()) {
			startActivity(new Intent(Main.this, Login.class));
			finish();
			return;
		}
		setContentView(R.layout.pi_main);
		btnFarmerSurveyList = findViewById(R.id.btnFarmerSurveyList);
		btnPostInstallationReview = findViewById(R.id.btnPostInstallationReview);

		HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
		((TextView) findViewById(R.id.name)).setText(user.get("name") + " (" + user.get("user_category") + ")");
		((TextView) findViewById(R.id.district)).setText(user.get("district") + " District / " + user.get("subcounty"));

		btnFarmerSurveyList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, List.class));
				finish();
			}
		});
		btnPostInstallationReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, Review.class));
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(Main.this, ug.go.agriculture.UGiFTIrriTrack.home.Main.class));
		finish();
	}
}
