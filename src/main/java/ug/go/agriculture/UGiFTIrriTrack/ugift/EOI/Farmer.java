/*
 * Holds one farmer application as a flat array of answers. Each getter returns a fixed slot,
 * always the answer number minus one.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.EOI;

/**
 * One farmer application: its local row id, whether it is synced, and its answers a1..a250
 * (the aNN numbering that every module shares).
 */
public class Farmer {
    /**
     * The row id is kept but has no getter.
     */
    private final int id;
    private final int synced;
    /**
     * This is the varargs array itself. A caller that passes an explicit String[] and later
     * changes it changes this Farmer too.
     */
    private final String[] a;

    /**
     * The answers must be given in order from a1. A getter whose slot lies past the end throws
     * ArrayIndexOutOfBoundsException, so all getters need at least 247 values.
     */
    public Farmer(int id, int synced, String... a) {
        this.id = id;
        this.synced = synced;
        this.a = a;
    }

    public int getSynced() {
        return synced;
    }

    /**
     * Answers are numbered from 1 but indexed from 0, so a1 sits in a[0].
     */
    public String getA1() {
        return a[0];
    }

    public String getA2() {
        return a[1];
    }

    public String getA4() {
        return a[3];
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

    public String getA16() {
        return a[15];
    }

    public String getA17() {
        return a[16];
    }

    public String getA22() {
        return a[21];
    }

    public String getA23() {
        return a[22];
    }

    public String getA25() {
        return a[24];
    }

    public String getA29() {
        return a[28];
    }

    public String getA30() {
        return a[29];
    }

    public String getA34() {
        return a[33];
    }

    public String getA35() {
        return a[34];
    }

    public String getA36() {
        return a[35];
    }

    public String getA49() {
        return a[48];
    }

    /**
     * a52 is slot 51, following the same minus-one rule.
     */
    public String getA52() {
        return a[51];
    }

    public String getA66() {
        return a[65];
    }

    public String getA68() {
        return a[67];
    }

    public String getA69() {
        return a[68];
    }

    public String getA70() {
        return a[69];
    }

    public String getA79() {
        return a[78];
    }

    public String getA85() {
        return a[84];
    }

    public String getA86() {
        return a[85];
    }

    public String getA87() {
        return a[86];
    }

    public String getA89() {
        return a[88];
    }

    public String getA112() {
        return a[111];
    }

    public String getA124() {
        return a[123];
    }

    public String getA147() {
        return a[146];
    }

    public String getA151() {
        return a[150];
    }

    public String getA152() {
        return a[151];
    }

    public String getA155() {
        return a[154];
    }

    public String getA156() {
        return a[155];
    }

    public String getA179() {
        return a[178];
    }

    public String getA185() {
        return a[184];
    }

    public String getA186() {
        return a[185];
    }

    public String getA215() {
        return a[214];
    }

    public String getA216() {
        return a[215];
    }

    public String getA217() {
        return a[216];
    }

    public String getA218() {
        return a[217];
    }

    public String getA219() {
        return a[218];
    }

    public String getA220() {
        return a[219];
    }

    public String getA221() {
        return a[220];
    }

    public String getA222() {
        return a[221];
    }

    public String getA223() {
        return a[222];
    }

    public String getA243() {
        return a[242];
    }

    public String getA244() {
        return a[243];
    }

    public String getA245() {
        return a[244];
    }

    public String getA246() {
        return a[245];
    }

    /**
     * This is the highest slot read, index 246, which is why the array needs at least 247 entries.
     */
    public String getA247() {
        return a[246];
    }
}
