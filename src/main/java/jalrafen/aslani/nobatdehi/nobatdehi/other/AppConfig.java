/*
 * Central table of network addresses held as public static strings that other code reads when it
 * builds requests. Most entries name scripts under one backend path, a few name image files or a
 * directory under that path, and two point at a second host. Because the fields are static and not
 * final, callers get whatever value was last assigned, not a compile-time constant.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

public class AppConfig {

    /**
     * Each script entry is a full address; callers use it as given, with no base-path joining done
     * here.
     */
    public static String URL_LOGIN = "https://backend.example/nobatdehi/login.php";
    public static String URL_REGISTER = "https://backend.example/nobatdehi/register.php";
    public static String URL_REGISTER_PROVIDER = "https://backend.example/nobatdehi/registerProvider.php";
    public static String URL_upLoadServer = "https://backend.example/nobatdehi/uploadImages.php";
    public static String URL_REGISTER_SERVICEs = "https://backend.example/nobatdehi/RegisterServices.php";
    public static String URL_PROVIDERS = "https://backend.example/nobatdehi/Providers.php";
    public static String URL_Show_ServiceDetti = "https://backend.example/nobatdehi/ShowServiceDetti.php";
    public static String URL_ShowProgramByUID_pid = "https://backend.example/nobatdehi/ShowProgramByUID_pid.php";
    public static String URL_REGISTER_SERVICE_RESERVE = "https://backend.example/nobatdehi/RegesterServiceReserve.php";
    public static String URL_SHOWRESERVE_BY_SID = "https://backend.example/nobatdehi/ShowServiseReserveBySID.php";
    public static String URL_SHOWPROGRAM_BY_UID_PID = "https://backend.example/nobatdehi/ShowProgramByUIDandPIDandDAY.php";
    public static String URL_SHOW_PID = "https://backend.example/nobatdehi/ShowPID.php";
    public static String URL_SHOW_MY_RESERVE = "https://backend.example/nobatdehi/ShowMyReserved.php";
    public static String URL_UPDATE_PROFILE_USER = "https://backend.example/nobatdehi/UpdateRegisterUsers.php";
    public static String URL_UPDATE_PROVIDER_PROFILE = "https://backend.example/nobatdehi/UpdateRegesterProvider.php";
    public static String URL_UPDATE_SERVICE = "https://backend.example/nobatdehi/UpdateService.php";
    public static String URL_PROGRAM_API = "https://backend.example/nobatdehi/RegisterProgramProvider.php";
    /**
     * Unlike the script entries, this one ends in a slash, so a caller appending a file name needs
     * no separator of its own.
     */
    public static String URL_UPLOAD_IMG = "https://backend.example/nobatdehi/uploads/";
    public static String URL_REMOVE_SERVICES = "https://backend.example/nobatdehi/removeServices.php";
    public static String URL_REMOVE_RESERVEDTIME = "https://backend.example/nobatdehi/removeReservedTime.php";
    public static String URL_SEARCH = "https://backend.example/nobatdehi/Search.php";
    public static String URL_RESERV_CUSTOMER = "https://backend.example/nobatdehi/ReserveCustumers.php";
    /**
     * This entry and URL_Do2taSite are the only ones on the second host, so changing the backend
     * host does not move them.
     */
    public static String URL_CHECK_UPDATE = "https://studio.example/Update.php";
    public static String URL_Chart_Customers = "https://backend.example/nobatdehi/CustomersChart.php";

    /**
     * These four entries name fixed image files rather than scripts, so a GET on them returns the
     * image directly with no parameters.
     */
    public static String URL_Baner1 = "https://backend.example/nobatdehi/appImages/baner1.jpg";
    public static String URL_Slider1 = "https://backend.example/nobatdehi/appImages/slider1.jpg";
    public static String URL_Slider2 = "https://backend.example/nobatdehi/appImages/slider2.jpg";
    public static String URL_Slider3 = "https://backend.example/nobatdehi/appImages/slider3.jpg";

    /**
     * Bare site root with a trailing slash, the only entry here that names neither a script nor a
     * file.
     */
    public static String URL_Do2taSite = "https://studio.example/";
}
