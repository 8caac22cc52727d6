package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/** The impact assessment menu: the farmers to assess, and the review of the assessments. */
public class Main extends ModuleMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.impact_assessment_main, new int[]{R.id.btnAssessFarmers, R.id.btnReviewAssessments}, List.class, Review.class);
	}
}
