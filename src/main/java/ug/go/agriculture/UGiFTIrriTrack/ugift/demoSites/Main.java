package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.ModuleMenu;

/**
 * The demo sites menu: syncs new demo sites (NetworkStateChecker) while it is open and leads to the
 * review of the uploaded sites.
 */
public class Main extends ModuleMenu {
    private NetworkStateChecker networkStateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //register to receive network connectivity changes: new demo sites are sent to the server
        registerReceiver(networkStateChecker = new NetworkStateChecker(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onCreate(savedInstanceState);
        show(R.layout.demo_sites_main, new int[]{R.id.btnReviewUploadedDemoSites}, ReviewUploadedDemoSitesStatus.class);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateChecker);
        super.onDestroy();
    }
}
