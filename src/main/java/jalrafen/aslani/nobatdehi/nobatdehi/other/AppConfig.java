package jalrafen.aslani.nobatdehi.nobatdehi.other;

public class AppConfig {

    public static String URL_LOGIN = "http://backend.example/nobatdehi/login.php";
    public static String URL_REGISTER = "http://backend.example/nobatdehi/register.php";
    public static String URL_REGISTER_PROVIDER = "http://backend.example/nobatdehi/registerProvider.php";
    public static String URL_upLoadServer = "http://backend.example/nobatdehi/uploadImages.php";
    public static String URL_REGISTER_SERVICEs = "http://backend.example/nobatdehi/RegisterServices.php";
    public static String URL_PROVIDERS = "http://backend.example/nobatdehi/Providers.php";
    public static String URL_Show_ServiceDetti = "http://backend.example/nobatdehi/ShowServiceDetti.php";
    public static String URL_ShowProgramByUID_pid = "http://backend.example/nobatdehi/ShowProgramByUID_pid.php";
    public static String URL_REGISTER_SERVICE_RESERVE = "http://backend.example/nobatdehi/RegesterServiceReserve.php";
    public static String URL_SHOWRESERVE_BY_SID = "http://backend.example/nobatdehi/ShowServiseReserveBySID.php";
    public static String URL_SHOWPROGRAM_BY_UID_PID = "http://backend.example/nobatdehi/ShowProgramByUIDandPIDandDAY.php";
    public static String URL_SHOW_PID = "http://backend.example/nobatdehi/ShowPID.php";
    public static String URL_SHOW_MY_RESERVE = "http://backend.example/nobatdehi/ShowMyReserved.php";
    public static String URL_UPDATE_PROFILE_USER = "http://backend.example/nobatdehi/UpdateRegisterUsers.php";
    public static String URL_UPDATE_PROVIDER_PROFILE = "http://backend.example/nobatdehi/UpdateRegesterProvider.php";
    public static String URL_UPDATE_SERVICE = "http://backend.example/nobatdehi/UpdateService.php";
    public static String URL_PROGRAM_API = "http://backend.example/nobatdehi/RegisterProgramProvider.php";
    public static String URL_UPLOAD_IMG = "http://backend.example/nobatdehi/uploads/";
    public static String URL_REMOVE_SERVICES = "http://backend.example/nobatdehi/removeServices.php";
    public static String URL_REMOVE_RESERVEDTIME = "http://backend.example/nobatdehi/removeReservedTime.php";
    public static String URL_SEARCH = "http://backend.example/nobatdehi/Search.php";
    public static String URL_RESERV_CUSTOMER = "http://backend.example/nobatdehi/ReserveCustumers.php";
    public static String URL_CHECK_UPDATE = "http://studio.example/Update.php";
    public static String URL_Chart_Customers = "http://backend.example/nobatdehi/CustomersChart.php";

    public static String URL_Baner1 = "http://backend.example/nobatdehi/appImages/baner1.jpg";
    public static String URL_Slider1 = "http://backend.example/nobatdehi/appImages/slider1.jpg";
    public static String URL_Slider2 = "http://backend.example/nobatdehi/appImages/slider2.jpg";
    public static String URL_Slider3 = "http://backend.example/nobatdehi/appImages/slider3.jpg";

    public static String URL_Do2taSite = "http://studio.example/";
}
