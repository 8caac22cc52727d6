package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.os.Bundle;
import android.widget.TextView;

import im.delight.android.location.SimpleLocation;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/**
 * The farm visit menu, like prepareFarmVisit/Main: the user, the live location, and the farmer list
 * and the review of the farm visits.
 */
public class Main extends ModuleMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.farm_visit_main, new int[]{R.id.btnNewFarmVisit, R.id.btnReviewFarmVisits}, List.class, ReviewFarmVisit.class);
		SimpleLocation mLocation = new SimpleLocation(this);
		mLocation.setBlurRadius(5000);
		((TextView) findViewById(R.id.location)).setText("Live Location:  Lat: " + mLocation.getLatitude() + ", Long: " + mLocation.getLongitude());
	}
}
