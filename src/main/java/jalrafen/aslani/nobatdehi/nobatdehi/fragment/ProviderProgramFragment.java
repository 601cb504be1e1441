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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/**
 * Shows the provider's weekly program: the program buttons, their long-click
 * delete dialogs and their time pickers, and the login / register buttons
 * shown when no user is logged in.
 */
public class ProviderProgramFragment extends Fragment {

    /**
     * Shown while a program request is in flight; every delete confirm and every accepted time
     * range makes it visible before calling WeekProgram().
     */
    ProgressBar progressbar;

    /**
     * Request URL for the last program change. Each handler rebuilds it right before calling
     * WeekProgram(), so the value only holds for that one call.
     */
    String URL_SAMAN = "null";
    /**
     * Provider id. It keeps the literal "null" unless a user is logged in, when onCreateView reads
     * it from SQLiteHandler under the key "PID".
     */
    String pid = "null";
    /**
     * User id. It keeps the literal "null" unless a user is logged in, when onCreateView reads it
     * from SQLiteHandler under the key "uid".
     */
    String uid = "null";
    /**
     * Built once in onCreateView from pid and uid, before getProgramData() runs.
     */
    String URL_ShowProgram = "null";
    /**
     * Action sent as the TAG query parameter. It is "SHIFTE<n>" to set a shift and "SHIFTE<n>DEL"
     * to delete one, where n is 1 to 3.
     */
    String TAG="null";

    /**
     * Day index sent as the Day query parameter. The handlers below use 0 to 7, one value per row
     * of buttons.
     */
    int DAY;

    /**
     * Eight days (0 to 7) by three shifts make 24 buttons. The digits in each name are the Day
     * value and shift number that its handlers send.
     */
    Button btnDay0Shift1,btnDay0Shift2,btnDay0Shift3,btnDay1Shift1,btnDay1Shift2,btnDay1Shift3,btnDay2Shift1,btnDay2Shift2,btnDay2Shift3
            ,btnDay3Shift1,btnDay3Shift2,btnDay3Shift3,btnDay4Shift1,btnDay4Shift2,btnDay4Shift3,btnDay5Shift1,btnDay5Shift2,btnDay5Shift3
            ,btnDay6Shift1,btnDay6Shift2,btnDay6Shift3,btnDay7Shift1,btnDay7Shift2,btnDay7Shift3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view gets its own request queue, so cancelAll only affects requests added to this
        // queue under this fragment as tag.
        View view = inflater.inflate(R.layout.fragment_provider_program, container, false);
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.cancelAll(this);

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        LinearLayout liner = (LinearLayout) view.findViewById(R.id.linerTATILAT);
        // The linerTATILAT section is always hidden in this view.
        liner.setVisibility(View.GONE);

        // The listeners below are attached to the btnDay fields, so those fields must be filled
        // before this point.
        buttonsss(view);

        final LinearLayout LinerBTN = (LinearLayout) view.findViewById(R.id.linerbtns);
        final LinearLayout LinerProgram = (LinearLayout) view.findViewById(R.id.LinerProgram);

