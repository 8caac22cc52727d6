package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/**
 * The procurement menu (after prepareFarmVisit/Main): the farmer list with the procurement steps,
 * and the review of each farmer's procurement progress and its sync.
 */
public class Main extends ModuleMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.procurement_main, new int[]{R.id.btnProcurementList, R.id.btnProcurementReview},
				List.class, ReviewProcurement.class);
	}
}
