package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ug.go.agriculture.UGiFTIrriTrack.R;

/**
 * The irrigation supplier menu: the farmers' review and the supplier photo upload; back goes to the dashboard.
 */
public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplier_main);
    }

    // the buttons' onClick: opens the activity that the button's tag names
    public void open(View button) {
        startActivity(new Intent().setClassName(this, (String) button.getTag()));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ug.go.agriculture.UGiFTIrriTrack.home.Main.class));
        finish();
    }
}
