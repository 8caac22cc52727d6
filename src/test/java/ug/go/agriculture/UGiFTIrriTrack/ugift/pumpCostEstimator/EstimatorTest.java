/*
 * Tests the pump cost estimator screen under Robolectric. estimate types the pipe, head, suction
 * and area fields, then calculate picks six spinner options, clicks the approximate-costs button
 * and hands off to costs. costs reads every result field into one line, so each case is a single
 * string comparison. The first test reaches the screen from the dashboard after sign-in and checks
 * the toast, costs, heads text and back navigation. The second test starts the screen directly and
 * checks the cost rules for each pump, power source, distribution, tank and subsidy.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.pumpCostEstimator;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.Visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EstimatorTest {

    /** The cost fields a2x..a16x, as "pump distribution pipeline tank base/stand soil | total low high | subsidy and net low, high". */
    public static String costs(Activity screen) {
        // A zero id is not a view but a separator, which costs writes as "|". This splits the line
        // into parts, totals and subsidy. a15x comes before a14x so that each low pair and each
        // high pair sit together. In the first case the high pair is 4.5 + 13.5 = 18.0, which is
        // the high total.
        int[] ids = {R.id.a2x, R.id.a4x, R.id.a6x, R.id.a8x, R.id.a8xx, R.id.a8xxx, 0, R.id.a10x, R.id.a11x, R.id.a12x, 0,
                R.id.a13x, R.id.a15x, R.id.a14x, R.id.a16x};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Stripping " million" and trimming leaves the bare figure as the screen formats it,
            // such as ".8", so the expected strings keep that form.
            text.append(id == 0 ? "|" : ((TextView) screen.findViewById(id)).getText().toString().replace(" million", "").trim())
                    .append(' ');
        }
        // Removes the space left after the last field.
        return text.toString().trim();
    }

    /** Picks pump, power, distribution, tank, tank type and soil tools, in that order, and calculates. */
    public static String calculate(Activity screen, String... choices) {
        // Each id is paired with choices at the same index, so choices must hold at least six
        // values in this order. Fewer values throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.a243, R.id.a244, R.id.a245, R.id.a246, R.id.a599, R.id.a598};
        for (int i = 0; i < ids.length; i++) {
            Visits.select(screen, ids[i], choices[i]);
        }
        // The result fields are read only after the click, so costs sees the newly calculated
        // values.
        screen.findViewById(R.id.buttonApproxCosts).performClick();
        return costs(screen);
    }

    private static String estimate(Activity estimator, String pipe, String staticHead, String staticType, String suction,
                                   String acres, String... choices) {
        Visits.type(estimator, R.id.a147, pipe);
        Visits.type(estimator, R.id.a152, staticHead);
        Visits.select(estimator, R.id.a151, staticType);
        Visits.type(estimator, R.id.a156, suction);
        Visits.type(estimator, R.id.a186, acres);
        return calculate(estimator, choices);
    }

    @Test
    public void dashboardEstimatorShowsCostsHeadsAndSubsidyOfTheChosenSystem() throws Exception {
        Activity estimator = SignIn.click(SignIn.grace(), R.id.btnPumpCostEstimator);
        assertTrue(estimator instanceof Estimator);
        // With only the pump chosen, the click must not calculate and only shows the toast below.
        Visits.select(estimator, R.id.a243, "Surface pump");
        estimator.findViewById(R.id.buttonApproxCosts).performClick();
        assertEquals("Please fill all the required fields to calculate the approximate costs.", ShadowToast.getTextOfLatestToast());

        // An area of 2.5 here is shown on the heads text as 1.0 hectare.
        assertEquals("2.9 6.0 .8 3.5 1.6 .2 | 15.0 12.7 18.0 | 3.2 9.6 4.5 13.5", estimate(estimator, "100", "5", "Below the pump", "2",
                "2.5", "Surface pump", "Petrol", "Sprinkler", "10,000L", "Tank Base", "Yes"));
        String heads = ((TextView) estimator.findViewById(R.id.hd)).getText().toString();
        assertTrue(heads, heads.contains("Area in hectacres(Aha): 1.0") && heads.contains("Total Head (Hd) : 24.0m"));
        assertEquals("Delivery Pipe: 100 meters", ((TextView) estimator.findViewById(R.id.a5x)).getText().toString());
        assertEquals("Tank Base", ((TextView) estimator.findViewById(R.id.a8xxa)).getText().toString());

        // Back from this screen must start the farm visit list, which Host.follow then opens.
        estimator.onBackPressed();
        assertTrue("back to the farm visit list", Host.follow(estimator) instanceof ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.List);
    }

    @Test
    public void costRulesForEachPumpDistributionTankAndSubsidy() throws Exception {
        // Host.server starts the server once and sets the irritrack.server property, so it must
        // run before the activity starts.
        Host.server();
        Host.grantLocation();
        // An empty Intent starts the estimator without the sign-in path the first test uses.
        Activity estimator = Host.start(Estimator.class, new Intent());
        Visits.select(estimator, R.id.a244, "Solar");
        Spinner distribution = estimator.findViewById(R.id.a245);
        // After Solar is chosen the distribution spinner offers only four entries.
        assertEquals("solar offers no rain gun", 4, distribution.getCount());

        // solar pump on the smallest area costed (0.4 ha), drip, 5,000L tank, 75% subsidy
        assertEquals("7.8 5.2 .1 1.8 .0 .0 | 14.9 12.7 17.9 | 9.5 3.2 13.4 4.5", estimate(estimator, "0", "0", "Below the pump", "0",
                "0.5", "Surface pump", "Solar", "Drip", "5,000L", "None", "No"));
        // a head above the pump counts negative; hosepipe; 20,000L on a tank stand: the stand is subsidised as 2.0 only
        assertEquals("4.3 1.8 .6 7.0 7.8 .0 | 21.5 18.3 25.8 | 10.7 7.5 14.3 11.5", estimate(estimator, "200", "10", "Above the pump",
                "4", "1", "Surface pump", "Solar", "Hosepipe", "20,000L", "Tank Stand", "No"));
        // a submersible pump is costed and subsidised as solar, at most 18 million
        assertEquals("30.7 52.5 1.8 7.0 7.8 .2 | 100.0 85.0 120.0 | 18.0 67.0 18.0 102.0", estimate(estimator, "300", "10", "Below the pump",
                "5", "5", "Submersible pump", "Diesel", "Drip", "20,000L", "Tank Stand", "Yes"));
        // diesel, rain gun: 25% subsidy, at most 5 million
        assertEquals("6.2 8.8 2.8 7.0 .0 .0 | 24.8 21.0 29.7 | 5.0 16.0 5.0 24.7", estimate(estimator, "100", "0", "Below the pump", "0",
                "10", "Surface pump", "Diesel", "Raingun", "20,000L", "None", "No"));
        // a surface pump is not costed before its power source is chosen
        estimate(estimator, "50", "3", "Below the pump", "1", "0.5", "Surface pump", "---Select Option---", "Raingun", "5,000L", "Tank Base", "No");
        // The toast is checked only after the incomplete estimate, so a missing power source
        // blocks the calculation.
        assertEquals("Please fill all the required fields to calculate the approximate costs.", ShadowToast.getTextOfLatestToast());
    }
}
