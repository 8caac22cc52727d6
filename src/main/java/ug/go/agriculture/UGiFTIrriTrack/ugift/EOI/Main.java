package ug.go.agriculture.UGiFTIrriTrack.ugift.EOI;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/**
 * The expressions-of-interest menu: opens the review of the farmers' EOIs; back goes to the dashboard.
 */
public class Main extends ModuleMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.eoi_main, new int[]{R.id.btnReviewEOI}, Review.class);
    }
}
