package ug.go.agriculture.UGiFTIrriTrack.ugift.EOI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;

/**
 * The expressions-of-interest menu: opens the review of the farmers' EOIs; back goes to the dashboard.
 */
public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eoi_main);
        findViewById(R.id.btnReviewEOI).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Review.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ug.go.agriculture.UGiFTIrriTrack.home.Main.class));
        finish();
    }
}
