/*
 * Opens each listed screen that syncs, then destroys it. The test checks that the number of
 * receivers registered on the application is the same as before, so every receiver registered when
 * a screen is created must be unregistered when it is destroyed.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    @Test
    public void eachScreenThatSyncsLetsGoOfItsReceiversWhenClosed() throws Exception {
        SignIn.grace();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Names are relative to this test's package; for example "demoSites.Main" is loaded as
        // ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites.Main.
        for (String screen : new String[]{"EOI.Review", "IrrigationSuppplier.Review", "ffs.ReviewFFS", "procurement.ReviewProcurement",
                "demoSites.Main", "demoSites.ReviewUploadedDemoSitesStatus", "impactassessment.Review", "farmVisit.ReviewFarmVisit",
                "prepareFarmVisit.Review", "landTenureDocument.Review", "postInstallation.Review"}) {
            int before = app.getRegisteredReceivers().size();
            // setup() runs the screen through create, start and resume, and destroy() runs its
            // onDestroy, where a screen such as demoSites.Main unregisters its
            // NetworkStateChecker.
            Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class)).setup().destroy();
            assertEquals(screen, before, app.getRegisteredReceivers().size());
        }
    }
}