        SessionManager session = new SessionManager(getContext());
        // Logged in: show the program and attach the handlers. Otherwise show only the login and
        // register buttons.
        if(session.isLoggedIn()==true) {

            LinerProgram.setVisibility(View.VISIBLE);
            LinerBTN.setVisibility(View.GONE);

            SQLiteHandler db = new SQLiteHandler(getContext());
            HashMap<String, String> user = db.getUserDetails();
            // uid and pid have to be read before URL_ShowProgram is built and before any handler
            // builds URL_SAMAN. The handlers read these fields when they run.
            uid = user.get("uid");
            HashMap<String, String> provider = db.getPROVIDERDetails();
            pid = provider.get("PID");

            // Example: with pid 12 and uid 34, the base URL gets "?pid=12&uid=34" appended.
            URL_ShowProgram = AppConfig.URL_ShowProgramByUID_pid + "?pid=" + pid + "&uid=" + uid;
            getProgramData();


            // Each long press asks for confirmation and then sends a delete for one day and shift.
            // The 24 blocks differ only in DAY and the shift digit in TAG.
            btnDay0Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    // TAG, DAY and URL_SAMAN are shared fields, so they are set in
                                    // this order right before WeekProgram(). The URL is built from
                                    // the DAY and TAG just assigned.
                                    TAG = "SHIFTE1DEL";
                                    DAY = 0;
                                    // Example: uid 34, pid 12, day 0, shift 1 gives
                                    // "?uid=34&pid=12&Day=0&TAG=SHIFTE1DEL". A delete sends no
                                    // times.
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

                    // Returning false leaves the long press unconsumed. Android then still
                    // performs the normal click on release, so this button's time picker can open
                    // as well.
                    return  false;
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

                                    // Same as the shift 1 delete, with shift 2 in TAG.
                                    TAG = "SHIFTE2DEL";
                                    DAY = 0;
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

                    return  false;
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

                                    // Same as the shift 1 delete, with shift 3 in TAG.
                                    TAG = "SHIFTE3DEL";
                                    DAY = 0;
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

                    return  false;
                }
            });

            btnDay1Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    // Day 1. From here on the delete blocks repeat the day 0
                                    // pattern with only DAY changed.
                                    DAY = 1;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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
                                    DAY = 2;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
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

                    return  false;
                }
            });

            btnDay7Shift1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new MaterialDialog.Builder(getContext())
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    progressbar.setVisibility(View.VISIBLE);

                                    TAG = "SHIFTE1DEL";
                                    // Day 7 is the last row, which makes eight day values (0 to
                                    // 7).
                                    DAY = 7;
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

                    return  false;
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

                    return  false;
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

                    return  false;
                }
            });






            // A tap opens a start/end time picker for one day and shift. The 24 blocks differ only
            // in DAY, the TAG digit and the matching TimeStart/TimeEnd parameter suffix.
            btnDay0Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker opens at the current hour and minute.
                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

                                    // Both times are converted to minutes since midnight. Example:
                                    // 08:30 is 8*60+30 = 510 and 17:00 is 1020.
                                    int TimeStart = (hourOfDay*60)+(minute);
                                    int TimeEnd = (hourOfDayEnd*60)+(minuteEnd);

                                    // Equal times are rejected along with reversed ones, so a
                                    // shift lasts at least one minute. A range that crosses
                                    // midnight (for example 22:00 to 02:00) is also rejected,
                                    // because its end in minutes is smaller than its start.
                                    // Nothing is sent in that case.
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

                                        // The shift number appears twice: in TAG and in the
                                        // parameter names (TimeStart1/TimeEnd1). The two must
                                        // change together.
                                        TAG = "SHIFTE1";
                                        DAY = 0;

                                        // Example: day 0, shift 1, 510 to 1020 gives
                                        // "...&Day=0&TAG=SHIFTE1&TimeStart1=510&TimeEnd1=1020".
                                        URL_SAMAN = AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + DAY + "&TAG=" + TAG + "&TimeStart1=" + TimeStart + "&TimeEnd1=" + TimeEnd ;

                                        WeekProgram();

                                    }

                                }
                            }
                            ,now.get(Calendar.HOUR_OF_DAY)
                            ,now.get(Calendar.MINUTE)
                            ,true
                    );
                    // Cancelling only writes a log line. The shared fields keep their previous
                    // values and no request is made.
                    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Log.d("TimePicker", "Dialog was cancelled");
                        }
                    });
                    tpd.setTitle("ساعت شروع و پایان شیفت کاری را وارد نمایید");
                    // The two tabs select the start and end of the range.
                    tpd.setTabIndicators("از ساعت","تا ساعت");
                    // The picker is shown through the activity's platform FragmentManager, not
                    // this support fragment's child manager.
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

                                        // Shift 2 uses TimeStart2/TimeEnd2. Keep the suffix in
                                        // step with the TAG digit.
                                        TAG = "SHIFTE2";
                                        DAY = 0;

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

            btnDay0Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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

                                        // Shift 3 uses TimeStart3/TimeEnd3. Keep the suffix in
                                        // step with the TAG digit.
                                        TAG = "SHIFTE3";
                                        DAY = 0;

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



            // Day 1. From here on the picker blocks repeat the day 0 pattern with only DAY
            // changed.
            btnDay1Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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

            btnDay1Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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

            btnDay1Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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
                                        DAY = 2;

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

            btnDay2Shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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
                                        DAY = 3;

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



            btnDay5Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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
                                        DAY = 6;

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



            // Day 7 is the last row of pickers.
            btnDay7Shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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

            btnDay7Shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar now = Calendar.getInstance();
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {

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

        }else{

            // Not logged in: no program data is loaded and no shift handlers are attached, so uid
            // and pid stay "null".
            LinerProgram.setVisibility(View.GONE);
            LinerBTN.setVisibility(View.VISIBLE);

            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
            Button btnLinkToRegisterScreen = (Button) view.findViewById(R.id.btnLinkToRegisterScreen);

// Login button Click Event
            btnLogin.setOnClickListener(new View.OnClickListener() {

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
                    // This starts a new screen; this fragment's view is not rebuilt here after
                    // login or registration.
                    startActivity(new Intent(getContext(), RegisterActivity.class));

                }
            });

        }

        return view;
    }
}
