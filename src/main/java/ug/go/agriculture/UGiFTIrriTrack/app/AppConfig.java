package ug.go.agriculture.UGiFTIrriTrack.app;

public class AppConfig {


    // server URL configuration
    public static String URL_DOWNLOAD_FARMERS = "http://203.0.113.10/api/IrriTracker/GetFarmerApplicationsByLocation";
    public static String URL_SAVE_FARM_VISIT = "http://203.0.113.10/api/IrriTracker/UpdateFarmVisit";
    public static String URL_SAVE_NAME = "http://203.0.113.10/api/IrriTracker/SaveExpressionofInterest";

    public static String URL_LOGIN = "http://203.0.113.10/api/IrriTracker/Login";
    public static String URL_USER_EVENTS = "http://203.0.113.10/api/IrriTracker/AwarenessRisingEvents";
    public static String URL_SAVE_AWE = "http://203.0.113.10/api/IrriTracker/SaveAwarenessRaisingEvent";

    public static String URL_USER_FARMERS = "http://203.0.113.10/api/IrriTracker/GetFarmerApplicationsForUser";
    public static String URL_SAVE_PFV = "http://203.0.113.10/api/IrriTracker/PrepareFarmVisit";

    public static String URL_SAVE_PROCUREMENT = "http://203.0.113.10/api/IrriTracker/UpdateProcurementModule";
    public static String URL_SAVE_LTD = "http://203.0.113.10/api/IrriTracker/SaveLandTenureDocuments";

    public static String URL_SAVE_FFS = "http://203.0.113.10/api/FarmerFieldSchool/SchoolCreate";
    public static String URL_SAVE_GRM = "http://203.0.113.10/api/GrievanceRedressMechanisms/Create";

    public static String URL_SAVE_DEMOSITE = "http://203.0.113.10/api/FarmDemonstrationSite/CreateFarmDemoSite";
    public static String URL_SAVE_DEMOSITE_STATUS = "http://203.0.113.10/api/FarmDemonstrationSite/CreateStatusOfExistingDemoSite";

    public static String URL_USER_FARMERS_ACDP = "https://www.project-api.example/acdp/api/getUserFarmer.php";
}
