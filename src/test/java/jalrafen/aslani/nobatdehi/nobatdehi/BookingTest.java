/*
 * Runs end-to-end tests of reserving a time. Each test first registers, over HTTP, a fresh
 * provider with one 30-minute service and shifts on a chosen weekday. It then logs a customer in
 * by writing the local database and session directly, and drives the app through search, provider
 * details and the reserve screen under Robolectric. Each shift's slots are drawn in their own
 * grid, recy_view1 to recy_view3, and a slot is booked through its row's bottom sheet. Assertions
 * check the rows the backend stored, the scheduled reminder alarm, the notification and the
 * toasts. Every date picked or sent is in the first month of YEAR.
 */
package jalrafen.aslani.nobatdehi.nobatdehi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mitavo.sundatepicker.components.DateItem;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.ReminderDatabase;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderDetailsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ReserveActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.SearchActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/** Booking a time and my reservations, against the backend stand-in. */
public class BookingTest extends AppTest {
    /** Next Jalali year: the picker's last, so every date in it is still ahead. */
    private static final int YEAR = new DateItem().getYear() + 1;
    /**
     * The toast a successful booking shows. book() waits until the latest toast equals it.
     */
    private static final String BOOKED = "با موفقیت ثبت شد.";
    /**
     * Grows with every phone() call and is also read into test titles. Titles built in one test
     * therefore differ from those of later tests in the same run.
     */
    private static int next;
    /**
     * Robolectric's application context, used for the local database, the session, and the alarm
     * and notification services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bookingATimeOnTwoDatesAndTwoSlots() throws Exception {
        String title = "دکتر رزرو " + next;
        // Shifts are in minutes from midnight: shift 1 runs 8:00–10:00 and shift 2 runs
        // 14:00–15:00. Day 1 is the weekday they are set on.
        String pid = provider(title, weekday(1), 1, 480, 600, 2, 840, 900)[0];
        login();
        Intent service = serviceTap(title);

        ReserveActivity a = reserveOn(service, 1);
        RecyclerView grid1 = a.findViewById(R.id.recy_view1);
        // 480–600 holds four 30-minute slots (8:00, 8:30, 9:00, 9:30), so the grid has 4 rows and
        // position 1 reads 8:30. Minutes are shown without zero padding.
        assertEquals(4, grid1.getAdapter().getItemCount());
        assertEquals("8:30", label(grid1, 1));
        book(grid1, 0, BOOKED);
        assertTrue(a.isFinishing());
        // The backend stores a slot's start in minutes, so slot 0 of shift 1 is "480".
        JSONArray stored = new JSONArray(http(AppConfig.URL_SHOWRESERVE_BY_SID, "pid", pid, "Day", YEAR + "/1/1"));
        assertEquals("480", stored.getJSONObject(0).getString("clock"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The reminder is set one hour before the slot: 480 − 60 = 420 minutes, which is 7:00 on
        // that day.
        assertEquals(at(1, 7 * 60), alarm.getTriggerAtMs());
        // The alarm's pending intent carries the reminder's row id, which leads back to the stored
        // reminder and its title.
        int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("Reminder_ID", -1);
        assertEquals("زمان ملافات با " + title, new ReminderDatabase(app).getReminder(id).getTitle());
        assertEquals("با موفقیت رزرو شد", shadowOf(notification()).getContentTitle().toString());
        // Minutes are printed without padding, so an 8:00 booking reads 8:0.
        assertEquals("زمان ملاقات با " + title + " " + YEAR + "/1/1 8:0", shadowOf(notification()).getContentText().toString());

        // Back on the same day the booked slot is drawn as taken, and the same day is refused.
        a = reserveOn(service, 1);
        grid1 = a.findViewById(R.id.recy_view1);
        // Slot 0 is now taken: its label is replaced by ✖ and its row is disabled.
        assertEquals("✖", label(grid1, 0));
        assertFalse(row(grid1, 0).isEnabled());
        book(grid1, 1, "شما قبلا یک نوبت رزرو کرده اید.");

        // Day 8 is exactly one week after day 1, so it falls on the same weekday and has the same
        // shifts.
        a = reserveOn(service, 8);
        // Slot 1 of shift 2 (840–900) starts at 870 minutes, which is shown as 14:30. Its alarm is
        // checked below at 870 − 60.
        book(a.findViewById(R.id.recy_view2), 1, BOOKED);
        assertEquals("زمان ملاقات با " + title + " " + YEAR + "/1/8 14:30", shadowOf(notification()).getContentText().toString());
        // Both bookings, on days 1 and 8, are listed for the uid read back from the local user
        // table that login() wrote.
        assertEquals(2, new JSONArray(http(AppConfig.URL_SHOW_MY_RESERVE, "uid", new SQLiteHandler(app).getUserDetails().get("uid"))).length());
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(al -> al.getTriggerAtMs() == at(8, 870 - 60)));
    }

    @Test
    public void aReservationOverlappingTwoSlotsTakesBoth() throws Exception {
        String title = "دکتر همپوشانی " + next;
        String[] ids = provider(title, weekday(1), 1, 480, 600);
        String uid = login();
        // Books a 20-minute reservation at 500 (8:20) directly over HTTP. It ends at 520, so it
        // reaches into the 8:30 slot as well as the 8:00 one.
        http(AppConfig.URL_REGISTER_SERVICE_RESERVE, "uid", uid, "sid", ids[1], "pid", ids[0], "day", YEAR + "/1/1",
                "clock", "500", "Time_Srvc", "20", "Today", "1405/9/21");

        RecyclerView grid1 = reserveOn(serviceTap(title), 1).findViewById(R.id.recy_view1);
        // 8:00 (480–510) and 8:30 (510–540) both overlap 500–520 and are marked taken, while 9:00
        // (540) does not overlap and stays free.
        assertEquals("✖", label(grid1, 0));
        assertEquals("✖", label(grid1, 1));
        assertEquals("9:0", label(grid1, 2));
    }

    @Test
    public void aTakenSlotsHolderReusedForAFreeSlotIsFreeAgain() throws Exception {
        String title = "دکتر بازیافت " + next;
        // Three one-hour shifts give two 30-minute slots each. The first slot of each shift (480,
        // 600, 720) is then booked as a customer record sent to URL_RESERV_CUSTOMER.
        String[] ids = provider(title, weekday(1), 1, 480, 540, 2, 600, 660, 3, 720, 780);
        login();
        for (String clock : new String[]{"480", "600", "720"})
            http(AppConfig.URL_RESERV_CUSTOMER, "Fname", "علی", "Lname", "", "PNumber", "09120000000", "sid", ids[1],
                    "pid", ids[0], "day", YEAR + "/1/1", "clock", clock, "Time_Srvc", "30");

        ReserveActivity a = reserveOn(serviceTap(title), 1);
        for (int id : new int[]{R.id.recy_view1, R.id.recy_view2, R.id.recy_view3}) {
            RecyclerView grid = a.findViewById(id);
            View slot = row(grid, 0);
            TextView taken = slot.findViewById(R.id.txt1), free = row(grid, 1).findViewById(R.id.txt1);
            assertEquals("✖", taken.getText().toString());
            // Binds free position 1 into the view holder that showed the taken slot, as recycling
            // would. The row must lose the ✖, the disabled state and the taken slot's text colour
            // and size.
            grid.getAdapter().onBindViewHolder(grid.getChildViewHolder(slot), 1);
            assertEquals(free.getText().toString(), taken.getText().toString());
            assertTrue(slot.isEnabled());
            assertEquals(free.getCurrentTextColor(), taken.getCurrentTextColor());
            assertEquals(free.getTextSize(), taken.getTextSize(), 0f);
        }
    }

    @Test
    public void alarmOfASlotJustAfterMidnightIsOnTheDayBefore() throws Exception {
        String title = "دکتر نیمه شب " + next;
        // Shift 3 runs from 30 to 90 minutes, that is 0:30–1:30. The reminder for its first slot
        // falls at 30 − 60 = −30 minutes, which is 23:30 on the previous Gregorian day.
        provider(title, weekday(1), 1, 480, 600, 3, 30, 90);
        login();

        book(reserveOn(serviceTap(title), 1).findViewById(R.id.recy_view3), 0, BOOKED);

        // at() adds −30 minutes, which rolls the Calendar back across midnight into the day
        // before.
        assertEquals(at(1, -30), shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getTriggerAtMs());
        assertEquals("زمان ملاقات با " + title + " " + YEAR + "/1/1 0:30", shadowOf(notification()).getContentText().toString());
    }

    @Test
    public void aGuestIsSentToLogInOrRegister() throws Exception {
        String title = "دکتر مهمان " + next;
        provider(title, weekday(1), 1, 480, 600);
        // No login() call here, so the session is not marked logged in. The slot's sheet is
        // expected to offer sign-in and sign-up items.
        ReserveActivity a = reserveOn(serviceTap(title), 1);
        RecyclerView grid1 = a.findViewById(R.id.recy_view1);

        tap(grid1, 0, R.id.cardView, R.id.signIn);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(grid1, 0, R.id.cardView, R.id.signUn);
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDayWithoutProgramSaysSo() throws Exception {
        String title = "دکتر تعطیل " + next;
        provider(title, weekday(1), 1, 480, 600);
        login();

        // Day 2 is the day after the programmed weekday, so no shifts are stored for it.
        ReserveActivity a = reserveOn(serviceTap(title), 2);

        assertTrue(shows(a.getWindow().getDecorView(), "برای این روز اطلاعاتی ثبت نشده است."));
    }

    @Test
    public void aSecondDayWithoutTheLaterWindowsShowsNoneOfTheFirstDaysSlots() throws Exception {
        String title = "دکتر دو روز " + next;
        String[] ids = provider(title, weekday(1), 1, 480, 600, 2, 840, 900, 3, 960, 1020);
        // provider() returns only pid and sid, so the owner's uid is read back from the service
        // list's ID_User field.
        String uid = new JSONArray(http(AppConfig.URL_Show_ServiceDetti, "pid", ids[0])).getJSONObject(0).getString("ID_User");
        // Gives the following weekday only shift 1, running 480–540, which makes two slots.
        http(AppConfig.URL_PROGRAM_API, "uid", uid, "pid", ids[0], "Day", String.valueOf(weekday(2)), "TAG", "SHIFTE1",
                "TimeStart1", "480", "TimeEnd1", "540");
        ReserveActivity a = reserveOn(serviceTap(title), 1);
        RecyclerView grid2 = a.findViewById(R.id.recy_view2), grid3 = a.findViewById(R.id.recy_view3);
        // Shift 2 (840–900) and shift 3 (960–1020) each hold two 30-minute slots.
        assertEquals(2, grid2.getAdapter().getItemCount());
        assertEquals(2, grid3.getAdapter().getItemCount());

        // Day 2 of the same screen has only the first window.
        a.findViewById(R.id.fab).performClick();
        pick(a, 2);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recy_view1)).getAdapter().getItemCount());
        // After day 2 is picked, the later grids must not keep day 1's slots. Having either no
        // adapter or an empty one passes.
        assertTrue(grid2.getAdapter() == null || grid2.getAdapter().getItemCount() == 0);
        assertTrue(grid3.getAdapter() == null || grid3.getAdapter().getItemCount() == 0);
    }

    @Test
    public void myReservationsListCallAndCancel() throws Exception {
        String title = "دکتر نوبت های من " + next;
        String[] ids = provider(title, weekday(1), 1, 480, 600);
        String uid = login();
        // Books days 1 and 8 at 8:00 over HTTP, so the list starts with two rows in date order.
        for (String day : new String[]{"1", "8"})
            http(AppConfig.URL_REGISTER_SERVICE_RESERVE, "uid", uid, "sid", ids[1], "pid", ids[0], "day", YEAR + "/1/" + day,
                    "clock", "480", "Time_Srvc", "30", "Today", "1405/9/21");

        // Built directly rather than through login, because login() has already written the
        // session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_MyReserved);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerViewMyReserve);
        // The list loads asynchronously, so waitFor runs the main looper until both rows have
        // arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(title, ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("8:0", ((TextView) row(list, 0).findViewById(R.id.txtClock)).getText().toString());

        tap(list, 0, R.id.cardView, R.id.call);
        // The call item dials the MNumber that provider() registered.
        assertEquals("tel:02155556666", shadowOf(main).getNextStartedActivity().getDataString());

        tap(list, 0, R.id.cardView, R.id.delete);
        // Deleting row 0 (day 1) leaves one row. The assertions then check that the remaining row
        // is day 8 and that the backend also holds one reservation.
        waitFor(() -> "با موفقیت حذف شد.".equals(ShadowToast.getTextOfLatestToast())
                && list.getAdapter().getItemCount() == 1);
        assertEquals(YEAR + "/1/8", ((TextView) row(list, 0).findViewById(R.id.txtDay)).getText().toString());
        assertEquals(1, new JSONArray(http(AppConfig.URL_SHOW_MY_RESERVE, "uid", uid)).length());
    }

    // ---------------------------------------------------------------- preparing data

    /**
     * A provider with one 30-minute service and, on weekday, the shifts given as (n, start, end)
     * triples, all sent as the app sends them; answers {pid, sid}.
     */
    private static String[] provider(String title, int weekday, int... shifts) throws Exception {
        // Registers a fresh owner account, so every provider has its own uid.
        String uid = account(phone());
        // Unused fields are sent as the text "null". The reply nests the new provider's id under
        // message.unique_id_Provider.
        String pid = new JSONObject(http(AppConfig.URL_REGISTER_PROVIDER, "uid", uid, "Title", title, "description", "قلب",
                "Image1", uid + ".WEBP", "Image2", "null", "Image3", "null", "Image4", "null", "MNumber", "02155556666",
                "PNumber", phone(), "License", "12", "Address", "تهران", "Status", "1", "GPS", "null"))
                .getJSONObject("message").getString("unique_id_Provider");
        http(AppConfig.URL_REGISTER_SERVICEs, "pid", pid, "uid", uid, "Title", "ویزیت", "Price", "1000", "Time", "30");
        // Each triple (n, start, end) becomes one request. For example, 2, 840, 900 sends TAG
        // SHIFTE2 with TimeStart2=840 and TimeEnd2=900. A shifts length that is not a multiple of
        // 3 throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < shifts.length; i += 3)
            http(AppConfig.URL_PROGRAM_API, "uid", uid, "pid", pid, "Day", String.valueOf(weekday), "TAG", "SHIFTE" + shifts[i],
                    "TimeStart" + shifts[i], String.valueOf(shifts[i + 1]), "TimeEnd" + shifts[i], String.valueOf(shifts[i + 2]));
        // The service registration reply is not read, so the sid is looked up afterwards. The
        // provider's only service is at index 0.
        String sid = new JSONArray(http(AppConfig.URL_Show_ServiceDetti, "pid", pid, "uid", uid)).getJSONObject(0).getString("unique_id_Service");
        return new String[]{pid, sid};
    }

