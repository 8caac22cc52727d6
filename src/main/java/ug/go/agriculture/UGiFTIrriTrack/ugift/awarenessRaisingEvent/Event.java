package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

/**
 * One awareness-raising event of the user's district: its local row id, whether its photo has
 * been uploaded, the server's unique id, and its answers a1..a13 (a1 date, a2 type, a3 other type,
 * a4 male and a5 female participants, a6 notes, a10..a13 district, subcounty, parish, village).
 */
public class Event {
    private final int id;
    private final int synced;
    private final String uid;
    private final String[] a;

    public Event(int id, int synced, String uid, String... a1toA13) {
        this.id = id;
        this.synced = synced;
        this.uid = uid;
        this.a = a1toA13;
    }

    public int getId() {
        return id;
    }

    public int getSynced() {
        return synced;
    }

    public String getUid() {
        return uid;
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
}
