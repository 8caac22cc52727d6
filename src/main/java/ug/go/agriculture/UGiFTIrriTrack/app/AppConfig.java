/*
 * Holds the server endpoint addresses as static strings. Each is passed once through server()
 * while the class initializes, so a host override must be in place before the class is first used.
 * Later changes to the property leave these fields unchanged.
 */
package ug.go.agriculture.UGiFTIrriTrack.app;

public class AppConfig {

    // the IrriTracker server: the system property "irritrack.server" (e.g. http://127.0.0.1:8080)
    // replaces the scheme and host of every address below; without it they stay as written
    public static String server(String url) {
        String server = System.getProperty("irritrack.server");
        // The pattern matches the scheme, "://" and everything up to the first slash, so a port is
        // replaced too while the path stays. A property value ending in a slash therefore yields a
        // double slash before the path.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }


    // server URL configuration
    public static String URL_DOWNLOAD_FARMERS = server("http://203.0.113.10/api/IrriTracker/GetFarmerApplicationsByLocation");
    public static String URL_SAVE_FARM_VISIT = server("http://203.0.113.10/api/IrriTracker/UpdateFarmVisit");
    public static String URL_SAVE_NAME = server("http://203.0.113.10/api/IrriTracker/SaveExpressionofInterest");

    /**
     * These fields are public and not final, so any code can reassign them at run time.
     */
    public static String URL_LOGIN = server("http://203.0.113.10/api/IrriTracker/Login");
    public static String URL_USER_EVENTS = server("http://203.0.113.10/api/IrriTracker/AwarenessRisingEvents");
    public static String URL_SAVE_AWE = server("http://203.0.113.10/api/IrriTracker/SaveAwarenessRaisingEvent");

    public static String URL_USER_FARMERS = server("http://203.0.113.10/api/IrriTracker/GetFarmerApplicationsForUser");
    public static String URL_SAVE_PFV = server("http://203.0.113.10/api/IrriTracker/PrepareFarmVisit");

    public static String URL_SAVE_PROCUREMENT = server("http://203.0.113.10/api/IrriTracker/UpdateProcurementModule");
    public static String URL_SAVE_LTD = server("http://203.0.113.10/api/IrriTracker/SaveLandTenureDocuments");

    public static String URL_SAVE_FFS = server("http://203.0.113.10/api/FarmerFieldSchool/SchoolCreate");
    public static String URL_SAVE_GRM = server("http://203.0.113.10/api/GrievanceRedressMechanisms/Create");

    public static String URL_SAVE_DEMOSITE = server("http://203.0.113.10/api/FarmDemonstrationSite/CreateFarmDemoSite");
    public static String URL_SAVE_DEMOSITE_STATUS = server("http://203.0.113.10/api/FarmDemonstrationSite/CreateStatusOfExistingDemoSite");

    /**
     * Its https scheme is matched as well, so an override points this endpoint at the same host as
     * all the others.
     */
    public static String URL_USER_FARMERS_ACDP = server("https://www.project-api.example/acdp/api/getUserFarmer.php");
}
