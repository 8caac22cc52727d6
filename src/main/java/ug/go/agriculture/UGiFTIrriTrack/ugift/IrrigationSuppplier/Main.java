package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/**
 * The irrigation supplier menu: the farmers' review and the supplier photo upload; back goes to the dashboard.
 */
public class Main extends ModuleMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.supplier_main, new int[]{R.id.btnReviewSupplier, R.id.btnSupplierPhoto}, Review.class, SupplierPhotoUpload.class);
    }
}
