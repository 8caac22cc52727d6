/*
 * Checks the subcounty, parish and village lookups of SQLiteHandler after updateDataBase loads its
 * reference data. The district is passed as "Mbale", "MBALE" and "mbale", so every lookup must
 * match it regardless of case.
 */
package ug.go.agriculture.UGiFTIrriTrack.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReferenceDataTest {

    @Test
    public void lookupsMatchTheDistrictWhateverItsCase() throws Exception {
        SQLiteHandler db = new SQLiteHandler(RuntimeEnvironment.getApplication());
        db.updateDataBase();
        assertEquals(Arrays.asList("Bungokho", "Busiu"), db.getAllDistrictSubcounty("Mbale"));
        assertEquals(Arrays.asList("Bumbobi", "Buwalasi"), db.getAllSubcountyParish("MBALE", "Busiu"));
        assertEquals(Arrays.asList("Namunsi A", "Namunsi B"), db.getAllVillages("Namunsi", "Bungokho", "mbale"));
        // A district with no reference rows gives an empty list, not null.
        assertEquals(Arrays.asList(), db.getAllDistrictSubcounty("Gulu"));
    }
}
