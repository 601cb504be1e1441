/*
 * Lets a logged-in provider view and edit a weekly grid of eight day rows with three shift buttons
 * each, and offers login and register buttons when no session exists. onCreateView reads the user
 * and provider ids from the local database and fetches the whole program once through
 * getProgramData. parseData then writes each returned row's start and end minutes onto the
 * matching buttons as hours:minutes. A tap opens a start/end time picker and a long press opens a
 * delete confirmation; both store DAY, TAG and URL_SAMAN in shared fields and then call
 * WeekProgram, which sends that URL and rewrites or blanks the buttons of the DAY row according to
 * the reply's success code. The reply handler reads DAY and TAG when it runs, not when the request
 * is sent, so those fields must still describe the request in flight when its reply arrives.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/**
 * Shows the provider's weekly program: the program buttons, their long-click
 * delete dialogs and their time pickers, and the login / register buttons
 * shown when no user is logged in.
 */
public class ProviderProgramFragment extends Fragment {

    /**
     * Progress indicator shared by every request path. Each save or delete handler shows it before
     * calling WeekProgram, and parseData, the fetch error handler and WeekProgram's reply and
     * error handlers hide it again. It therefore has to be bound in onCreateView before any of
     * those can run.
     */
    ProgressBar progressbar;

    /**
     * URL for the next WeekProgram call. Every tap or long-press handler rebuilds it from uid,
     * pid, DAY and TAG right before calling WeekProgram, and saves also append the start and end
     * minutes. WeekProgram reads it once when it builds the request, so a later change does not
     * alter a request already queued.
     */
    String URL_SAMAN = "null";
    /**
     * Provider id, read from the local database under the key "PID" for a logged-in session.
     * Otherwise it keeps the text "null", but in that branch no request is ever built.
     */
    String pid = "null";
    /**
     * User id, read from the local database under the key "uid". Like pid, it is placed in every
     * URL this class sends, both the initial fetch and each save or delete.
     */
    String uid = "null";
    /**
     * Fetch URL for the whole weekly program. It is built in onCreateView before getProgramData
     * reads it, and it is left unused when no user is logged in.
     */
    String URL_ShowProgram = "null";
    /**
     * Action code sent as the TAG query parameter and read back in WeekProgram's reply handler.
     * The handlers use SHIFTE1, SHIFTE2 and SHIFTE3 to save a shift and SHIFTE1DEL, SHIFTE2DEL and
     * SHIFTE3DEL to delete one. Only the three delete codes affect which buttons a success 2 reply
     * blanks.
     */
    String TAG="null";

    /**
     * Grid row, 0 through 7, that the pending action targets. It starts at 0, is set by each
     * handler just before WeekProgram, and is read again when the reply arrives. The row updated
     * is therefore the one DAY holds at reply time, not at send time.
     */
    int DAY;

    /**
     * Eight day rows (Day0 to Day7) of three shift buttons, 24 in all. Each button is both the
     * control for its shift (tap to set times, long press to delete) and the display of its start
     * and end times, written on two lines.
     */
    Button btnDay0Shift1,btnDay0Shift2,btnDay0Shift3,btnDay1Shift1,btnDay1Shift2,btnDay1Shift3,btnDay2Shift1,btnDay2Shift2,btnDay2Shift3
            ,btnDay3Shift1,btnDay3Shift2,btnDay3Shift3,btnDay4Shift1,btnDay4Shift2,btnDay4Shift3,btnDay5Shift1,btnDay5Shift2,btnDay5Shift3
            ,btnDay6Shift1,btnDay6Shift2,btnDay6Shift3,btnDay7Shift1,btnDay7Shift2,btnDay7Shift3;

