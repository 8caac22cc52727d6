package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/** The land tenure document menu: the farmers whose document is to be recorded, and the recorded ones. */
public class Main extends ModuleMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.ltd_main, new int[]{R.id.btnRecordLTD, R.id.btnReviewLTD}, List.class, Review.class);
	}
}
