/*
 * The app's main screen: a fragment container whose content is swapped by two bottom bars
 * (customer tabs and provider tabs, one shown at a time) and by a drawer that opens from the
 * right. onCreate wires both bars to one shared listener, selects the home tab, starts push setup,
 * sends an update check, fills the drawer header from the locally stored user and sends a
 * first-time user to the intro screen once. Most drawer items only choose which bar is visible and
 * select a tab in it, leaving the fragment swap to the bar listener. Help and about replace the
 * container directly and hide both bars. Logging out clears local user, provider and reminder data
 * before opening the login screen.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.android.volley.toolbox.StringRequest;
import com.onesignal.OneSignal;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.ReminderDatabase;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.AboutFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.HelpFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.Main_Fragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.MyReserveFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderCustomersFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderProfileFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderProgramFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderServicesFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.UserProfileFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Also acts as the drawer's item listener, so every drawer tap arrives in onNavigationItemSelected
 * below.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Opened and closed only from the right edge; every call in this class passes Gravity.RIGHT.
     */
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    /**
     * Created in onCreate and used only by logoutUser to clear the login flag.
     */
    private SessionManager session;
    /**
     * A new handler is created on each use, in loadNavHeader and in logoutUser.
     */
    private SQLiteHandler db;
    /**
     * Header views are looked up in onCreate before loadNavHeader runs, so they are set by the
     * time it fills them.
     */
    private TextView txtName;
    private TextView TXTemail;
    private ImageView imgProfile;

    /**
     * The private "pref" file that holds the first-run marker; only whether the key exists
     * matters, not its text.
     */
    SharedPreferences shared;
    public static SharedPreferences sharedpreferencesLocaiton;

    /**
     * Public and static, and fetched again on every fragment swap rather than cached once.
     */
    public static FragmentManager mFragmentManager;
    /**
     * Customer bar with home, user profile and reservations; public static, so code outside this
     * activity can switch tabs on it.
     */
    public static BottomNavigationView navigation;
    /**
     * Provider bar with profile, program, services and customers; hidden until the provider item
     * is picked in the drawer.
     */
    public static BottomNavigationView navigation2;

    private FragmentTransaction mFragmentTransaction;

    /**
     * One listener serves both bars: each item id maps to one fragment class, and a new instance
     * replaces whatever is in the container, so a tab keeps no state between visits. Returning
     * true for every id, known or not, lets the bar show the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            switch (item.getItemId()) {
                case R.id.nav_home:
                    mFragmentTransaction.replace(R.id.containerView, new Main_Fragment()).commit();
                    break;

                case R.id.nav_UserProfile:
                    mFragmentTransaction.replace(R.id.containerView, new UserProfileFragment()).commit();
                    break;

                case R.id.nav_MyReserved:
                    mFragmentTransaction.replace(R.id.containerView, new MyReserveFragment()).commit();
                    break;

                case R.id.tab_profile:
                    mFragmentTransaction.replace(R.id.containerView, new ProviderProfileFragment()).commit();
                    break;

                case R.id.tab_program:
                    mFragmentTransaction.replace(R.id.containerView, new ProviderProgramFragment()).commit();
                    break;

                case R.id.tab_services:
                    mFragmentTransaction.replace(R.id.containerView, new ProviderServicesFragment()).commit();
                    break;

                case R.id.tab_customers:
                    mFragmentTransaction.replace(R.id.containerView, new ProviderCustomersFragment()).commit();
                    break;
            }
            return true;
        }
    };
    int PLACE_PICKER_REQUEST =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout setup: bars and header views must be found here before the listeners and
        // loadNavHeader can use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The listener must be attached before the selection on the next line, or selecting home
        // would not place any fragment in the empty container.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting home runs the listener, which puts the home fragment in the container on
        // start.
        navigation.setSelectedItemId(R.id.nav_home);

        navigation2 = (BottomNavigationView) findViewById(R.id.navigation2);
        // Shares the listener but is not given a selection here, so no provider fragment loads
        // until the drawer asks for one.
        navigation2.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Start state: customer bar shown, provider bar gone.
        navigation.setVisibility(View.VISIBLE);
        navigation2.setVisibility(View.GONE);

        //region Cancell Request
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // The app-wide queue; no request is tagged with this activity, so cancelAll finds none to
        // cancel here, and the update request below goes on under its own tag.
        requestQueue.cancelAll(MainActivity.this);
        //endregion

        OneSignal.startInit(this).init();

        // Sent before the drawer is built, but its reply arrives later through the queue, after
        // onCreate has finished.
        UpdateReq();

        //region DrawLayout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer taps go to this activity's onNavigationItemSelected.
        mNavigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the single header layout of the navigation view.
        View navHeader = mNavigationView.getHeaderView(0);
        txtName = (TextView) navHeader.findViewById(R.id.name);
        TXTemail = (TextView) navHeader.findViewById(R.id.TXTemail);
        imgProfile = (ImageView) navHeader.findViewById(R.id.imageView8);

        // The session is only needed later, by logoutUser.
        session = new SessionManager(getApplicationContext());
        // Called after the three header views are found, since it writes into them.
        loadNavHeader();
        //endregion

        final ImageView menuDraw = (ImageView) findViewById(R.id.menu_img);
        ImageView serach = (ImageView) findViewById(R.id.serach);

        shared = getSharedPreferences("pref", Context.MODE_PRIVATE);
        String check_runs = shared.getString("FirstRun", null);
        // A missing key means the app has never opened this screen before, so the intro is shown;
        // any stored value stops it.
        if (check_runs == null) {
            // The intro opens on top while this activity stays beneath it in the back stack.
            Intent intent = new Intent(MainActivity.this, IntroActivity.class);

            // ActivityOptions needs API 16; older devices start the screen with no custom fade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.fade_in, R.anim.fade_out).toBundle();
                startActivity(intent, bndlanimation);
            } else {
                startActivity(intent);
            }

            // The marker is written right after the intro starts, so the intro appears at most
            // once per install; apply writes it in the background.
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("FirstRun", "yekbar barname baz shode");
            editor.apply();
        }

        // The toolbar search icon opens the same search screen as the drawer's search item.
        serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this,R.anim.fade_in,R.anim.fade_out).toBundle();
                    startActivity(intent, bndlanimation);
                }
                else
                {
                    startActivity(intent);
                }
            }
        });

        menuDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.RIGHT matches the side the drawer is laid out on; the closeDrawer calls
                // elsewhere use the same side.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

    }

    /**
     * Fetches the server's version info and shows an update dialog only when the server's number
     * is greater than the installed versionCode. For example, server 12 against installed 11 shows
     * it, and 11 against 11 does nothing. If any of the keys read below is missing, JSONException
     * skips the dialog and prints the stack trace; network failures go to the error listener
     * instead.
     */
    private void UpdateReq() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                AppConfig.URL_CHECK_UPDATE, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject reader = new JSONObject(response);
                    // AppVer, DownloadLink, DownloadLink2 and features are all required; Status is
                    // read only when an update exists.
                    int AppVersionServer = reader.getInt("AppVer");
                    final String DownloadLink = reader.getString("DownloadLink");
                    final String DownloadLink2 = reader.getString("DownloadLink2");
                    String features = reader.getString("features");

                    PackageManager manager = getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            getPackageName(), 0);
                    // The installed versionCode comes from the package manager for this app's own
                    // package name.
                    int versionApp = info.versionCode;

                    if (AppVersionServer > versionApp) {
                        // Status "1" marks a mandatory update that cannot be dismissed
                        String Status = reader.getString("Status");
                        // Any Status other than "0" or "1", such as "2", keeps the dialog
                        // cancelable.
                        boolean cancelable = true;
                        if (Status.equals("0")) {
                            cancelable = true;
                        } else if (Status.equals("1")) {
                            cancelable = false;
                        }

                        // The body shows the server's version number, then the features text on
                        // the next line.
                        new MaterialDialog.Builder(MainActivity.this)
                                .title("آپدیت جدید نوبت دهی")
                                .titleGravity(GravityEnum.CENTER)
                                .content("امکانات جدید ورژن " + AppVersionServer + ":" + "\n" + features)
                                .contentGravity(GravityEnum.CENTER)
                                .showListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {

                                    }
                                })
                                .negativeText("دانلود از کاافه بازار").onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The first link is opened with setPackage, which limits the
                                // intent to one fixed store app.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(DownloadLink));
                                intent.setPackage("com.farsitel.bazaar");
                                startActivity(intent);

                            }
                        })
                                .positiveText("دانلود مستقیم").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The second link is opened with no package set, so any app that
                                // can view the URL may handle it.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(DownloadLink2));
                                startActivity(i);
                            }
                        })
                                .cancelable(cancelable)
                                .show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Each Volley error class gets its own Snackbar message with its own number in
                // parentheses, so the kind of failure can be told from the screen.
                // NoConnectionError is a NetworkError subclass, so it falls in the first branch;
                // AuthFailureError shows the same text as a network error but with its own number.
                if (volleyError instanceof NetworkError) {
                    String message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if (volleyError instanceof ServerError) {
                    String message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if (volleyError instanceof AuthFailureError) {
                    String message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if (volleyError instanceof ParseError) {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if (volleyError instanceof TimeoutError) {
                    String message = "خطای شبکه(۱۵)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        });

        // Adding request to request queue
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // A 20000 ms timeout with zero retries: a server that does not answer within 20 seconds
        // gives one TimeoutError and the request is not sent again, so the backoff multiplier
        // never applies.
        strReq.setRetryPolicy(policy);
        // Tagged "Update" in the app-wide queue, separate from any tag tied to this activity.
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, "Update");

    }

    /**
     * The login flag is cleared first, then the stored user and provider rows and all reminder
     * data, so the next screen starts with no local account. finish() removes this activity, so
     * going back from login does not return to the old signed-in drawer.
     */
    private void logoutUser() {
        session.setLogin(false);
        db = new SQLiteHandler(getApplicationContext());
        db.deleteUsers();
        db.deletProvider();

        ReminderDatabase rb = new ReminderDatabase(MainActivity.this);
        rb.deleteALLdata();

        // Launching the login activity
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.fade_in, R.anim.fade_out).toBundle();
            startActivity(intent, bndlanimation);
        } else {
            startActivity(intent);
        }
        finish();
    }

    /**
     * Fills the drawer header from the locally stored user. A null Fname means no user is stored,
     * and the header shows a guest title and a sign-in prompt. Fname is captured when this runs,
     * and it runs only from onCreate, so the click handlers below keep the state from when the
     * screen was created.
     */
    private void loadNavHeader() {
        db = new SQLiteHandler(getApplicationContext());
        HashMap<String, String> user = db.getUserDetails();
        final String Fname = user.get("Fname");
        String PNumber = user.get("PNumber");
        // The title is the first name when signed in and is replaced by the guest label otherwise.
        String TITLE = Fname;

        if (Fname == null) {
            TITLE = "کاربر مهمان";
            PNumber = "شما وارد حساب کاربری خود نشده اید.";
        }
        txtName.setText(TITLE);
        // substring(1) drops the "+" of the stored phone number; the guest message is shown whole.
        TXTemail.setText(Fname == null ? PNumber : PNumber.substring(1));

        // Persons "1" picks the female picture and "0" the male one; any other value leaves the
        // image the layout set.
        if (Fname != null) {
            if (user.get("Persons").trim().equals("1")) {
                imgProfile.setImageResource(R.drawable.fmale_profile_drw);
            } else if (user.get("Persons").trim().equals("0")) {
                imgProfile.setImageResource(R.drawable.male_profile_drw);
            }
        } else {
            // Guests always get the male default picture.
            imgProfile.setImageResource(R.drawable.male_profile_drw);
        }

        // Guest: open login and finish this screen. Signed in: show the customer bar, select its
        // profile tab so the bar listener loads the profile fragment, then close the drawer.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Fname == null) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.fade_in, R.anim.fade_out).toBundle();
                        startActivity(intent, bndlanimation);
                    } else {
                        startActivity(intent);
                    }
                    finish();
                } else {
                    navigation.setVisibility(View.VISIBLE);
                    navigation2.setVisibility(View.GONE);
                    navigation.setSelectedItemId(R.id.nav_UserProfile);
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        // Same behaviour as the picture click: login for a guest, the profile tab for a signed-in
        // user.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Fname == null) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.fade_in, R.anim.fade_out).toBundle();
                        startActivity(intent, bndlanimation);
                    } else {
                        startActivity(intent);
                    }
                    finish();
                } else {
                    navigation.setVisibility(View.VISIBLE);
                    navigation2.setVisibility(View.GONE);
                    navigation.setSelectedItemId(R.id.nav_UserProfile);
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        // The phone line acts the same way as the picture and the name.
        TXTemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Fname == null) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.fade_in, R.anim.fade_out).toBundle();
                        startActivity(intent, bndlanimation);
                    } else {
                        startActivity(intent);
                    }
                    finish();
                } else {
                    navigation.setVisibility(View.VISIBLE);
                    navigation2.setVisibility(View.GONE);
                    navigation.setSelectedItemId(R.id.nav_UserProfile);
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

    }

    /**
     * Drawer handler. Customer items only switch bars and select a tab, so the fragment swap
     * happens in the bar listener. Help and about replace the container directly, and the other
     * items start activities or actions. The drawer is closed after every item, even unknown ids.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {

            // Home replaces the container itself, then also shows the customer bar and marks home
            // as selected there.
            case R.id.nav_home:
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.containerView, new Main_Fragment()).commit();
                navigation.setVisibility(View.VISIBLE);
                navigation2.setVisibility(View.GONE);
                navigation.setSelectedItemId(R.id.nav_home);
                break;

            case R.id.nav_search:
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this,R.anim.fade_in,R.anim.fade_out).toBundle();
                    startActivity(intent, bndlanimation);
                }
                else
                {
                    startActivity(intent);
                }
                break;

            // Opens registration on top of this screen without finishing it.
            case R.id.nav_signUp:
                Intent intentReg = new Intent(MainActivity.this,RegisterActivity.class);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MainActivity.this,R.anim.fade_in,R.anim.fade_out).toBundle();
                    startActivity(intentReg, bndlanimation);
                }
                else
                {
                    startActivity(intentReg);
                }
                break;

            // No fragment is placed here; selecting the tab makes the shared bar listener load the
            // profile fragment.
            case R.id.nav_UserProfile:
                navigation.setVisibility(View.VISIBLE);
                navigation2.setVisibility(View.GONE);
                navigation.setSelectedItemId(R.id.nav_UserProfile);
                break;

            // Same route as the profile item, with the reservations tab.
            case R.id.nav_MyReserved:
                navigation.setVisibility(View.VISIBLE);
                navigation2.setVisibility(View.GONE);
                navigation.setSelectedItemId(R.id.nav_MyReserved);
                break;

            // Hides the customer bar and shows the provider bar, then selects its profile tab,
            // which loads the provider profile fragment.
            case R.id.nav_Provider:
                navigation.setVisibility(View.GONE);
                navigation2.setVisibility(View.VISIBLE);
                navigation2.setSelectedItemId(R.id.tab_profile);
                break;

            // A plain-text share through the system chooser with a fixed message.
            case R.id.nav_shareApp:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "اپلیکیشن رایگان نوبت دهی\nhttps://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "معرفی به دوستان"));
                break;

            // Runs the same check as startup again, so an up-to-date app shows nothing and a
            // failure shows the same Snackbar.
            case R.id.nav_update:
                UpdateReq();
                break;

            // Both bars are hidden, so no tab stays highlighted over the help page; the drawer is
            // the way back to the tabs.
            case R.id.nav_help:
                navigation.setVisibility(View.GONE);
                navigation2.setVisibility(View.GONE);
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.containerView, new HelpFragment()).commit();
                break;

            // Same handling as help, with the about page.
            case R.id.nav_abut:
                navigation.setVisibility(View.GONE);
                navigation2.setVisibility(View.GONE);
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.containerView, new AboutFragment()).commit();
                break;

            // logoutUser finishes this activity; the drawer close below still runs on the
            // finishing instance.
            case R.id.nav_exit:
                logoutUser();
                break;

        }

        // Looks up the same drawer view that onCreate stored in mDrawerLayout.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Set by the first back press and cleared 2000 ms later; while it is set, the next back press
     * leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // The drawer is closed on every back press, including the one that exits.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        // A second press within the window calls the default back handling, which finishes the
        // activity. For example, a press at 0 s shows the toast, and a press at 1.5 s exits; a
        // press at 2.5 s only shows the toast again.
        if (doubleBackToExitPressedOnce) {

            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "برای خروج دوبار دکمه برگشت را فشار دهید.", Toast.LENGTH_SHORT).show();
        // The Handler posts to the main thread's looper, so the reset runs on the UI thread after
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }

        }, 2000);
    }

    /**
     * Wrapping the base context with Calligraphy must happen here, before any view is inflated, so
     * the library's font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
