/*
 * Tests what a guest sees when finding a provider. Each test registers owner accounts and provider
 * profiles over HTTP. It then starts the app through LoginActivity's skip button and follows the
 * intents each screen records into the next screen it builds. A place is saved as province/city
 * spinner indices in the "pref" preferences under Area and City. Several tests compare the count
 * of Volley's NetworkDispatcher threads before and after reloading, expecting it to stay the same.
 */
package jalrafen.aslani.nobatdehi.nobatdehi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderDetailsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderListActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderMapsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.SearchActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a provider from the app's start, as a guest, against the backend stand-in:
 * home lists by place, a category's list, search, details and map. Each test registers its own
 * providers in a place of its own (province/city spinner indices).
 */
public class FindProviderTest extends AppTest {

    @Test
    public void homeListsShowTheChosenPlaceAndKeepItForTheNextLaunch() throws Exception {
        // Status "1" makes a doctor and "2" a lawyer. They appear in my_recycler_view3 and
        // my_recycler_view2 respectively.
        String doctor = provider(16, 2, "1", "").getString("Title");
        String lawyer = provider(16, 2, "2", "").getString("Title");
        MainActivity first = start();
        Spinner area = first.findViewById(R.id.Areaspinner);
        area.setSelection(16);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) first.findViewById(R.id.Cityspinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        // A second launch must restore both saved indices and load 16/2's lists, each holding its
        // one provider.
        MainActivity main = start();
        assertEquals(16, ((Spinner) main.findViewById(R.id.Areaspinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) main.findViewById(R.id.Cityspinner)).getSelectedItemPosition());
        assertEquals(doctor, title(loaded(main, R.id.my_recycler_view3, 1), 0));
        assertEquals(lawyer, title(loaded(main, R.id.my_recycler_view2, 1), 0));
        // No provider with another status is in 16/2, so the card shown for an empty third list
        // appears.
        waitFor(() -> main.findViewById(R.id.CardVNullOTHER).getVisibility() == View.VISIBLE);
    }