    /**
     * Builds the view. For a logged-in user it starts the first fetch and attaches a long-press
     * delete and a tap time picker to each of the 24 buttons; for anyone else it shows only the
     * login and register buttons. The session is checked only here, so the other branch appears
     * only when the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // cancelAll on the app's one request queue only affects requests added under this fragment
        // as tag.
        View view = inflater.inflate(R.layout.fragment_provider_program, container, false);
        // This is the same app-wide queue that getProgramData adds its fetch request to further
        // down.
        RequestQueue queue = AppControllerANDfonts.getInstance().getRequestQueue();
        queue.cancelAll(this);

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        // This section is hidden before the session check, so it stays gone in both branches.
        LinearLayout liner = (LinearLayout) view.findViewById(R.id.linerTATILAT);
        liner.setVisibility(View.GONE);

        // Must run before any listener is attached. Every setOn...Listener call below, as well as
        // parseData and WeekProgram, dereferences these button fields, which stay null until they
        // are bound here.
        buttonsss(view);

        // The two sections are alternatives: LinerProgram holds the shift grid and LinerBTN holds
        // the login and register buttons. Each branch below makes exactly one of them visible.
        final LinearLayout LinerBTN = (LinearLayout) view.findViewById(R.id.linerbtns);
        final LinearLayout LinerProgram = (LinearLayout) view.findViewById(R.id.LinerProgram);

        SessionManager session = new SessionManager(getContext());
        // The logged-in branch is the only place where ids are loaded and listeners attached. With
        // no session the grid buttons are bound but have no listeners.
        if(session.isLoggedIn()==true) {

            LinerProgram.setVisibility(View.VISIBLE);
            LinerBTN.setVisibility(View.GONE);

            SQLiteHandler db = new SQLiteHandler(getContext());
            // The user's details come back as a map, and only its "uid" entry is used here.
            HashMap<String, String> user = db.getUserDetails();
            uid = user.get("uid");
            HashMap<String, String> provider = db.getPROVIDERDetails();
            // Provider details use the key "PID" in upper case, unlike the user map's "uid". Both
            // ids are placed in every request URL from here on.
            pid = provider.get("PID");

            // Built before getProgramData because that method reads this field instead of taking a
            // parameter. The query carries pid first and then uid.
            URL_ShowProgram = AppConfig.URL_ShowProgramByUID_pid + "?pid=" + pid + "&uid=" + uid;
            // Queues the fetch and returns at once. Volley delivers the reply on the main thread
            // after onCreateView has finished, so every listener below is already attached by the
            // time parseData writes button text.
            getProgramData();


            // Long press on day 0, shift 1. The press itself sends nothing; the request is built
            // only in the dialog's positive callback.
            btnDay0Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A new dialog is built for each long press. Only a positive callback is
                    // registered, so the negative button just closes the dialog and leaves TAG,
                    // DAY and URL_SAMAN untouched.
                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    // Shown before the request is queued. WeekProgram's reply
                                    // handler, its JSON catch and its error handler hide it again
                                    // while the fragment is still added.
                                    progressbar.setVisibility(View.VISIBLE);

                                    // TAG and DAY are written to fields rather than locals because
                                    // WeekProgram's reply handler reads both to decide which
                                    // buttons to blank.
                                    TAG = "SHIFTE1DEL";
                                    DAY = 0;
                                    // Delete requests carry no time parameters; this query ends in
                                    // Day=0&TAG=SHIFTE1DEL. A success 2 reply then blanks all
                                    // three day 0 buttons, because deleting shift 1 clears it and
                                    // both shifts after it.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    // WeekProgram takes no arguments and reads URL_SAMAN while
                                    // building its request, so the URL must be assigned before
                                    // this call.
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    // Returning true consumes the long press, so Android does not also perform the
                    // normal click on release and this button's time picker stays closed.
                    return  true;
                }
            });

            btnDay0Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    // SHIFTE2DEL makes a success 2 reply clear this shift and the
                                    // one after it, but not the one before it.
                                    TAG = "SHIFTE2DEL";
                                    DAY = 0;
                                    // Query ends in Day=0&TAG=SHIFTE2DEL. On success 2,
                                    // btnDay0Shift2 and btnDay0Shift3 are blanked and
                                    // btnDay0Shift1 keeps its text.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay0Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 0;
                                    // Query ends in Day=0&TAG=SHIFTE3DEL. On success 2 only
                                    // btnDay0Shift3 is blanked, since no later shift exists in the
                                    // row.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            // Long press on day 1, shift 1. Rows 1 to 7 repeat the day 0 pattern, with DAY equal
            // to the row number.
            btnDay1Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    DAY = 1;
                                    // Query ends in Day=1&TAG=SHIFTE1DEL. On success 2 the reply
                                    // handler takes its DAY == 1 branch and blanks btnDay1Shift1,
                                    // btnDay1Shift2 and btnDay1Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay1Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 1;
                                    // Query ends in Day=1&TAG=SHIFTE2DEL. Success 2 blanks
                                    // btnDay1Shift2 and btnDay1Shift3, while btnDay1Shift1 stays
                                    // as it is.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay1Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 1;
                                    // Query ends in Day=1&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay1Shift3 alone.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay2Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    // DAY is set when the user confirms, not when the button is
                                    // pressed. If another handler overwrites DAY before this reply
                                    // arrives, the reply is applied to whatever row DAY then
                                    // holds.
                                    DAY = 2;
                                    // Query ends in Day=2&TAG=SHIFTE1DEL; success 2 blanks all
                                    // three day 2 buttons.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay2Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 2;
                                    // Query ends in Day=2&TAG=SHIFTE2DEL; success 2 blanks
                                    // btnDay2Shift2 and btnDay2Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    // Saves and deletes both go through WeekProgram; only
                                    // URL_SAMAN, DAY and TAG tell them apart.
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay2Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 2;
                                    // Query ends in Day=2&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay2Shift3 only.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay3Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    DAY = 3;
                                    // Query ends in Day=3&TAG=SHIFTE1DEL; success 2 blanks all
                                    // three day 3 buttons.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    // A success 0 reply leaves every button as it was and shows
                                    // the error toast. A success value other than 0, 1 or 2 only
                                    // hides the progress bar.
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay3Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 3;
                                    // Query ends in Day=3&TAG=SHIFTE2DEL; success 2 blanks
                                    // btnDay3Shift2 and btnDay3Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    // If the reply reports success 1 instead, the handler clears
                                    // nothing. It rewrites all three day 3 buttons from the shift
                                    // values inside the reply's message.
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay3Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 3;
                                    // Query ends in Day=3&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay3Shift3 only.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    // If the fragment is detached when the reply comes back,
                                    // WeekProgram's handler returns before touching any view, and
                                    // the button keeps its text.
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay4Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    DAY = 4;
                                    // Query ends in Day=4&TAG=SHIFTE1DEL; success 2 blanks all
                                    // three day 4 buttons.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay4Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 4;
                                    // Query ends in Day=4&TAG=SHIFTE2DEL; success 2 blanks
                                    // btnDay4Shift2 and btnDay4Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay4Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 4;
                                    // Query ends in Day=4&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay4Shift3 only.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    // A network failure, timeout or server error reaches
                                    // WeekProgram's error listener instead. That listener hides
                                    // the progress bar and shows the error toast without touching
                                    // the buttons.
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay5Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    DAY = 5;
                                    // Query ends in Day=5&TAG=SHIFTE1DEL; success 2 blanks all
                                    // three day 5 buttons.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay5Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 5;
                                    // Query ends in Day=5&TAG=SHIFTE2DEL; success 2 blanks
                                    // btnDay5Shift2 and btnDay5Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay5Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 5;
                                    // Query ends in Day=5&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay5Shift3 only.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay6Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    DAY = 6;
                                    // Query ends in Day=6&TAG=SHIFTE1DEL; success 2 blanks all
                                    // three day 6 buttons.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay6Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 6;
                                    // Query ends in Day=6&TAG=SHIFTE2DEL; success 2 blanks
                                    // btnDay6Shift2 and btnDay6Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay6Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 6;
                                    // Query ends in Day=6&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay6Shift3 only.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            // Long press on day 7, shift 1. Day 7 is the eighth and last row of the grid, and the
            // reply handler's final DAY branch covers it.
            btnDay7Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    DAY = 7;
                                    // Query ends in Day=7&TAG=SHIFTE1DEL; success 2 blanks all
                                    // three day 7 buttons.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay7Shift2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE2DEL";
                                    DAY = 7;
                                    // Query ends in Day=7&TAG=SHIFTE2DEL; success 2 blanks
                                    // btnDay7Shift2 and btnDay7Shift3.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });

            btnDay7Shift3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE3DEL";
                                    DAY = 7;
                                    // Query ends in Day=7&TAG=SHIFTE3DEL; success 2 blanks
                                    // btnDay7Shift3 only.
                                    URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG ;
                                    WeekProgram();

                                }
                            })
                            .title("توجه")
                            .content("ممکن است برخی از مراجعه کنندگان در این بازه زمانی وقتی را رزرو کرده باشند." + " \n" + "آیا میخواهید این بازه زمانی را حذف کنید؟")
                            .positiveText("بله")
                            .negativeText("خیر")
                            .titleGravity(GravityEnum.START)
                            .contentGravity(GravityEnum.START)
                            .show();

                    return  true;
                }
            });






            // Tap on day 0, shift 1 opens a start/end time picker. Nothing is sent until the user
            // confirms a range, and cancelling only writes a log line.
            btnDay0Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker opens at the current hour and minute. The true argument is the
                    // 24-hour flag, so hours run from 0 to 23.
                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                // The range picker reports start and end together in one callback
                                // once the user confirms. hourOfDay and minute give the start;
                                // hourOfDayEnd and minuteEnd give the end.
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Both ends become minutes since midnight, from 0 to 1439. For
                                    // example, 8:30 gives 8*60+30 = 510 and 12:15 gives 735.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    // Rejects an end equal to or before the start. A range
                                    // crossing midnight, such as 22:00 to 2:00 (1320 against 120),
                                    // is rejected too, and nothing is sent.
                                    if(TimeStart >= TimeEnd){

                                        // The error dialog has no callback. After dismissing it,
                                        // the user has to tap the shift button again to pick a new
                                        // range.
                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        // Shown only on the accepted path; a refused range never
                                        // shows the progress bar.
                                        progressbar.setVisibility(View.VISIBLE);

                                        // The save codes SHIFTE1, SHIFTE2 and SHIFTE3 match the
                                        // shift number. The success 1 branch of the reply does not
                                        // read TAG; only success 2 compares it.
                                        TAG = "SHIFTE1";
                                        DAY = 0;

                                        // For 8:30 to 12:15 the query ends in
                                        // Day=0&TAG=SHIFTE1&TimeStart1=510&TimeEnd1=735. The
                                        // parameter suffix 1 matches the shift, just as 2 and 3 do
                                        // for the other buttons.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        // On success 1 the reply's message supplies all three
                                        // shifts of the row. btnDay0Shift1 then shows 8:30 over
                                        // 12:15, and the other two day 0 buttons are rewritten or
                                        // blanked from the same reply.
                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    // Cancelling only writes a debug log line; TAG, DAY and URL_SAMAN keep their
                    // previous values.
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    // Title and tab labels are set on the instance before show, so they are in
                    // place when the dialog appears.
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    // Shown through the activity's platform fragment manager, which is the type
                    // this picker's show method takes, rather than through this support fragment's
                    // own manager.
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

                }
            });

            btnDay0Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example for this button: 14:00 to 18:00 gives 840 and 1080.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    // Same rule as every picker here: the start must be strictly
                                    // before the end, so 18:00 to 18:00 (1080 against 1080) is
                                    // refused.
                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 0;

                                        // Shift 2 sends its times as TimeStart2 and TimeEnd2. For
                                        // 14:00 to 18:00 the query ends in
                                        // Day=0&TAG=SHIFTE2&TimeStart2=840&TimeEnd2=1080.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        // On success 1, btnDay0Shift2 shows 14:0 over 18:0 because
                                        // minutes are not padded. The other two day 0 buttons take
                                        // whatever the reply reports for them.
                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    // Every picker here is shown under the same tag string; each tap creates and
                    // shows a new instance under it.
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");



                }
            });

            btnDay0Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 19:00 to 22:45 gives 1140 and 1365.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 0;

                                        // Shift 3 uses TimeStart3 and TimeEnd3. The example query
                                        // ends in Day=0&TAG=SHIFTE3&TimeStart3=1140&TimeEnd3=1365.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd ;

                                        // A success 1 reply for that example writes 19:0 over
                                        // 22:45 on btnDay0Shift3.
                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay1Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 7:05 to 11:40 gives 425 and 700.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 1;

                                        // The example sends
                                        // Day=1&TAG=SHIFTE1&TimeStart1=425&TimeEnd1=700.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        // A success 1 reply writes 7:5 over 11:40, because 425 %
                                        // 60 is 5 and the minutes are not zero-padded.
                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

                }
            });

            btnDay1Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 13:00 to 16:30 gives 780 and 990.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 1;

                                        // The example sends
                                        // Day=1&TAG=SHIFTE2&TimeStart2=780&TimeEnd2=990.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        // The reply is routed by DAY == 1, so btnDay1Shift2 shows
                                        // 13:0 over 16:30 and the other day 1 buttons are
                                        // refreshed from the same reply.
                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");



                }
            });

            btnDay1Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 18:20 to 21:00 gives 1100 and 1260.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 1;

                                        // The example sends
                                        // Day=1&TAG=SHIFTE3&TimeStart3=1100&TimeEnd3=1260, and a
                                        // success 1 reply shows 18:20 over 21:0.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay2Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 9:00 to 12:00 gives 540 and 720.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    // An empty range such as 12:00 to 12:00 (720 >= 720) takes
                                    // this branch, so a zero-length shift is never sent.
                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 2;

                                        // The example sends
                                        // Day=2&TAG=SHIFTE1&TimeStart1=540&TimeEnd1=720.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

                }
            });

            btnDay2Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 15:10 to 19:50 gives 910 and 1190.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 2;

                                        // The example sends
                                        // Day=2&TAG=SHIFTE2&TimeStart2=910&TimeEnd2=1190.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        // A success 1 reply carrying those values shows 15:10 over
                                        // 19:50 on btnDay2Shift2.
                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay2Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // The latest end the picker can produce is 23:59, which is
                                    // 23*60+59 = 1439. So 20:00 to 23:59 gives 1200 and 1439.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 2;

                                        // The example sends
                                        // Day=2&TAG=SHIFTE3&TimeStart3=1200&TimeEnd3=1439.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay3Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // The earliest start is 0:00, which gives 0. The range 0:00 to
                                    // 6:00 passes the check because 0 < 360.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 3;

                                        // The example sends
                                        // Day=3&TAG=SHIFTE1&TimeStart1=0&TimeEnd1=360, and a
                                        // success 1 reply shows 0:0 over 6:0.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

                }
            });

            btnDay3Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 12:30 to 17:15 gives 750 and 1035.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 3;

                                        // The example sends
                                        // Day=3&TAG=SHIFTE2&TimeStart2=750&TimeEnd2=1035.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay3Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // A range meant to cross midnight, 22:00 to 2:00, gives 1320
                                    // and 120.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    // Since 1320 >= 120, that range is refused here, so a shift
                                    // entered through this picker cannot span midnight.
                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 3;

                                        // An accepted example, 20:00 to 23:00, sends
                                        // Day=3&TAG=SHIFTE3&TimeStart3=1200&TimeEnd3=1380.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay4Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // The shortest accepted shift is one minute: 8:00 to 8:01
                                    // gives 480 and 481.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 4;

                                        // That example sends
                                        // Day=4&TAG=SHIFTE1&TimeStart1=480&TimeEnd1=481, and a
                                        // success 1 reply shows 8:0 over 8:1.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

                }
            });

            btnDay4Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 13:45 to 17:05 gives 825 and 1025.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 4;

                                        // The example sends
                                        // Day=4&TAG=SHIFTE2&TimeStart2=825&TimeEnd2=1025, and the
                                        // end reads back as 17:5.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay4Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 18:00 to 23:00 gives 1080 and 1380.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 4;

                                        // The example sends
                                        // Day=4&TAG=SHIFTE3&TimeStart3=1080&TimeEnd3=1380.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd ;

                                        // Only start < end is checked here. Shift 3 is not
                                        // compared with shifts 1 and 2 of the same day before
                                        // sending.
                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay5Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 6:30 to 10:10 gives 390 and 610.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 5;

                                        // The example sends
                                        // Day=5&TAG=SHIFTE1&TimeStart1=390&TimeEnd1=610.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

                }
            });

            btnDay5Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 11:00 to 14:20 gives 660 and 860.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 5;

                                        // The example sends
                                        // Day=5&TAG=SHIFTE2&TimeStart2=660&TimeEnd2=860.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay5Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 16:40 to 20:40 gives 1000 and 1240.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 5;

                                        // The example sends
                                        // Day=5&TAG=SHIFTE3&TimeStart3=1000&TimeEnd3=1240.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay6Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // A reversed range, 10:00 to 9:30, gives 600 and 570.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    // Since 600 >= 570, that range only shows the error dialog;
                                    // DAY, TAG and URL_SAMAN are not touched on this path.
                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 6;

                                        // An accepted example, 9:30 to 10:00, sends
                                        // Day=6&TAG=SHIFTE1&TimeStart1=570&TimeEnd1=600.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay6Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 14:15 to 18:45 gives 855 and 1125.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 6;

                                        // The example sends
                                        // Day=6&TAG=SHIFTE2&TimeStart2=855&TimeEnd2=1125.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay6Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 19:30 to 21:05 gives 1170 and 1265.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 6;

                                        // The example sends
                                        // Day=6&TAG=SHIFTE3&TimeStart3=1170&TimeEnd3=1265, and the
                                        // end reads back as 21:5.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });



            btnDay7Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 8:45 to 13:00 gives 525 and 780.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE1";
                                        DAY = 7;

                                        // The example sends
                                        // Day=7&TAG=SHIFTE1&TimeStart1=525&TimeEnd1=780.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        // The reply takes the DAY == 7 branch, the last row the
                                        // reply handler knows.
                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay7Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 15:00 to 19:00 gives 900 and 1140.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE2";
                                        DAY = 7;

                                        // The example sends
                                        // Day=7&TAG=SHIFTE2&TimeStart2=900&TimeEnd2=1140.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart2=" + TimeStart + "&TimeEnd2=" + TimeEnd ;

                                        WeekProgram();

                                    }
                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

            btnDay7Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Example: 21:00 to 23:30 gives 1260 and 1410.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    if(TimeStart >= TimeEnd){

                                        new MaterialDialog.Builder(getContext())
                                                .title("خطا")
                                                .content("ساعت شروع نباید از ساعت پایان شیفت کوچکتر باشد")
                                                .positiveText("تایید")
                                                .titleGravity(GravityEnum.START)
                                                .contentGravity(GravityEnum.START)
                                                .show();

                                    }else{

                                        progressbar.setVisibility(View.VISIBLE);

                                        TAG = "SHIFTE3";
                                        DAY = 7;

                                        // The example sends
                                        // Day=7&TAG=SHIFTE3&TimeStart3=1260&TimeEnd3=1410.
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart3=" + TimeStart + "&TimeEnd3=" + TimeEnd ;

                                        // Like every save handler, this one relies on WeekProgram
                                        // to hide the progress bar when the reply or error
                                        // arrives.
                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");


                }
            });

        }else{

            // Without a session the grid is hidden and only these two buttons respond. The 24
            // shift buttons are bound but get no listeners, and no request is sent.
            LinerProgram.setVisibility(View.GONE);
            LinerBTN.setVisibility(View.VISIBLE);

            // These two buttons are looked up only here, since the logged-in branch never shows
            // them.
            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
            Button btnLinkToRegisterScreen = (Button) view.findViewById(R.id.btnLinkToRegisterScreen);

// Login button Click Event
            btnLogin.setOnClickListener(new View.OnClickListener() {

                // Opens the login screen with an explicit Intent. This fragment's view is not
                // rebuilt by that, so the session check above runs again only when onCreateView is
                // called again.
                @Override
                public void onClick(View view) {
                    // Switching to Login screen
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });

// Link to Register Screen
            btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the registration screen with an explicit Intent. Like the login
                    // button, it only starts the activity and does not wait for a result.
                    startActivity(new Intent(getContext(), RegisterActivity.class));

                }
            });

        }

        // The same view is returned in both branches; only visibility and listeners differ.
        return view;
    }

    /**
     * Binds the 24 button fields by id from the inflated view. findViewById returns null for an id
     * the layout lacks, and that field would then fail at its first listener or setText call.
     */
    private void buttonsss(View view) {
        btnDay0Shift1 = (Button) view.findViewById(R.id.btnDay0Shift1);
        btnDay0Shift2 = (Button) view.findViewById(R.id.btnDay0Shift2);
        btnDay0Shift3 = (Button) view.findViewById(R.id.btnDay0Shift3);
        btnDay1Shift1 = (Button) view.findViewById(R.id.btnDay1Shift1);
        btnDay1Shift2 = (Button) view.findViewById(R.id.btnDay1Shift2);
        btnDay1Shift3 = (Button) view.findViewById(R.id.btnDay1Shift3);
        btnDay2Shift1 = (Button) view.findViewById(R.id.btnDay2Shift1);
        btnDay2Shift2 = (Button) view.findViewById(R.id.btnDay2Shift2);
        btnDay2Shift3 = (Button) view.findViewById(R.id.btnDay2Shift3);
        btnDay3Shift1 = (Button) view.findViewById(R.id.btnDay3Shift1);
        btnDay3Shift2 = (Button) view.findViewById(R.id.btnDay3Shift2);
        btnDay3Shift3 = (Button) view.findViewById(R.id.btnDay3Shift3);
        btnDay4Shift1 = (Button) view.findViewById(R.id.btnDay4Shift1);
        btnDay4Shift2 = (Button) view.findViewById(R.id.btnDay4Shift2);
        btnDay4Shift3 = (Button) view.findViewById(R.id.btnDay4Shift3);
        btnDay5Shift1 = (Button) view.findViewById(R.id.btnDay5Shift1);
        btnDay5Shift2 = (Button) view.findViewById(R.id.btnDay5Shift2);
        btnDay5Shift3 = (Button) view.findViewById(R.id.btnDay5Shift3);
        btnDay6Shift1 = (Button) view.findViewById(R.id.btnDay6Shift1);
        btnDay6Shift2 = (Button) view.findViewById(R.id.btnDay6Shift2);
        btnDay6Shift3 = (Button) view.findViewById(R.id.btnDay6Shift3);
        btnDay7Shift1 = (Button) view.findViewById(R.id.btnDay7Shift1);
        btnDay7Shift2 = (Button) view.findViewById(R.id.btnDay7Shift2);
        btnDay7Shift3 = (Button) view.findViewById(R.id.btnDay7Shift3);
    }

