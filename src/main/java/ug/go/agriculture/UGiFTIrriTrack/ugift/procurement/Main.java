package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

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
 * The procurement menu (after prepareFarmVisit/Main): the farmer list with the procurement steps,
 * and the review of each farmer's procurement progress and its sync.
 */
public class Main extends Activity {
	private Button btnProcurementList, btnProcurementReview;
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
		setContentView(R.layout.procurement_main);
		btnProcurementList = findViewById(R.id.btnProcurementList);
		btnProcurementReview = findViewById(R.id.btnProcurementReview);

		HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
		((TextView) findViewById(R.id.name)).setText(user.get("name") + " (" + user.get("user_category") + ")");
		((TextView) findViewById(R.id.district)).setText(user.get("district") + " District / " + user.get("subcounty"));

		btnProcurementList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, List.class));
				finish();
			}
		});
		btnProcurementReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, ReviewProcurement.class));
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