    @Test
    public void placeWithNoProvidersShowsTheEmptyCards() throws Exception {
        // home() writes the place into the preferences before launch, so MainActivity loads 18/4
        // straight away.
        MainActivity main = home(18, 4);
        waitFor(() -> main.findViewById(R.id.CardVNullDR).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.CardVNullLAWER).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.CardVNullOTHER).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.my_recycler_view3).getVisibility());
        // The message names the city with entry 4 of R.array.ghom, the saved city index.
        assertEquals("تاکنون در استان قم شهر " + main.getResources().getStringArray(R.array.ghom)[4]
                + " هیچ پزشکی ثبت نام ننموده است.", ((TextView) main.findViewById(R.id.TVnullDR)).getText().toString());
    }

    @Test
    public void choosingCitiesStartsNoNewRequestThreads() {
        MainActivity main = home(18, 4);
        Spinner city = main.findViewById(R.id.Cityspinner);
        // −1 means no count has been taken yet, so the first pass only records one.
        long threads = -1;
        for (int i : new int[]{4, 1, 2}) {
            city.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            // Every city change reloads all three lists, each of which ends empty here, before the
            // dispatcher threads are counted.
            waitFor(() -> main.findViewById(R.id.CardVNullDR).getVisibility() == View.VISIBLE
                    && main.findViewById(R.id.CardVNullLAWER).getVisibility() == View.VISIBLE
                    && main.findViewById(R.id.CardVNullOTHER).getVisibility() == View.VISIBLE);
            long now = dispatchers();
            // Any extra request queue started by a reload would add NetworkDispatcher threads and
            // fail this check.
            if (threads >= 0) assertEquals(threads, now);
            threads = now;
        }
    }

    @Test
    public void categoryListShowsItsProvidersChangesColumnsAndRefreshes() throws Exception {
        String doctor = provider(12, 5, "1", "").getString("Title");
        // A lawyer in the same place must not appear in the doctor category's list, which holds
        // one row.
        provider(12, 5, "2", "");
        MainActivity main = home(12, 5);
        main.findViewById(R.id.DRcat).performClick();
        // started() skips any intents recorded before the one for ProviderListActivity.
        ActivityController<ProviderListActivity> shown = Robolectric.buildActivity(ProviderListActivity.class, started(main, ProviderListActivity.class)).setup();
        ProviderListActivity list = shown.get();
        RecyclerView grid = loaded(list, R.id.my_recycler_view, 1);
        assertEquals(doctor, title(grid, 0));
        assertEquals(View.GONE, list.findViewById(R.id.progressbar).getVisibility());

        // Starting from one column, the view item moves through 2, 3 and then back to 1.
        for (int columns : new int[]{2, 3, 1}) {
            shadowOf(list).clickMenuItem(R.id.view);
            assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }

        String second = provider(12, 5, "1", "").getString("Title");
        long threads = dispatchers();
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets onRefresh be called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.SwipeRefresh))).onRefresh();
        // The refresh must pick up the doctor registered after the first load, making two rows.
        loaded(list, R.id.my_recycler_view, 2);
        assertEquals(second, title(grid, 1));
        assertEquals(threads, dispatchers());

        // Recreated (as on a rotation), the list loads the same category again.
        shown.recreate();
        assertEquals(second, title(loaded(shown.get(), R.id.my_recycler_view, 2), 1));
    }

    @Test
    public void fullListCardOpensTheTappedProviderWithItsOwnStatus() throws Exception {
        JSONObject doctor = provider(12, 6, "1", "");
        // Status "3" in the same place. The full list shows both providers, so it holds 2 rows.
        provider(12, 6, "3", "");
        MainActivity main = home(12, 6);
        main.findViewById(R.id.TVFullMyLocation).performClick();
        ProviderListActivity list = Robolectric.buildActivity(ProviderListActivity.class, started(main, ProviderListActivity.class)).setup().get();
        // Row 0 is the doctor registered first, and its card is tapped.
        loaded(list, R.id.my_recycler_view, 2).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent details = started(list, ProviderDetailsActivity.class);
        assertEquals(doctor.getString("unique_id_Provider"), details.getStringExtra("Pid"));
        // The Status extra is the tapped provider's own "1", not the other row's "3".
        assertEquals("1", details.getStringExtra("Status"));

        // The details screen recreated (as on a rotation) shows the same provider.
        ActivityController<ProviderDetailsActivity> shown = Robolectric.buildActivity(ProviderDetailsActivity.class, details).setup();
        // Recreating as on a rotation must load the same provider again from the intent.
        shown.recreate();
        assertEquals(doctor.getString("Title"), ((TextView) shown.get().findViewById(R.id.txtTITLE)).getText().toString());
    }

    @Test
    public void searchShowsTitlesAsTypedOrTheNothingFoundCard() throws Exception {
        // nanoTime makes the word unique, so only this test's providers match it on the shared
        // backend.
        String word = "جستجو" + System.nanoTime();
        JSONObject doctor = provider(20, 1, "1", "", word + " پزشک");
        // Registered in a different place; search is expected to find titles from every place,
        // giving two results.
        provider(7, 6, "2", "", word + " وکیل");
        MainActivity main = start();
        main.findViewById(R.id.serach).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.search_View);

        box.setText(word);
        RecyclerView results = loaded(search, R.id.my_recycler_view, 2);
        assertEquals(word + " پزشک", title(results, 0));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = started(search, ProviderDetailsActivity.class);
        assertEquals(doctor.getString("unique_id_Provider"), details.getStringExtra("Pid"));
        assertEquals("1", details.getStringExtra("Status"));

        // No title contains this longer text, so the empty card shows and the results list is
        // hidden.
        box.setText(word + "ناموجود");
        waitFor(() -> search.findViewById(R.id.CardView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void searchShowsTheLastTypedTitleWhenAnEarlierAnswerComesLater() throws Exception {
        String word = "late" + System.nanoTime();
        provider(20, 2, "1", "", word + " یک");
        provider(20, 2, "1", "", word + " دو");
        // Between the app and the stand-in: the first connection, the search for word alone, goes through a second late.
        ServerSocket late = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                // first is true on the first accept only; each later pass sets it to false.
                for (boolean first = true; ; first = false) {
                    Socket app = late.accept();
                    // Copied into a local for the inner lambda, since first changes on each pass.
                    boolean slow = first;
                    new Thread(() -> {
                        // Try-with-resources closes both sockets once both directions have
                        // finished.
                        try (Socket a = app; Socket b = new Socket("127.0.0.1", backend.port())) {
                            if (slow) Thread.sleep(1000);
                            // Copies app→backend on its own thread while this thread copies
                            // backend→app. join waits for the upload side before the sockets
                            // close.
                            Thread up = new Thread(() -> copy(a, b));
                            up.start();
                            copy(b, a);
                            up.join();
                        } catch (IOException | InterruptedException ignored) {
                        }
                    }).start();
                }
            } catch (IOException closed) {
            }
        }).start();
        AtomicInteger finished = new AtomicInteger();
        // Counts every request the app's queue finishes, whatever its result.
        AppControllerANDfonts.getInstance().getRequestQueue().addRequestFinishedListener(r -> finished.incrementAndGet());
        // Routes the app's HTTPS through the delaying proxy for this test only.
        System.setProperty("https.proxyPort", String.valueOf(late.getLocalPort()));
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            long threads = dispatchers();
            EditText box = search.findViewById(R.id.search_View);
            box.setText(word);
            // Two searches are sent in quick succession. The first is delayed, so its answer
            // arrives after the second's.
            box.setText(word + " دو");
            waitFor(() -> finished.get() == 2);
            assertEquals(threads, dispatchers());
            // The late answer for the word alone, which matches two titles, must not replace the
            // single row for the last text typed.
            assertEquals(word + " دو", title(loaded(search, R.id.my_recycler_view, 1), 0));
        } finally {
            // Closing the server socket makes accept throw, which ends the accept loop. The next
            // test's setup points the proxy port back at the backend.
            late.close();
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            // Copies until end of stream. Half-closing the target's output then signals the end
            // while the other direction can still flow. IO errors on a closed socket just end the
            // copy.
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    @Test
    public void detailsShowTheProviderItsServicesAndItsPlaceOnTheMap() throws Exception {
        // GPS is "lat,lng" text. 36.84 is checked below as the marker latitude.
        JSONObject doctor = provider(23, 1, "1", "36.84,54.44");
        http(AppConfig.URL_REGISTER_SERVICEs, "pid", doctor.getString("unique_id_Provider"),
                "uid", doctor.getString("unique_id_User"), "Title", "ویزیت", "Price", "50000", "Time", "30");
        ProviderDetailsActivity details = detailsFromHome(23, 1);

        waitFor(() -> details.findViewById(R.id.fullCard).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerViewService)).getAdapter().getItemCount());
        assertEquals(doctor.getString("Title"), ((TextView) details.findViewById(R.id.txtTITLE)).getText().toString());
        assertEquals("خیابان یک", ((TextView) details.findViewById(R.id.txtAddress)).getText().toString());
        // The expected picture is the drawable docters rather than the Image1 name the provider
        // was registered with.
        assertEquals(R.drawable.docters, shadowOf(((ImageView) details.findViewById(R.id.slider)).getDrawable()).getCreatedFromResId());
        // The map inside the details screen is a MapView, which map() handles.
        GoogleMap map = map(details.findViewById(R.id.map));
        assertEquals(36.84, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(View.VISIBLE, details.findViewById(R.id.buttonMAP).getVisibility());
    }

    @Test
    public void providerWithoutLocationOrServicesHidesTheMapAndTheServicesHeading() throws Exception {
        // Empty GPS and no service are registered, so the details screen should hide the map, its
        // button and the services heading.
        provider(23, 2, "1", "");
        ProviderDetailsActivity details = detailsFromHome(23, 2);

        waitFor(() -> details.findViewById(R.id.fullCard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.TextView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.map).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.buttonMAP).getVisibility());
    }

    @Test
    public void mapShowsTheProviderMarkedWithItsTitle() throws Exception {
        String title = provider(23, 3, "1", "36.56,53.06").getString("Title");
        ProviderDetailsActivity details = detailsFromHome(23, 3);
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.buttonMAP).performClick();
        ActivityController<ProviderMapsActivity> shown = Robolectric.buildActivity(ProviderMapsActivity.class, started(details, ProviderMapsActivity.class)).setup();
        ProviderMapsActivity maps = shown.get();

        // On the maps screen the map is a SupportMapFragment found by id.
        GoogleMap map = map(maps.getSupportFragmentManager().findFragmentById(R.id.map));
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals(title, marker.getTitle());
        assertEquals(53.06, marker.getPosition().longitude, 1e-9);
        // The camera is zoomed to exactly level 20 on the marker.
        assertEquals(20, map.getCamera().getZoom(), 0);

        // Recreated (as on a rotation), the map shows the same marker.
        shown.recreate();
        assertEquals(title, map(shown.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMarkers().get(0).getTitle());
    }

    /** The app from its launcher: Login, then "continue as guest" into MainActivity's home screen. */
    private static MainActivity start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The skip button continues as a guest and records an intent for MainActivity, possibly
        // after others.
        login.findViewById(R.id.btnSkip).performClick();
        return Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
    }

    /** The home screen with province/city area/city chosen on an earlier launch. */
    private static MainActivity home(int area, int city) {
        // commit() writes synchronously, so the place is saved before start() builds MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString("Area", "" + area).putString("City", "" + city).commit();
        return start();
    }

    /** Details of the first doctor on the home screen for that place. */
    private static ProviderDetailsActivity detailsFromHome(int area, int city) {
        MainActivity main = home(area, city);
        // The doctor list holds only this place's provider, which is the one tapped.
        loaded(main, R.id.my_recycler_view3, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(ProviderDetailsActivity.class, started(main, ProviderDetailsActivity.class)).setup().get();
    }

    /** The list once it holds count rows, laid out. */
    private static RecyclerView loaded(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // Waits until the list is visible and holds exactly count rows. A list that never reaches
        // count ends in waitFor's timeout.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textTitle)).getText().toString();
    }

    /** The next activity a started of class c (skipping others, such as the first-run intro). */
    private static Intent started(Activity a, Class<?> c) {
        // Takes started intents in order until one targets c. Any intents passed over are consumed
        // and lost to later calls.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    /** The map a MapView or SupportMapFragment hands to its callbacks. */
    private static GoogleMap map(Object view) {
        GoogleMap[] map = new GoogleMap[1];
        if (view instanceof MapView) ((MapView) view).getMapAsync(m -> map[0] = m);
        else ((SupportMapFragment) view).getMapAsync(m -> map[0] = m);
        // The map is delivered through the main looper, so waitFor runs it until the callback has
        // set it.
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static JSONObject provider(int area, int city, String status, String gps) throws Exception {
        // The default title is made unique with nanoTime.
        return provider(area, city, status, gps, "عنوان" + System.nanoTime());
    }

    /** An owner account in province/city area/city, then its provider profile as the app registers it. */
    private static JSONObject provider(int area, int city, String status, String gps, String title) throws Exception {
        // Unlike BookingTest's phone(), the digits are not zero-padded, so the number can be
        // shorter than seven digits after +98912.
        String uid = new JSONObject(http(AppConfig.URL_REGISTER, "Fname", "مالک", "Lname", "یک", "Persons", "0", "Email", "null",
                "Password", "1234", "PNumber", "+98912" + (System.nanoTime() % 10000000), "MeliCode", "0", "Area", "" + area, "City", "" + city))
                .getJSONObject("user").getString("unique_id");
        // Returns the reply's message object, from which tests read unique_id_Provider,
        // unique_id_User and Title.
        return new JSONObject(http(AppConfig.URL_REGISTER_PROVIDER, "uid", uid, "Title", title, "description", "شرح",
                "Image1", uid + ".WEBP", "Image2", "null", "Image3", "null", "Image4", "null", "MNumber", "+989120000000",
                "PNumber", "+987100000000", "License", "پروانه", "Address", "خیابان یک", "Status", status, "GPS", gps))
                .getJSONObject("message");
    }
}