    // loads the weekly program with a volley json array request
    private void getProgramData(){
        // A JsonArrayRequest built with only a URL is a GET whose reply must be a top-level JSON
        // array. An object or malformed body arrives at the error listener as a ParseError.
        JsonArrayRequest jsonStringRequest = new JsonArrayRequest(URL_ShowProgram, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The whole array goes to parseData, which hides the progress bar and writes the
                // button text.
                parseData(response);            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The detached check comes first. A late error then neither touches the view nor
                // calls getActivity() for a toast after the fragment has left its activity.
                if (!isAdded()) return;
                progressbar.setVisibility(View.GONE);
                // NoConnectionError extends NetworkError in Volley, so it also gets the toast. A
                // plain VolleyError of none of these types hides the indicator without a message.
                if (error instanceof NetworkError || error instanceof ServerError || error instanceof AuthFailureError || error instanceof ParseError || error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Waits 20000 ms for the first attempt, with 0 retries, so a timeout surfaces after about
        // 20 seconds; the backoff multiplier has no effect when there are no retries.
        RetryPolicy policy = new DefaultRetryPolicy(20000,0 , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // The policy must be set before the request is added to the queue, since the queue starts
        // dispatching it from there.
        jsonStringRequest.setRetryPolicy(policy);
        // The request goes on the app's one request queue.
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // The request is added with no tag of its own, and the reply comes back through the two
        // listeners above.
        requestQueue.add(jsonStringRequest);
    }

      // times are minutes of the day, shown as hours:minutes on the shift buttons
      private void parseData(JSONArray array) {

        // Hidden first, so the indicator stops even for an empty array. An empty array writes no
        // text at all and leaves every button as the layout defined it.
        progressbar.setVisibility(View.GONE);

        // Rows are applied in order. If two rows carry the same Day, the later row's non-null
        // shifts overwrite what the earlier row wrote.
        for (int i = 0; i < array.length(); i++) {
            // The try sits inside the loop. A row missing any of the seven keys throws
            // JSONException, is logged and skipped, and the remaining rows are still applied.
            try {
                JSONObject jsonObject = array.getJSONObject(i);

                // getString returns JSON null as the text "null" and turns a JSON number such as 3
                // into "3". Day therefore matches the switch labels whether the server sends it as
                // a string or as a number.
                String day = jsonObject.getString("Day");
                String TimeStart1 = jsonObject.getString("TimeStart1");
                String TimeStart2 = jsonObject.getString("TimeStart2");
                String TimeStart3 = jsonObject.getString("TimeStart3");
                String TimeEnd1 = jsonObject.getString("TimeEnd1");
                String TimeEnd2 = jsonObject.getString("TimeEnd2");
                String TimeEnd3 = jsonObject.getString("TimeEnd3");

                // Only Day values "0" through "7" have a case. Any other value matches nothing,
                // and that row changes no button.
                switch (day) {
                    case "0":
                        // A shift is shown only when its start is not the text "null". A shift
                        // reported as null leaves the button's current text rather than blanking
                        // it. For day 0 the comparison uses the untrimmed text.
                        if (!TimeStart1.equals("null")) {
                            // trim lets a value such as " 480 " parse. With a start of 480 and an
                            // end of 720, the button reads 8:0 over 12:0.
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            // Minutes are not zero-padded, so 545 is written as 9:5. The newline
                            // puts the end time under the start time.
                            btnDay0Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.equals("null")) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay0Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.equals("null")) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay0Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        // Without this break, a day 0 row would fall through into case "1" and
                        // also write its times onto row 1.
                        break;

                    // Day "1" writes the second row. Each of its three shifts is tested on its
                    // own, so a row with only TimeStart2 set changes btnDay1Shift2 alone.
                    case "1":
                        // From day 1 on, the start text is trimmed before the "null" comparison,
                        // so "null" with surrounding spaces also counts as no shift.
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay1Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay1Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay1Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    // Day "2" writes the third row with the same per-shift test and hours:minutes
                    // text.
                    case "2":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay2Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay2Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay2Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    // Day "3" writes the fourth row. For example, TimeStart1 "0" and TimeEnd1
                    // "360" show 0:0 over 6:0 on btnDay3Shift1.
                    case "3":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay3Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay3Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay3Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;
                    // Day "4" writes the fifth row. A start of 825 becomes 825 / 60 = 13 and 825 %
                    // 60 = 45, so the button reads 13:45.
                    case "4":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay4Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay4Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay4Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    // Day "5" writes the sixth row; its shift 3 values land on btnDay5Shift3.
                    case "5":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay5Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay5Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay5Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    // Day "6" writes the seventh row; each button keeps its text when its start is
                    // "null".
                    case "6":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay6Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay6Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay6Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    // Day "7" writes the eighth and last row of the grid.
                    case "7":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay7Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay7Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay7Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;
                }

            } catch (JSONException e) {
                // Only the stack trace is printed; the user gets no message for a skipped row.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends URL_SAMAN as a GET and applies the reply to the DAY row. The reply is a JSON object
     * whose success field picks the action: 1 rewrites the row from the reply, 2 blanks the
     * deleted shifts, and 0 shows an error toast.
     */
    private void WeekProgram() {

        // Tag of the request in the request queue
        String tag_string_req = "req_WeekProgram";
        // URL_SAMAN is read here, when the request object is built. DAY and TAG are read later,
        // inside the reply callback.
        StringRequest stringReq = new StringRequest(Request.Method.GET,
                URL_SAMAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Returns before any view or toast is touched if the fragment has been
                        // detached. Without this check, getActivity() could be null for the toast
                        // below.
                        if (!isAdded()) return;

                        try {
                            // A body that is not a JSON object throws JSONException and goes to
                            // the catch below, which hides the progress bar.
                            JSONObject jsonOB = new JSONObject(response);
                            // A missing success key also ends in the catch. Android's org.json
                            // getInt accepts either a number or a numeric string such as "1".
                            int success = jsonOB.getInt("success");
                            // Hidden as soon as the code has been read, before any branch, so
                            // every reply that carries a success code ends the loading state.
                            progressbar.setVisibility(View.GONE);

                            // Success 1 carries the current values of all three shifts of the day,
                            // not only the shift that was saved.
                            if (success == 1) {

                                // The message field holds the shift object. getString returns it
                                // as JSON text whether the server sends an embedded object or a
                                // string containing one, so it is parsed a second time here.
                                String message = jsonOB.getString("message");
                                JSONObject jsonOB2 = new JSONObject(message);
                                // All six keys must be present, or the catch is taken and no
                                // button changes. Each value is trimmed before it is tested and
                                // parsed.
                                String TimeStart1 = jsonOB2.getString("TimeStart1").trim(),
                                        TimeEnd1 = jsonOB2.getString("TimeEnd1").trim(),
                                        TimeStart2 = jsonOB2.getString("TimeStart2").trim(),
                                        TimeEnd2 = jsonOB2.getString("TimeEnd2").trim(),
                                        TimeStart3 = jsonOB2.getString("TimeStart3").trim(),
                                        TimeEnd3 = jsonOB2.getString("TimeEnd3").trim();

                                // Because the defaults are empty, a shift reported as "null"
                                // blanks its button when the row is written below.
                                String TXT1 = "", TXT2 = "", TXT3 = "";

                                // Times are given in minutes; shown as hours:minutes
                                if (!(TimeStart1.trim().equals("null")) && !TimeStart1.equals(null)) {
                                    // The values were trimmed when read, so "510" and "735" parse
                                    // directly and give TXT1 = 8:30 over 12:15.
                                    int TS1 = Integer.parseInt(TimeStart1);
                                    int TE1 = Integer.parseInt(TimeEnd1);
                                    TXT1 = TS1 / 60 + ":" + TS1 % 60 + "\n" + TE1 / 60 + ":" + TE1 % 60;
                                }
                                // Each shift is converted independently; a reply with only shift 2
                                // set leaves TXT1 and TXT3 empty.
                                if (!(TimeStart2.trim().equals("null")) && !TimeStart2.equals(null)) {
                                    int TS2 = Integer.parseInt(TimeStart2);
                                    int TE2 = Integer.parseInt(TimeEnd2);
                                    TXT2 = TS2 / 60 + ":" + TS2 % 60 + "\n" + TE2 / 60 + ":" + TE2 % 60;
                                }
                                // Shift 3 follows the same rule; for example, 1260 and 1410 give
                                // 21:0 over 23:30.
                                if (!(TimeStart3.trim().equals("null")) && !TimeStart3.equals(null)) {
                                    int TS3 = Integer.parseInt(TimeStart3);
                                    int TE3 = Integer.parseInt(TimeEnd3);
                                    TXT3 = TS3 / 60 + ":" + TS3 % 60 + "\n" + TE3 / 60 + ":" + TE3 % 60;
                                }

                                // DAY is read at reply time. All three buttons of the matching row
                                // are overwritten, including with empty text, while other rows are
                                // untouched. Only DAY values 0 to 7 have a branch.
                                if(DAY == 0) {
                                    btnDay0Shift1.setText(TXT1);
                                    btnDay0Shift2.setText(TXT2);
                                    btnDay0Shift3.setText(TXT3);
                                }

                                else if(DAY == 1) {
                                    // Row 1 receives TXT1 to TXT3 in the same order. A save from
                                    // btnDay1Shift2 thus also rewrites btnDay1Shift1 and
                                    // btnDay1Shift3 from the same reply.
                                    btnDay1Shift1.setText(TXT1);
                                    btnDay1Shift2.setText(TXT2);
                                    btnDay1Shift3.setText(TXT3);
                                }
                                else if(DAY == 2) {
                                    btnDay2Shift1.setText(TXT1);
                                    btnDay2Shift2.setText(TXT2);
                                    btnDay2Shift3.setText(TXT3);
                                }
                                else if(DAY == 3) {
                                    btnDay3Shift1.setText(TXT1);
                                    btnDay3Shift2.setText(TXT2);
                                    btnDay3Shift3.setText(TXT3);
                                }
                                else if(DAY == 4) {
                                    btnDay4Shift1.setText(TXT1);
                                    btnDay4Shift2.setText(TXT2);
                                    btnDay4Shift3.setText(TXT3);
                                }
                                else if(DAY == 5) {
                                    btnDay5Shift1.setText(TXT1);
                                    btnDay5Shift2.setText(TXT2);
                                    btnDay5Shift3.setText(TXT3);
                                }
                                else if(DAY == 6) {
                                    btnDay6Shift1.setText(TXT1);
                                    btnDay6Shift2.setText(TXT2);
                                    btnDay6Shift3.setText(TXT3);
                                }
                                else if(DAY == 7) {
                                    // Row 7, the last branch. A save on btnDay7Shift3 refreshes
                                    // btnDay7Shift1 and btnDay7Shift2 here as well.
                                    btnDay7Shift1.setText(TXT1);
                                    btnDay7Shift2.setText(TXT2);
                                    btnDay7Shift3.setText(TXT3);
                                }

                                // The success toast comes after the button update and appears for
                                // every success 1 reply.
                                Toast.makeText(getActivity(), "عملیات با موفقیت انجام شد", Toast.LENGTH_SHORT).show();

                            }

                            // This is a separate if rather than an else-if. After success 1 the
                            // value cannot also be 2 or 0, so no second branch runs.
                            if (success == 2) {

                                // Deleting a shift blanks it and every later shift of the same
                                // row: SHIFTE1DEL clears buttons 1 to 3, SHIFTE2DEL clears 2 and
                                // 3, and SHIFTE3DEL clears only 3.
                                if (DAY == 0) {
                                    // TAG is trimmed before comparison. A save code such as
                                    // SHIFTE1 matches none of the three delete codes, so with
                                    // success 2 it leaves the row unchanged before the toast.
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay0Shift1.setText("");
                                        btnDay0Shift2.setText("");
                                        btnDay0Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay0Shift2.setText("");
                                        btnDay0Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay0Shift3.setText("");
                                    }
                                } else if (DAY == 1) {
                                    // Row 1 follows the same cascade. A long press on
                                    // btnDay1Shift2 sends SHIFTE2DEL, and the matching branch
                                    // below blanks btnDay1Shift2 and btnDay1Shift3.
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay1Shift1.setText("");
                                        btnDay1Shift2.setText("");
                                        btnDay1Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay1Shift2.setText("");
                                        btnDay1Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay1Shift3.setText("");
                                    }
                                } else if (DAY == 2) {
                                    // Row 2: SHIFTE1DEL from btnDay2Shift1 empties all three
                                    // buttons of the row.
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay2Shift1.setText("");
                                        btnDay2Shift2.setText("");
                                        btnDay2Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay2Shift2.setText("");
                                        btnDay2Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay2Shift3.setText("");
                                    }
                                } else if (DAY == 3) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay3Shift1.setText("");
                                        btnDay3Shift2.setText("");
                                        btnDay3Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay3Shift2.setText("");
                                        btnDay3Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay3Shift3.setText("");
                                    }
                                } else if (DAY == 4) {
                                    // Row 4: SHIFTE3DEL from btnDay4Shift3 empties that button
                                    // alone and keeps shifts 1 and 2.
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay4Shift1.setText("");
                                        btnDay4Shift2.setText("");
                                        btnDay4Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay4Shift2.setText("");
                                        btnDay4Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay4Shift3.setText("");
                                    }
                                } else if (DAY == 5) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay5Shift1.setText("");
                                        btnDay5Shift2.setText("");
                                        btnDay5Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay5Shift2.setText("");
                                        btnDay5Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay5Shift3.setText("");
                                    }
                                } else if (DAY == 6) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay6Shift1.setText("");
                                        btnDay6Shift2.setText("");
                                        btnDay6Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay6Shift2.setText("");
                                        btnDay6Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay6Shift3.setText("");
                                    }
                                } else if (DAY == 7) {
                                    // Row 7, the last row handled. Its three TAG branches mirror
                                    // those of row 0.
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay7Shift1.setText("");
                                        btnDay7Shift2.setText("");
                                        btnDay7Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay7Shift2.setText("");
                                        btnDay7Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay7Shift3.setText("");
                                    }
                                }
                                // Shown for every success 2 reply, whichever buttons were cleared.
                                Toast.makeText(getActivity(), "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                            } else if (success == 0) {
                                // Success 0 changes no button. Values other than 0, 1 and 2 reach
                                // no branch, so the only effect is the hidden progress bar.
                                Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // The catch also hides the indicator, which covers a body that fails
                            // before the success code is read. After a failure inside the success
                            // 1 branch, the buttons keep their old text.
                            progressbar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detached check as the reply handler: a detached fragment gets no toast and
                // no change to its views.
                if (!isAdded()) return;
                // Every Volley failure ends the loading state here, whatever its type, and the
                // user is told the change failed.
                progressbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Adding request to request queue
        int socketTimeout = 20000;//20 seconds, no retries

        // The save and delete requests use the same one-attempt policy as the fetch in
        // getProgramData.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringReq.setRetryPolicy(policy);
        // Queued through AppControllerANDfonts with the tag string set above, rather than through
        // getRequestQueue().add as the fetch is.
        AppControllerANDfonts.getInstance().

                addToRequestQueue(stringReq, tag_string_req);
    }
}
