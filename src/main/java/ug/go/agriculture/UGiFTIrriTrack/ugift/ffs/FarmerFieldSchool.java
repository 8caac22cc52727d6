/*
 * Holds one farmer field school as read back from the database: its row id, its sync flag and its
 * answers in column order. Each getAn returns element n-1 of the answer array, so getA26 reads
 * a[25].
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

/**
 * One farmer field school: its local row id, whether it is synced, and its answers a1..a50.
 */
public class FarmerFieldSchool {
    /**
     * The local row id; getId gives it as a String for the "id" extra that the forms read.
     */
    private final int id;
    private final int synced;
    /**
     * The answers in the order passed to the constructor, a1 first. getA50 needs at least 50
     * entries, or it throws ArrayIndexOutOfBoundsException.
     */
    private final String[] a;

    public FarmerFieldSchool(int id, int synced, String... a) {
        this.id = id;
        this.synced = synced;
        this.a = a;
    }

    /** The local row id, as the forms read it back from the "id" extra. */
    public String getId() {
        return String.valueOf(id);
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

    public String getA40() {
        return a[39];
    }

    public String getA50() {
        return a[49];
    }
}
