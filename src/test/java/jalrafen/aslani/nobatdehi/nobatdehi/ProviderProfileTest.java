/*
 * Robolectric tests that drive MainActivity into provider mode and check the provider profile
 * form, its registration and edit requests, the place picker, and image upload. The backend is
 * reached over HTTP, and the local SQLiteHandler rows are checked as well. Each test first seeds
 * state through loggedIn or registerThroughApp, which register a user on the backend, rewrite the
 * local user and provider rows and set the SessionManager login flag. MainActivity is built only
 * after that, so the stored rows exist when it is set up. The main looper is idled after each UI
 * action so that fragment transactions and posted callbacks run before anything is asserted.
 */
package jalrafen.aslani.nobatdehi.nobatdehi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lamudi.phonefield.PhoneInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ImageActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.SearchActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderProfileFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Provider mode, registering and editing the provider profile, and its images. */
public class ProviderProfileTest extends AppTest {
    /**
     * Expected txtStatus text both right after registering through the app and on a profile seeded
     * with Status "1".
     */
    private static final String APPROVED = "حساب کاربری شما تایید شده است.درصورت ویرایش اطلاعات کاربری به وضعیت در حال بررسی انتقال مییابد .";

    /**
     * The drawer's provider item swaps the bars and loads the profile tab, which starts no
     * request queue of its own; logged out, each provider tab shows only Login and Register.
     */
    @Test
    public void providerModeShowsOnlyLoginAndRegisterWhenLoggedOut() {
        // setup() takes the activity through create, start and resume, so the drawer and both
        // bottom bars exist.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem item = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Provider);
        // The shared queue is created before counting, so any later change in the count can only
        // come from a queue the provider tab starts itself.
        AppControllerANDfonts.getInstance().getRequestQueue();
        long dispatchers = dispatchers();
        a.onNavigationItemSelected(item);
        // Idling commits the fragment transaction started by the drawer selection, so current(a)
        // returns the new fragment.
        idle();

        // An unchanged dispatcher count means that opening the profile tab started no extra
        // request queue.
        assertEquals(dispatchers, dispatchers());
        assertEquals(View.GONE, a.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.navigation2).getVisibility());
        assertTrue(current(a) instanceof ProviderProfileFragment);
        for (int tab : new int[]{R.id.tab_profile, R.id.tab_program, R.id.tab_services, R.id.tab_customers}) {
            ((BottomNavigationView) a.findViewById(R.id.navigation2)).setSelectedItemId(tab);
            idle();
            // shownButtons collects depth-first, so the expected list also fixes the layout order,
            // with Login before Register.
            assertEquals(Arrays.asList(R.id.btnLogin, R.id.btnLinkToRegisterScreen), shownButtons(current(a).getView(), new ArrayList<Integer>()));
        }
    }

    /** A user with PID "1" registers from the home screen's sign-up button, with a location from the place picker. */
    @Test
    public void registersAsProviderWithPickedLocation() throws Exception {
        // The nanoTime suffix keeps the title unique across runs, so search(title) returns this
        // provider as element 0.
        String title = "وکیل آزمون " + System.nanoTime();
        MainActivity a = registerThroughApp("0912" + phoneTail(), title, 1);
        View v = current(a).getView();

        assertEquals("اطلاعات شما با موفقیت ثبت شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v.findViewById(R.id.btnProvider).getVisibility());
        assertEquals(APPROVED, ((TextView) v.findViewById(R.id.txtStatus)).getText().toString());
        // The last marker is taken because it is the one placed for the picked location, at
        // latitude 35.7 with a 1e-9 tolerance.
        List<MarkerOptions> markers = map(v).getMarkers();
        assertEquals(35.7, markers.get(markers.size() - 1).getPosition().latitude, 1e-9);

        // The local row and the backend record are checked against each other, linked by the same
        // provider id.
        HashMap<String, String> row = new SQLiteHandler(a).getPROVIDERDetails();
        JSONObject stored = search(title).getJSONObject(0);
        assertEquals(row.get("PID"), stored.getString("unique_id_Provider"));
        assertEquals("2", row.get("Status"));
        assertEquals("35.7,51.4", stored.getString("GPS"));
        assertEquals("خیابان آزادی", row.get("Address"));
        // Image1 is named after the user's unique id plus ".WEBP", not after the provider id.
        assertEquals(stored.getString("unique_id_User") + ".WEBP", row.get("Image1"));
    }

    /** Each empty required field, in order, gets its message and nothing is sent. */
    @Test
    public void emptyRequiredFieldsGetTheirMessages() {
        // A null title stores the placeholder PID "1" row, which is the state in which the form
        // offers btnProvider.
        loggedIn("0912" + phoneTail(), null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = providerMode(a).getView();
        Button register = (Button) v.findViewById(R.id.btnProvider);

        // Each click stops at the first empty field, so the fields are filled one at a time to
        // reach the next check, in the order title, description, phone, address.
        register.performClick();
        assertEquals("عنوان را وارد نمایید.", ((EditText) v.findViewById(R.id.edt_Title)).getError().toString());
        ((EditText) v.findViewById(R.id.edt_Title)).setText("عنوان");
        register.performClick();
        assertEquals("توضیحات را وارد نمایید.", ((EditText) v.findViewById(R.id.edt_description)).getError().toString());
        ((EditText) v.findViewById(R.id.edt_description)).setText("توضیح");
        register.performClick();
        // PhoneInputLayout shows its error in its second child TextView rather than through
        // EditText.getError().
        assertEquals("شمار تماس را وارد نمایید.", ((TextView) ((ViewGroup) v.findViewById(R.id.edt_MNumberN)).getChildAt(1)).getText().toString());
        ((PhoneInputLayout) v.findViewById(R.id.edt_MNumberN)).setPhoneNumber("09121112233");
        register.performClick();
        assertEquals("آدرس را وارد نمایید.", ((EditText) v.findViewById(R.id.edt_Address)).getError().toString());
        // Fields are disabled while a send is in flight (see editsProviderProfile), so a
        // still-enabled title shows that no request went out.
        assertTrue(v.findViewById(R.id.edt_Title).isEnabled());
    }

    /** The register reply that comes after the user has gone to another tab is stored, not shown on the gone screen. */
    @Test
    public void registerReplyAfterLeavingTheTabIsStored() {
        loggedIn("0912" + phoneTail(), null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = providerMode(a).getView();
        ((EditText) v.findViewById(R.id.edt_Title)).setText("عنوان");
        ((EditText) v.findViewById(R.id.edt_description)).setText("توضیح");
        ((PhoneInputLayout) v.findViewById(R.id.edt_MNumberN)).setPhoneNumber("0912" + phoneTail());
        ((EditText) v.findViewById(R.id.edt_Address)).setText("آدرس");
        leaveBeforeReply(a, R.id.tab_services, "req_registerP", () -> v.findViewById(R.id.btnProvider).performClick());
        // The title typed before leaving reaches the local row even though the form that sent it
        // is no longer shown.
        assertEquals("عنوان", new SQLiteHandler(a).getPROVIDERDetails().get("Title"));
    }

    /** A registered provider's form is filled from the stored row; the edit is sent, stored and kept locally. */
    @Test
    public void editsProviderProfile() throws Exception {
        String title = "پزشک آزمون " + System.nanoTime();
        // The uid is kept to check that the edit leaves Image1 as uid + ".WEBP".
        String uid = loggedIn("0912" + phoneTail(), title);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = providerMode(a).getView();
        EditText inpTitle = (EditText) v.findViewById(R.id.edt_Title);
        // The title field already holds the seeded title, so the form was filled from the stored
        // row.
        assertEquals(title, inpTitle.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.btnProvider).getVisibility());
        assertEquals(APPROVED, ((TextView) v.findViewById(R.id.txtStatus)).getText().toString());

        inpTitle.setText(title + " ویرایش");
        ((EditText) v.findViewById(R.id.edt_License)).setText("پروانه ۲");
        v.findViewById(R.id.btnProviderEdite).performClick();
        // While the edit request is pending, the form fields are disabled.
        assertFalse(v.findViewById(R.id.edt_License).isEnabled());
        waitFor(() -> "ویرایش شد.".equals(ShadowToast.getTextOfLatestToast()));

        // The fields are enabled again once the reply arrives.
        assertTrue(v.findViewById(R.id.edt_License).isEnabled());
        JSONObject stored = search(title + " ویرایش").getJSONObject(0);
        assertEquals("پروانه ۲", stored.getString("License"));
        assertEquals(uid + ".WEBP", stored.getString("Image1"));
        HashMap<String, String> row = new SQLiteHandler(a).getPROVIDERDetails();
        assertEquals(title + " ویرایش", row.get("Title"));
        // Status stays "1" locally after the edit, and Image2 keeps the literal string "null" that
        // loggedIn sent.
        assertEquals("1", row.get("Status"));
        assertEquals("null", row.get("Image2"));
    }

    /** Two providers of different categories register, upload their pictures, and a customer's search shows them with those pictures. */
    @Test
    public void uploadedImagesShowInCustomerSearch() throws Exception {
        // Both providers share this tag in their titles, so a single search for the tag returns
        // exactly the two of them.
        String tag = "آزمون تصویر " + System.nanoTime();
        List<String> uids = new ArrayList<>();
        // 0 and 2 are spinner positions in the category list.
        for (int category : new int[]{0, 2}) {
            MainActivity a = registerThroughApp("0912" + phoneTail(), tag + " " + category, category);
            uids.add(new SQLiteHandler(a).getUserDetails().get("uid"));
            current(a).getView().findViewById(R.id.btnImages).performClick();
            // btnImages starts ImageActivity, and its captured intent is used to build that
            // activity so that it gets the same extras.
            Intent open = shadowOf(a).getNextStartedActivity();
            ImageActivity images = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
            images.findViewById(R.id.btnChooseImage).performClick();
            ShadowActivity.IntentForResult choose = shadowOf(images).getNextStartedActivityForResult();
            // The chooser wraps the ACTION_GET_CONTENT request in EXTRA_INTENT.
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) choose.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            Uri picked = Uri.parse("content://media/external/images/media/" + category);
            // The shadow content resolver returns the generated PNG bytes when the picked content
            // Uri is opened.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
            // This feeds back the result as a gallery would, with the picked Uri as data.
            shadowOf(images).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(picked));
            images.findViewById(R.id.btnUploadImage).performClick();
            waitFor(images::isFinishing);
            assertEquals("تصویر با موفقیت ارسال شد.", ShadowToast.getTextOfLatestToast());
            // The uploaded file must be served under URL_UPLOAD_IMG as uid + ".WEBP" with HTTP
            // 200.
            HttpURLConnection served = (HttpURLConnection) new URL(AppConfig.URL_UPLOAD_IMG + uids.get(uids.size() - 1) + ".WEBP").openConnection();
            assertEquals(200, served.getResponseCode());
        }

        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.search_View)).setText(tag);
        RecyclerView list = (RecyclerView) s.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // RecyclerView creates child views only after measure and layout, here on a 1080×1920
        // surface.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) list.getChildAt(i).findViewById(R.id.imageView1n);
            // Picasso batches its results for 200 ms on its dispatcher, so the clock is moved on.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                // The loop ends once the row's ImageView holds the drawable that Picasso sets for
                // a loaded image.
                return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
            });
        }
    }

    /** Registers a new user with the backend and starts the app logged in as it, through the home screen's sign-up button and the profile form. */
    private MainActivity registerThroughApp(String phone, String title, int category) {
        // The user starts without a provider profile, so the sign-up path shows the empty
        // registration form.
        loggedIn(phone, null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // btnSignUp1 on the home screen switches to the provider bar, which the next assertion
        // checks.
        current(a).getView().findViewById(R.id.btnSignUp1).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.navigation2).getVisibility());
        View v = current(a).getView();
        // Before registration only the register button applies, and the edit button stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.btnProviderEdite).getVisibility());
        ((EditText) v.findViewById(R.id.edt_Title)).setText(title);
        ((EditText) v.findViewById(R.id.edt_description)).setText("توضیحات " + title);
        ((PhoneInputLayout) v.findViewById(R.id.edt_MNumberN)).setPhoneNumber(phone);
        ((EditText) v.findViewById(R.id.edt_License)).setText("پروانه ۱");
        ((Spinner) v.findViewById(R.id.Catg)).setSelection(category);

        v.findViewById(R.id.buttonGPS).performClick();
        // Robolectric does not start the place picker by itself, so the intent for the result is
        // captured and the picker is built from it.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, pick.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("latitude")).setText("35.7");
        ((EditText) root.findViewWithTag("longitude")).setText("51.4");
        ((EditText) root.findViewWithTag("address")).setText("خیابان آزادی");
        // The picker's fields are found by tag and then confirmed with its ok view.
        root.findViewWithTag("ok").performClick();
        // The picker's result code and intent are handed back to MainActivity by hand, because
        // results are not routed between activities here.
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The address field is filled from the picked place.
        assertEquals("خیابان آزادی", ((EditText) v.findViewById(R.id.edt_Address)).getText().toString());

        v.findViewById(R.id.btnProvider).performClick();
        // The edit button becomes visible only after a successful register reply, which marks the
        // registration as done.
        waitFor(() -> v.findViewById(R.id.btnProviderEdite).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * A user made on the backend and stored as LoginActivity stores it; with a title it also has
     * an approved doctor profile (sent as the app sends it), else the PID "1" row.
     */
    private String loggedIn(String phone, String title) {
        try {
            // The phone is turned into international form, for example "09121234567" becomes
            // "+989121234567".
            String uid = new JSONObject(http(AppConfig.URL_REGISTER, "Fname", "آزمون", "Lname", "null", "Email", "null", "Password", "1234",
                    "PNumber", "+98" + phone.substring(1), "MeliCode", "0", "Persons", "0", "Area", "7", "City", "0"))
                    .getJSONObject("user").getString("unique_id");
            SQLiteHandler db = new SQLiteHandler(RuntimeEnvironment.getApplication());
            // Old rows are cleared first so that getPROVIDERDetails and getUserDetails return this
            // user's data.
            db.deleteUsers();
            db.deletProvider();
            db.addUser("آزمون", "null", "0", "null", uid, "+98" + phone.substring(1), "0", 7, 0);
            if (title == null) {
                db.addProvider("1", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null");
            } else {
                // The backend echoes the created provider under "message", and that echo is stored
                // field by field.
                JSONObject p = new JSONObject(http(AppConfig.URL_REGISTER_PROVIDER, "uid", uid, "Title", title, "description", "توضیحات", "Image1", uid + ".WEBP",
                        "Image2", "null", "Image3", "null", "Image4", "null", "MNumber", "+98" + phone.substring(1), "PNumber", "",
                        "License", "پروانه ۱", "Address", "خیابان انقلاب", "Status", "1", "GPS", "35.7,51.4")).getJSONObject("message");
                db.addProvider(p.getString("unique_id_Provider"), p.getString("Title"), p.getString("description"), p.getString("Image1"),
                        p.getString("Image2"), p.getString("Image3"), p.getString("Image4"), p.getString("MNumber"), p.getString("PNumber"),
                        p.getString("License"), p.getString("Address"), p.getString("Status"), p.getString("GPS"));
            }
            new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true);
            return uid;
        } catch (Exception e) {
            // Checked HTTP and JSON exceptions become test failures.
            throw new AssertionError(e);
        }
    }

    private static Fragment providerMode(MainActivity a) {
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Provider));
        // Idling commits the switch to the provider bar and its profile fragment.
        idle();
        return current(a);
    }

    private static Fragment current(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private static List<Integer> shownButtons(View v, List<Integer> out) {
        // isShown requires the view and every ancestor to be visible, so buttons inside hidden
        // groups are skipped.
        if (v instanceof Button && v.isShown()) out.add(v.getId());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownButtons(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static GoogleMap map(View fragmentView) {
        // A one-element array lets the anonymous callback hand the map back.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) fragmentView.findViewById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap m) {
                map[0] = m;
            }
        });
        // The idle lets the async callback run, and map[0] stays null if it did not.
        idle();
        return map[0];
    }

    private static JSONArray search(String title) throws Exception {
        // The title is URL-encoded because it holds Persian text and spaces.
        return new JSONArray(http(AppConfig.URL_SEARCH + "?Title=" + URLEncoder.encode(title, "utf-8")));
    }


    /** A small picture as a gallery would hand it over. */
    private static byte[] png() {
        // An 8×8 bitmap filled with one opaque color is compressed to PNG, where the quality value
        // of 100 has no effect.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String phoneTail() {
        // The result is a seven-digit tail taken from microseconds, for example 123456789 µs gives
        // 123456789 % 9000000 = 6456789, plus 1000000 = 7456789.
        return String.valueOf(1000000 + (System.nanoTime() / 1000) % 9000000);
    }

    private static void idle() {
        // This runs the tasks already due on the main looper, and unlike idleFor it does not move
        // the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
