package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/**
 * The post-installation menu (after prepareFarmVisit/Main): the farmer survey list, and the review
 * of each farmer's state with the sync of the surveys.
 */
public class Main extends ModuleMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.pi_main, new int[]{R.id.btnFarmerSurveyList, R.id.btnPostInstallationReview},
				List.class, Review.class);
	}
}
