package jalrafen.aslani.nobatdehi.nobatdehi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.IntroActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderDetailsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.SearchActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.AboutFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.HelpFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.Main_Fragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.MyReserveFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderCustomersFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderProfileFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderProgramFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderServicesFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.UserProfileFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation shell and the first-run intro, each from the start: launcher, Skip. */
public class ShellTest extends AppTest {

    /**
     * Counts finished requests tagged "Update" over the whole test, across every call to start().
     */
    private final AtomicInteger updateAnswers = new AtomicInteger();
    /**
     * The activity MainActivity started during setup, or null when it started none.
     */
    private Intent startedByMain;

    /** LoginActivity (the launcher), Skip, and the MainActivity that it starts. */
    private MainActivity start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSkip).performClick();
        // The app's shared queue, made here as AppControllerANDfonts makes it, so that the update
        // check's answers can be counted from the first.
        RequestQueue queue = Volley.newRequestQueue(AppControllerANDfonts.getInstance());
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && "Update".equals(request.getTag())) {
                updateAnswers.incrementAndGet();
            }
        });
        try {
            // The queue must be swapped in before MainActivity is built, or its first update check
            // would go uncounted. If the field is renamed, this fails with an AssertionError.
            Field field = AppControllerANDfonts.class.getDeclaredField("mRequestQueue");
            field.setAccessible(true);
            field.set(AppControllerANDfonts.getInstance(), queue);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Read at once, because getNextStartedActivity removes the intent it returns.
        startedByMain = shadowOf(main).getNextStartedActivity();
        return main;
    }

    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end (it moves as the window is drawn). */
    private static void settle(MainActivity main) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty steps of 50 ms give 2 s of looper time, with a draw after each step to move the
        // slide along.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static Class<?> screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerView).getClass();
    }

    @Test
    public void introShowsOnTheFirstRunOnly() {
        start();
        assertEquals(IntroActivity.class.getName(), startedByMain.getComponent().getClassName());

        // The first run is recorded, so a second start in the same test opens no intro.
        start();
        assertNull(startedByMain);
    }

    @Test
    public void updateDialogOnlyWhenTheServerVersionIsNewer() {
        MainActivity main = start();
        // The server's version equals the app's, so the first answer shows no dialog.
        waitFor(() -> updateAnswers.get() == 1);
        assertNull(ShadowDialog.getLatestDialog());

        BackendServer.setAppVersion(2, "نوبت دهی سریع تر");
        try {
            drawer(main, R.id.nav_update);
            waitFor(() -> updateAnswers.get() == 2);
        } finally {
            // Restored even if the wait fails, so other tests see version 1 again.
            BackendServer.setAppVersion(1, "");
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog text is a header holding the new version number, a newline, then the note
        // sent by the server.
        assertEquals("امکانات جدید ورژن 2:\nنوبت دهی سریع تر", dialog.getContentView().getText().toString());
    }

    @Test
    public void drawerAndBottomTabsLoadTheirScreens() {
        MainActivity main = start();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.menu_img).performClick();
        settle(main);
        // This drawer opens from the right edge.
        assertTrue(drawerLayout.isDrawerOpen(Gravity.RIGHT));

        // Items and screens are matched by index. Provider comes last so that the provider bar is
        // showing when the loop ends.
        int[] items = {R.id.nav_UserProfile, R.id.nav_MyReserved, R.id.nav_home, R.id.nav_Provider};
        Class<?>[] screens = {UserProfileFragment.class, MyReserveFragment.class, Main_Fragment.class, ProviderProfileFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            assertEquals(screens[i], screen(main));
        }
        settle(main);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.RIGHT));
        // After the Provider item, the user bar hides and the provider bar shows.
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation2).getVisibility());

        BottomNavigationView providerBar = main.findViewById(R.id.navigation2);
        int[] tabs = {R.id.tab_program, R.id.tab_services, R.id.tab_customers};
        Class<?>[] tabScreens = {ProviderProgramFragment.class, ProviderServicesFragment.class, ProviderCustomersFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            providerBar.setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabScreens[i], screen(main));
        }

        drawer(main, R.id.nav_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer(main, R.id.nav_signUp);
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpAndAboutHideBothBars() {
        MainActivity main = start();
        drawer(main, R.id.nav_help);
        assertEquals(HelpFragment.class, screen(main));
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.navigation2).getVisibility());

        drawer(main, R.id.nav_abut);
        assertEquals(AboutFragment.class, screen(main));
    }

    @Test
    public void shareTheAppOrAProvider() throws IOException {
        MainActivity main = start();
        drawer(main, R.id.nav_shareApp);
        assertShared(shadowOf(main).getNextStartedActivity(),
                "اپلیکیشن رایگان نوبت دهی\nhttps://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");

        // A provider, registered on the backend, found by its title and opened from its card.
        String title = "دکتر معرفی " + System.nanoTime();
        // Only the fields this registration needs are sent. %2B is an encoded "+", and nanoTime
        // keeps the number unique.
        String user = http(AppConfig.URL_REGISTER + "?PNumber=%2B98912" + System.nanoTime() % 10000000 + "&Password=1&Area=0&City=0");
        http(AppConfig.URL_REGISTER_PROVIDER + "?Status=1&MNumber=09120000000&Title=" + Uri.encode(title)
                + "&uid=" + user.replaceAll(".*\"unique_id\":\"([^\"]+)\".*", "$1"));
        drawer(main, R.id.nav_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_View)).setText(title);
        RecyclerView results = search.findViewById(R.id.my_recycler_view);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        results.getChildAt(0).findViewById(R.id.card).performClick();
        ProviderDetailsActivity details = Robolectric.buildActivity(ProviderDetailsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.ImageViewShare).performClick();
        assertShared(shadowOf(details).getNextStartedActivity(),
                title + "\n09120000000\nدانلود از کافه بازار\nhttps://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");
    }

    private static void assertShared(Intent chooser, String text) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("معرفی به دوستان", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the ACTION_SEND intent that carries the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerOpensTheWebsite() {
        MainActivity main = start();
        main.findViewById(R.id.baner).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConfig.URL_Do2taSite, view.getDataString());
    }
}
