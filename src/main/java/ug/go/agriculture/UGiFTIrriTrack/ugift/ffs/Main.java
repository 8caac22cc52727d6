package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/** The farmer field schools menu: the list of schools (where a school is recorded) and their review. */
public class Main extends ModuleMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.layout.ffs_main, new int[]{R.id.btnFFSList, R.id.btnReviewFFS}, List.class, ReviewFFS.class);
    }
}
