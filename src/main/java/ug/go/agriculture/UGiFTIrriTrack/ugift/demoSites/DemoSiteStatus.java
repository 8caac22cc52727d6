package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

/**
 * An uploaded demo site with its status: its local row id, whether it is synced, and its answers
 * a1..a70 (a60 is the server's id of the site, a61..a70 its status).
 */
public class DemoSiteStatus {
    private final int id;
    private final int synced;
    private final String[] a;

    public DemoSiteStatus(int id, int synced, String... a) {
        this.id = id;
        this.synced = synced;
        this.a = a;
    }

    public String getA1() {
        return a[0];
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

    public String getA60() {
        return a[59];
    }

    public String getA61() {
        return a[60];
    }

    public String getA70() {
        return a[69];
    }
}