    /** A customer registered on the backend and logged in as LoginActivity leaves it; answers the uid. */
    private String login() throws Exception {
        String phone = phone();
        String uid = account(phone);
        SQLiteHandler db = new SQLiteHandler(app);
        // Writes the user row directly, with uid and phone among the arguments; 31 and 0 match the
        // Area and City that account() registers.
        db.addUser("مریم", "null", "1", "null", uid, phone, "0", 31, 0);
        db.addProvider("1", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null");
        // Without this flag the user counts as a guest on the reserve screen.
        new SessionManager(app).setLogin(true);
        return uid;
    }

    /**
     * Registers an account with this phone and returns the new user's unique_id from the reply's
     * user object.
     */
    private static String account(String phone) throws Exception {
        return new JSONObject(http(AppConfig.URL_REGISTER, "Fname", "کاربر", "Lname", "null", "Persons", "1", "Email", "null",
                "Password", "123456", "PNumber", phone, "MeliCode", "0", "Area", "31", "City", "0"))
                .getJSONObject("user").getString("unique_id");
    }

    private static String phone() {
        // Returns +98912 followed by seven digits: microseconds plus next, taken mod 10^7 and
        // zero-padded, so 1234567 gives +989121234567. Adding next++ keeps two calls within the
        // same microsecond apart.
        return String.format("+98912%07d", (System.nanoTime() / 1000 + next++) % 10000000);
    }


    // ---------------------------------------------------------------- driving the app

    /** Search → the provider's card → its first service: the intent that opens the reserve screen. */
    private static Intent serviceTap(String title) {
        // Typing the title starts the search. Waiting for exactly one result depends on the title
        // matching no other provider.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_View)).setText(title);
        RecyclerView found = search.findViewById(R.id.my_recycler_view);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // The click only records an intent. That intent is replayed into a newly built
        // ProviderDetailsActivity, since Robolectric does not start it.
        row(found, 0).findViewById(R.id.card).performClick();
        ProviderDetailsActivity details = Robolectric.buildActivity(ProviderDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView services = details.findViewById(R.id.recyclerViewService);
        waitFor(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 1);
        row(services, 0).findViewById(R.id.card).performClick();
        // The intent the service row starts, which carries what ReserveActivity needs to open.
        return shadowOf(details).getNextStartedActivity();
    }

    /** Opens the reserve screen and picks YEAR/1/day in the date picker it shows; waits for the slots. */
    private static ReserveActivity reserveOn(Intent service, int day) {
        ReserveActivity a = Robolectric.buildActivity(ReserveActivity.class, service).setup().get();
        pick(a, day);
        return a;
    }

    /** Picks day YEAR/1/day in the date picker that is showing and waits for its slots. */
    private static void pick(ReserveActivity a, int day) {
        // Lets the date picker that the screen shows on start be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker fragment was added under the empty tag, so the empty tag is what finds it.
        View picker = a.getSupportFragmentManager().findFragmentByTag("").getView();
        ((NumberPicker) picker.findViewById(R.id.npYear)).setValue(YEAR);
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.npDay)).setValue(day);
        picker.findViewById(R.id.btnPickerOK).performClick();
        View progress = a.findViewById(R.id.progressbar);
        // The progress bar is expected to be hidden once the slots for the picked date have
        // loaded.
        waitFor(() -> progress.getVisibility() == View.GONE);
    }

