/*
 * Holds one grievance row as read from the local database: a sync flag plus 34 answer strings kept
 * in a single array in column order, so getAn returns element n-1. GrievanceList builds one per
 * cursor row and hands the list to its adapter. Both fields are final and there are no setters.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

/**
 * One grievance: whether it is synced ("0" not yet, "1" synced) and its answers a1..a34
 * (a1 complainant, a11 anonymous, a13 filing, a14 nature, a19 description, a20 date,
 * a21..a23 the settlement at the subcounty, a30..a31 the tracking, a34 the grievance's reference).
 */
public class Complainant {
    /**
     * The row's synced column exactly as it was read from the cursor; it is not parsed or checked
     * here.
     */
    private final String synced;
    /**
     * Holds answers a1..a34 at indices 0..33. The array must hold at least 34 entries, or the
     * higher getters throw ArrayIndexOutOfBoundsException.
     */
    private final String[] a;

    /**
     * Varargs lets GrievanceList pass its freshly filled 34-element array directly. A caller that
     * passes its own array shares it with this object, because the array is stored without a copy.
     */
    public Complainant(String synced, String... a1toA34) {
        this.synced = synced;
        this.a = a1toA34;
    }

    public String getSynced() {
        return synced;
    }

    public String getA1() {
        return a[0];
    }

    public String getA2() {
        return a[1];
    }

    public String getA3() {
        return a[2];
    }

    public String getA4() {
        return a[3];
    }

    public String getA5() {
        return a[4];
    }

    public String getA6() {
        return a[5];
    }

    public String getA7() {
        return a[6];
    }

    public String getA8() {
        return a[7];
    }

    public String getA9() {
        return a[8];
    }

    public String getA10() {
        return a[9];
    }

    public String getA11() {
        return a[10];
    }

    public String getA12() {
        return a[11];
    }

    public String getA13() {
        return a[12];
    }

    public String getA14() {
        return a[13];
    }

    public String getA15() {
        return a[14];
    }

    public String getA16() {
        return a[15];
    }

    public String getA17() {
        return a[16];
    }

    public String getA18() {
        return a[17];
    }

    public String getA19() {
        return a[18];
    }

    public String getA20() {
        return a[19];
    }

    public String getA21() {
        return a[20];
    }

    public String getA22() {
        return a[21];
    }

    public String getA23() {
        return a[22];
    }

    public String getA24() {
        return a[23];
    }

    public String getA25() {
        return a[24];
    }

    public String getA26() {
        return a[25];
    }

    public String getA27() {
        return a[26];
    }

    public String getA28() {
        return a[27];
    }

    public String getA29() {
        return a[28];
    }

    public String getA30() {
        return a[29];
    }

    public String getA31() {
        return a[30];
    }

    public String getA32() {
        return a[31];
    }

    public String getA33() {
        return a[32];
    }

    public String getA34() {
        // Index 33 is the last slot of a 34-element array. a34 holds the grievance reference,
        // which the forms pass to the database and the sync reply returns as the key.
        return a[33];
    }
}
