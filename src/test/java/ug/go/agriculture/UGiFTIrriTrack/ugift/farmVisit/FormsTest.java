/*
 * Tests the farm visit forms for a prepared farmer. Visits prepares the farmer, opens and saves
 * forms and reads the stored answers. list opens the farm visit list from the dashboard, and
 * walkTo feeds a GPS fix to an open form. The first test saves the land form and checks that it
 * unlocks the site forms. The second fills the site, water, crops and irrigation system forms in
 * turn and checks the saved columns and costs. The third starts the irrigation system form on its
 * own to check its cost rules.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.ugift.pumpCostEstimator.EstimatorTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    private static Activity list(Activity dashboard) throws Exception {
        // Each call reopens the list from the dashboard, so row states reflect what was saved
        // last.
        return SignIn.click(SignIn.click(dashboard, R.id.btnFarmVisit), R.id.btnNewFarmVisit);
    }

    private static void walkTo(Activity form, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Advancing the clock before stamping the fix gives each fix a later wall-clock time and
        // elapsed-realtime than the fix before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the LocationManager's listeners; idling the main
        // looper lets them run before the test goes on.
        shadowOf((LocationManager) form.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void farmerLandIsSavedOnTheFarmersRowAndUnlocksTheSiteForms() throws Exception {
        Activity dashboard = SignIn.grace();
        Visits.prepared(dashboard, "5101");
        Activity land = Visits.open(list(dashboard), 0, R.id.btnFarmerLand);
        assertTrue(land instanceof Form1FarmerLand);
        assertTrue(((TextView) land.findViewById(R.id.editTextName)).getText().toString().endsWith("Peter Wamala"));

        Visits.confirm(land, R.id.btnBioPhysicalFarmVisit);
        // Confirming before the ownership and both land sizes are entered only shows this toast.
        assertEquals("Please enter the land ownership and the land sizes.", ShadowToast.getTextOfLatestToast());

        Visits.select(land, R.id.a113, "Family land");
        Visits.type(land, R.id.a114, "4");
        Visits.type(land, R.id.a115, "1.5");
        walkTo(land, 1.08, 34.17);
        assertTrue(Visits.save(land, R.id.btnBioPhysicalFarmVisit) instanceof Main);
        HashMap<String, String> peter = Visits.answers(dashboard, "5101");
        // The land answers are stored on the farmer's row, and a124 stays 0 because they are not
        // synced yet.
        assertEquals("Family land 4 1.5 0", peter.get("a113") + " " + peter.get("a114") + " " + peter.get("a115") + " " + peter.get("a124"));
        // a118 holds the latitude of the last fix before saving, 1.08.
        assertEquals("where the form was saved", 1.08, Double.parseDouble(peter.get("a118")), 0.0001);

        View row = Visits.row(list(dashboard), 0);
        // Once land is saved, the row shows the land update button and enables the site and water
        // buttons.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnFarmerLandUpdate).getVisibility());
        assertTrue(row.findViewById(R.id.btnIrrigationSite).isEnabled() && row.findViewById(R.id.btnWaterResource).isEnabled());
    }

    @Test
    public void siteWaterCropsAndIrrigationSystemAreSavedInTurnWithTheSystemsCosts() throws Exception {
        Activity dashboard = SignIn.grace();
        Visits.prepared(dashboard, "5101");
        // Land answers are written directly, so the site forms are unlocked without filling the
        // land form.
        new SQLiteHandler(dashboard).addFarmerLandFV("5101", "Owned", "3", "1", "Yes", "", "0.0 ", "0.0 ");

        Activity site = Visits.open(list(dashboard), 0, R.id.btnIrrigationSite);
        Visits.select(site, R.id.a136, "Loam");
        Visits.select(site, R.id.a186, "1");
        Visits.type(site, R.id.a269, "Gentle slope by the stream");
        assertTrue(Visits.save(site, R.id.btnBioPhysicalFarmVisit) instanceof Main);

        Activity water = Visits.open(list(dashboard), 0, R.id.btnWaterResource);
        // The measured walk is about 200 m. An estimate of 50 is more than 15% off and shows the
        // warning; 200 is within range and hides it.
        for (String estimate : new String[]{"50", "200"}) {
            Visits.select(water, R.id.a147, estimate);
            water.findViewById(R.id.btnSite3).performClick();
            walkTo(water, 1.08, 34.17);
            // 0.0018 degrees of latitude is about 0.0018 × 111,000 ≈ 200 m, which is why about 199
            // m is expected below.
            walkTo(water, 1.0818, 34.17);
            water.findViewById(R.id.btnEndSite3).performClick();
            assertEquals("warned only if not within 15% of the staff estimate", estimate.equals("50") ? View.VISIBLE : View.GONE,
                    water.findViewById(R.id.a146xx).getVisibility());
        }
        // The distance text ends in "m", which is stripped before parsing.
        double walked = Double.parseDouble(((TextView) water.findViewById(R.id.a146)).getText().toString().replace("m", "").trim());
        assertEquals("the walk from the site to the water (blurred by a metre)", 199, walked, 3);
        Visits.select(water, R.id.a152, "2 - 5");
        Visits.select(water, R.id.a156, "0 - 2");
        Visits.select(water, R.id.a158, "River");
        Visits.save(water, R.id.btnBioPhysicalFarmVisit);

        Activity crops = Visits.open(list(dashboard), 0, R.id.btnCrops);
        ((CheckBox) crops.findViewById(R.id.a189)).setChecked(true);
        ((CheckBox) crops.findViewById(R.id.a195)).setChecked(true);
        Visits.type(crops, R.id.a209, "30");
        Visits.type(crops, R.id.a187, "Tomatoes and onions");
        // a212 fills itself as 100 minus a209: 100 − 30 = 70.
        assertEquals("70", ((TextView) crops.findViewById(R.id.a212)).getText().toString());
        Visits.save(crops, R.id.btnCropsIrrigationSystem);

        Activity system = Visits.open(list(dashboard), 0, R.id.btnIrrigationSystem);
        assertEquals("Delivery Pipe: 200 meters", ((TextView) system.findViewById(R.id.a5x)).getText().toString());
        assertEquals("a solar tank stand is subsidised as 2.0 only", "7.3 1.8 .6 7.0 7.8 .0 | 24.5 20.8 29.4 | 12.6 8.2 17.0 12.4",
                EstimatorTest.calculate(system, "Surface pump", "Solar", "Hosepipe", "20,000L", "Tank Stand", "No"));
        Visits.save(system, R.id.btnCropsIrrigationSystem);

        HashMap<String, String> peter = Visits.answers(dashboard, "5101");
        // Saving a sub-module leaves its sync flag at 0; each of the five checked here is still
        // unsynced.
        assertEquals("every sub-module saved, none synced", "0 0 0 0 0",
                peter.get("a124") + " " + peter.get("a179") + " " + peter.get("a86") + " " + peter.get("a112") + " " + peter.get("a87"));
        assertEquals("Loam 1 Gentle slope by the stream", peter.get("a136") + " " + peter.get("a186") + " " + peter.get("a269"));
        assertEquals("200 River 2", peter.get("a147") + " " + peter.get("a158") + " " + peter.get("a185").split(",").length);
        // Unticked boxes are stored as "false", not left empty, and the two ticked ones read
        // "true".
        assertEquals("each crop box its own", "false true false true 30 70",
                peter.get("a188") + " " + peter.get("a189") + " " + peter.get("a190") + " " + peter.get("a195") + " " + peter.get("a209") + " " + peter.get("a212"));
        assertEquals("Tomatoes and onions", peter.get("a187"));
        assertEquals("Surface pump Solar Hosepipe 20,000L Tank Stand", peter.get("a243") + " " + peter.get("a244") + " "
                + peter.get("a245") + " " + peter.get("a246") + " " + peter.get("a599"));
        // a276 and a279 are stored with the word million, while a308 and a311 hold plain numbers.
        assertEquals("24.5 million 12.6 million 3.0 9.0", peter.get("a276") + " " + peter.get("a279") + " " + peter.get("a308") + " " + peter.get("a311"));
    }

    @Test
    public void irrigationSystemCostRulesForEachPumpDistributionAndTank() throws Exception {
        // The form is started directly with the extras it reads, so no sign-in is needed; location
        // permission is granted first.
        Host.grantLocation();
        Activity system = Host.start(Form5IrrigationSystem.class, new Intent().putExtra("id", "5101").putExtra("pipe", "0 - 100")
                .putExtra("a151", "Above the pump").putExtra("a152", "2 - 5").putExtra("a155", "Below the pump").putExtra("a156", "0 - 2")
                .putExtra("a186", "0.5"));
        // a submersible pump runs on solar only; the smallest area costed is 0.4 ha; head Hd = -5 + 2 + 2 + 15
        assertEquals("7.6 5.2 .3 1.8 .0 .0 | 14.9 12.6 17.8 | 9.5 3.2 13.4 4.5",
                EstimatorTest.calculate(system, "Submersible pump", "Solar", "Drip", "5,000L", "None", "No"));
        // The pump label joins the pump type and its power source in brackets.
        assertEquals("Pump: Submersible pump(Solar)", ((TextView) system.findViewById(R.id.a1x)).getText().toString());
        // petrol: 25% subsidy; a rain gun's smallest area is 0.4 ha
        assertEquals("2.0 .9 .3 3.5 1.6 .2 | 8.5 7.2 10.2 | 1.8 5.4 2.5 7.6",
                EstimatorTest.calculate(system, "Surface pump", "Petrol", "Raingun", "10,000L", "Tank Base", "Yes"));
        // a surface pump is not costed before its power source is chosen
        EstimatorTest.calculate(system, "Surface pump", "---Select Option---", "Sprinkler", "20,000L", "Tank Stand", "No");
        assertEquals("Please fill all the required fields to calculate the approximate costs.", ShadowToast.getTextOfLatestToast());
    }
}