    /** Reserves slot i of a grid through its sheet and waits for the toast expected. */
    private static void book(RecyclerView grid, int i, String toast) {
        // Opens the slot's sheet from its card and picks the ok item.
        tap(grid, i, R.id.cardView, R.id.ok);
        // Only the latest toast is compared, so a still-current earlier toast with the same text
        // would end the wait at once.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks view viewId of row i, then item itemId of the bottom sheet that opens. */
    private static void tap(RecyclerView list, int i, int viewId, int itemId) {
        row(list, i).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet lists its items in a GridView whose adapter holds MenuItems.
        GridView items = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int p = 0; p < items.getAdapter().getCount(); p++)
            if (((MenuItem) items.getAdapter().getItem(p)).getItemId() == itemId) items.performItemClick(null, p, itemId);
        // Runs the work the click posted, such as a dialog or an activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The booking's notification: the adapters post each under id 0. */
    private Notification notification() {
        // Reads back the notification posted under id 0.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static View row(RecyclerView list, int i) {
        // Measures 1080 px wide with unbounded height and then lays out, so each row gets bound.
        // Without a layout pass findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String label(RecyclerView grid, int i) {
        return ((TextView) row(grid, i).findViewById(R.id.txt1)).getText().toString();
    }

    private static boolean shows(View v, String text) {
        // Searches the view tree depth-first and stops at the first TextView with exactly this
        // text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    // ---------------------------------------------------------------- dates

    /** Saturday-based weekday of YEAR/1/day, as the reserve screen sends it. */
    private static int weekday(int day) {
        // Counts Saturday as 0, so a Wednesday gives 4. This is the Day value sent with each
        // shift.
        DateItem d = new DateItem();
        d.setDate(day, 1, YEAR);
        return d.getIranianDay();
    }

    /** The instant minutes after the start of the Gregorian day that is YEAR/1/day. */
    private static long at(int day, int minutes) {
        // toGregorian gives the start of the Gregorian day, and negative minutes move back, so
        // at(1, -30) is 23:30 on the day before.
        Calendar c = DateItem.toGregorian(YEAR, 1, day);
        c.add(Calendar.MINUTE, minutes);
        return c.getTimeInMillis();
    }
}
