/*
 * Robolectric tests that drive the provider's customers tab in MainActivity and the walk-in
 * booking screen ManagerCustomersActivity against the backend behind the AppConfig URLs. The
 * @Before method creates the provider, its service, its programs and the bookings through the
 * inherited http helper. It then writes the matching local rows and login session, so the screens
 * load that provider's data. Each test works the screen through clicks, the date picker and the
 * bottom sheet, then checks views, started intents, toasts or the stored bookings. The helpers
 * idle the main looper around every step, so posted work and dialogs are in place before anything
 * is read.
 */
package jalrafen.aslani.nobatdehi.nobatdehi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mitavo.sundatepicker.components.DateItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.ShamsiCalendar.ChangeDate;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ManagerCustomersActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The provider's customers tab: a provider whose program has 9:00-12:00 today and
 * tomorrow, a customer with an account booked today at 10:00 and tomorrow at 9:00 (30 minutes),
 * and a walk-in the provider booked today at 11:00 (20 minutes).
 */
public class ProviderCustomersTest extends AppTest {
    /**
     * Local-format phone shared by every walk-in booking; unlike the registered phones it has no
     * +98 prefix.
     */
    private static final String WALK_IN_PHONE = "09121110000";
    private String pid, customer, customerPhone, walkIn;
    private DateItem today, tomorrow;

    @Before
    public void providerWithCustomersOnTwoDays() throws Exception {
        // Microseconds modulo one million, zero-padded to six digits. For example, nanoTime
        // 123456789012 gives 123456789, then 456789. Each run therefore registers fresh phones and
        // names.
        String unique = String.format("%06d", System.nanoTime() / 1000 % 1000000);
        // The provider's and the customer's numbers differ only in the digit after +98913, so they
        // never clash within a run.
        String phone = "+989130" + unique;
        customerPhone = "+989131" + unique;
        // Persons "1" registers the provider's own user; the customer below uses "0".
        String uid = register("Sara", "1", phone);
        // The provider id comes back inside the response's "message" object.
        JSONObject provider = new JSONObject(http(AppConfig.URL_REGISTER_PROVIDER, "uid", uid, "Title", "Clinic " + phone,
                "description", "d", "Image1", uid + ".WEBP", "Image2", "null", "Image3", "null", "Image4", "null",
                "MNumber", phone, "PNumber", "", "License", "", "Address", "a", "Status", "1", "GPS", "")).getJSONObject("message");
        pid = provider.getString("unique_id_Provider");
        // A single 30-minute service, so index 0 of the service list below is that service.
        http(AppConfig.URL_REGISTER_SERVICEs, "pid", pid, "uid", uid, "Title", "Visit", "Price", "", "Time", "30");
        String sid = new JSONArray(http(AppConfig.URL_Show_ServiceDetti + "?pid=" + pid + "&uid=" + uid)).getJSONObject(0).getString("unique_id_Service");
        today = new DateItem();
        tomorrow = day(1);
        // Times are minutes from midnight: 540 is 9:00 and 720 is 12:00, as shift 1 of each day.
        for (DateItem d : new DateItem[]{today, tomorrow})
            http(AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + d.getIranianDay() + "&TAG=SHIFTE1&TimeStart1=540&TimeEnd1=720");
        customer = "Reza" + unique;
        String cuid = register(customer, "0", customerPhone);
        // 600 is 10:00 today and 540 is 9:00 tomorrow, each 30 minutes long.
        for (String[] booking : new String[][]{{ymd(today), "600"}, {ymd(tomorrow), "540"}})
            http(AppConfig.URL_REGISTER_SERVICE_RESERVE, "uid", cuid, "sid", sid, "pid", pid, "day", booking[0],
                    "clock", booking[1], "Time_Srvc", "30", "Today", ymd(today));
        walkIn = "Walkin" + unique;
        // Clock 660 is 11:00, lasting 20 minutes. The sid marker is used as it stands in place of
        // a real service id.
        http(AppConfig.URL_RESERV_CUSTOMER, "Fname", walkIn, "Lname", "", "PNumber", WALK_IN_PHONE, "sid", "sabtTavasoteProvider",
                "pid", pid, "day", ymd(today), "clock", "660", "Time_Srvc", "20");
        // The provider's local rows and session, as LoginActivity writes them.
        Context context = RuntimeEnvironment.getApplication();
        SQLiteHandler db = new SQLiteHandler(context);
        // The 7 and 3 repeat the Area and City that register sends; uid and phone must match the
        // server rows so the screens ask for this provider.
        db.addUser("Sara", "null", "1", "null", uid, phone, "0", 7, 3);
        db.addProvider(pid, "Clinic " + phone, "d", uid + ".WEBP", "null", "null", "null", phone, "", "", "a", "1", "");
        new SessionManager(context).setLogin(true);
    }

    @Test
    public void chartCountsVisitorsPerDayFromTodayOrAPickedDate() {
        MainActivity main = openCustomersTab();
        assertEquals("امروز :\n" + ChangeDate.getDayMounthYear(), text(main, R.id.tvCurentDate));
        BarChart chart = (BarChart) main.findViewById(R.id.chart);
        View progress = main.findViewById(R.id.progressbar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        // The default window is 7 days from today. Today has 2 bookings (the customer at 10:00 and
        // the walk-in at 11:00), tomorrow 1 (the customer at 9:00), and the other five days none.
        assertBars(chart, ymd(today), 2, 1, 0, 0, 0, 0, 0);

        // One press takes the counter from its starting 7 to 8.
        main.findViewById(R.id.btnPlus).performClick();
        assertEquals("8", text(main, R.id.ETchandROZbad));
        // Eight presses would reach 0 from 8, but the counter stops at 1.
        for (int i = 0; i < 8; i++) main.findViewById(R.id.btnMinas).performClick();
        assertEquals("1", text(main, R.id.ETchandROZbad));
        // The counter goes to 2, so after picking tomorrow the chart shows tomorrow (1 booking)
        // and the next day (0).
        main.findViewById(R.id.btnPlus).performClick();
        main.findViewById(R.id.btnTarikh).performClick();
        pick(main.getSupportFragmentManager(), tomorrow);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(ymd(tomorrow), text(main, R.id.btnTarikh));
        assertBars(chart, ymd(tomorrow), 1, 0);
    }

    @Test
    public void chartTakesTheCountersTopOf366Days() {
        MainActivity main = openCustomersTab();
        View progress = main.findViewById(R.id.progressbar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        // There are 360 presses from i = 7 to 366, which would take the starting 7 to 367; reading
        // 366 shows the counter tops out there.
        for (int i = 7; i <= 366; i++) main.findViewById(R.id.btnPlus).performClick();
        assertEquals("366", text(main, R.id.ETchandROZbad));
        main.findViewById(R.id.btnTarikh).performClick();
        pick(main.getSupportFragmentManager(), today);
        waitFor(() -> progress.getVisibility() == View.GONE);
        // One bar per day of the 366-day window.
        assertEquals(366, ((BarChart) main.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
    }

    // A screen that leaves less room under the chart than the day's three cards take.
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void dayListShowsItsCustomersToCallOrText() {
        // Clock 690 is 11:30, giving today a third card after the 10:00 and 11:00 bookings.
        http(AppConfig.URL_RESERV_CUSTOMER, "Fname", "Third", "Lname", "", "PNumber", WALK_IN_PHONE, "sid", "sabtTavasoteProvider",
                "pid", pid, "day", ymd(today), "clock", "690", "Time_Srvc", "20");
        MainActivity main = openCustomersTab();
        RecyclerView list = customers(main, 3);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("آقای " + customer, text(first, R.id.txtTitle));
        assertEquals(customerPhone, text(first, R.id.txtNumber));
        assertEquals(ymd(today), text(first, R.id.txtDay));
        // The clock shows hour and minute unpadded: 600 minutes gives "10:0".
        assertEquals("10:0", text(first, R.id.txtClock));
        assertEquals("30", text(first, R.id.txtTimeSer));
        // Bookings the provider entered carry this suffix after the name instead of a title
        // prefix.
        assertEquals(walkIn + "\n  (ثبت شده توسط شما) ", text(second, R.id.txtTitle));
        assertEquals(WALK_IN_PHONE, text(second, R.id.txtNumber));
        assertEquals("11:0", text(second, R.id.txtClock));
        assertEquals("20", text(second, R.id.txtTimeSer));

        // Tapping a card opens the bottom sheet that choose works through.
        first.findViewById(R.id.cardView).performClick();
        choose(R.id.call);
        Intent call = shadowOf(main).getNextStartedActivity();
        // The call item starts an ACTION_VIEW intent on a tel: URI, not ACTION_CALL.
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:" + customerPhone, call.getDataString());
        second.findViewById(R.id.cardView).performClick();
        choose(R.id.sms);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(WALK_IN_PHONE, sms.getStringExtra("address"));

        // Day 2 has no program and no bookings, so the list empties and the Cardnull card appears.
        // The same RecyclerView instance is checked afterwards.
        main.findViewById(R.id.btnDate).performClick();
        pick(main.getSupportFragmentManager(), day(2));
        View empty = main.findViewById(R.id.Cardnull);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(ymd(day(2)), text(main, R.id.btnDate));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void cancellingABookingReloadsTheList() {
        MainActivity main = openCustomersTab();
        RecyclerView list = customers(main, 2);
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        choose(R.id.remove);
        // Removing the first card (the customer's 10:00) leaves only the walk-in after the reload.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("با موفقیت حذف شد.", ShadowToast.getTextOfLatestToast());
        // The rows are laid out again, so child 0 is the remaining booking.
        laidOut(list);
        assertEquals(walkIn + "\n  (ثبت شده توسط شما) ", text(list.getChildAt(0), R.id.txtTitle));
    }

    @Test
    public void walkInIsBookedOnAFreeSlotOfThePickedDay() throws Exception {
        MainActivity main = openCustomersTab();
        main.findViewById(R.id.btnAddCu).performClick();
        ManagerCustomersActivity manager = Robolectric.buildActivity(ManagerCustomersActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // OK stays disabled until a date is picked.
        assertFalse(manager.findViewById(R.id.btnOK).isEnabled());
        // No btnDate click is made here, so the screen must open with its date picker already
        // showing.
        pick(manager.getSupportFragmentManager(), today);
        assertEquals(ymd(today), text(manager, R.id.btnDate));
        ((EditText) manager.findViewById(R.id.edtName)).setText("Ali");
        ((EditText) manager.findViewById(R.id.edtPnumber)).setText("09125550000");
        ((EditText) manager.findViewById(R.id.edtLTimeSlice)).setText("10");
        // A slice length of 10 minutes is entered before OK.
        manager.findViewById(R.id.btnOK).performClick();

        RecyclerView slots = (RecyclerView) manager.findViewById(R.id.recy_view1);
        waitFor(() -> slots.getAdapter() != null);
        laidOut(slots);
        // 9:00-12:00 in 10-minute slots, more rows than the screen holds: the customer's 10:00-10:30
        // and the walk-in's 11:00-11:20 are taken.
        String[] shown = {"9:0", "9:10", "9:20", "9:30", "9:40", "9:50", "...", "...", "...",
                "10:30", "10:40", "10:50", "...", "...", "11:20", "11:30", "11:40", "11:50"};
        // 9:00-12:00 gives 180 minutes, or 18 ten-minute rows. The customer's 30 minutes take
        // 10:00, 10:10 and 10:20, and the walk-in's 20 minutes take 11:00 and 11:10.
        assertEquals(shown.length, slots.getAdapter().getItemCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], text(slots.getChildAt(i), R.id.txt1));
            assertEquals(!shown[i].equals("..."), slots.getChildAt(i).findViewById(R.id.cardView).isEnabled());
        }
        // Row 1 is 9:10, which is 550 minutes, the clock checked on the stored booking below.
        slots.getChildAt(1).findViewById(R.id.cardView).performClick();
        choose(R.id.ok);
        waitFor(manager::isFinishing);
        assertEquals("با موفقیت ثبت شد.", ShadowToast.getTextOfLatestToast());
        // At 550, Ali is the earliest of the day's bookings, ahead of 600 and 660, and he is
        // expected at index 0.
        JSONArray day = new JSONArray(http(AppConfig.URL_SHOWRESERVE_BY_SID + "?pid=" + new SQLiteHandler(manager).getPROVIDERDetails().get("PID") + "&Day=" + ymd(today)));
        JSONObject booked = day.getJSONObject(0);
        assertEquals("Ali", booked.getString("Fname"));
        assertEquals("09125550000", booked.getString("PNumber"));
        assertEquals("550", booked.getString("clock"));
        assertEquals("10", booked.getString("Time_Srvc"));
    }

    @Test
    public void aTakenSlotsHolderReusedForAFreeSlotIsFreeAgain() {
        Context context = RuntimeEnvironment.getApplication();
        String uid = new SQLiteHandler(context).getUserDetails().get("uid");
        // Shift 2 is 780-840 (13:00-14:00) and shift 3 is 900-960 (15:00-16:00), both today.
        for (String shift : new String[]{"2&TimeStart2=780&TimeEnd2=840", "3&TimeStart3=900&TimeEnd3=960"})
            http(AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + today.getIranianDay() + "&TAG=SHIFTE" + shift);
        // A 30-minute booking at each shift's start takes the first 30-minute row of shifts 2 and
        // 3.
        for (String clock : new String[]{"780", "900"})
            http(AppConfig.URL_RESERV_CUSTOMER, "Fname", "Taken", "Lname", "", "PNumber", WALK_IN_PHONE, "sid", "sabtTavasoteProvider",
                    "pid", pid, "day", ymd(today), "clock", clock, "Time_Srvc", "30");
        ManagerCustomersActivity manager = walkInSlotsOfToday();

        // Shift 1 has 9:00-12:00 with 10:00 taken (row 2); shifts 2 and 3 have their first row taken.
        int[] grids = {R.id.recy_view1, R.id.recy_view2, R.id.recy_view3}, taken = {2, 0, 0};
        for (int g = 0; g < 3; g++) {
            RecyclerView slots = (RecyclerView) manager.findViewById(grids[g]);
            waitFor(() -> slots.getAdapter() != null);
            laidOut(slots);
            // In 30-minute slices shift 1 reads 9:00, 9:30, 10:00, and so on, so its taken row 2
            // is the customer's 10:00.
            CardView card = (CardView) slots.getChildAt(taken[g]);
            assertEquals(Color.parseColor("#DA4336"), card.getCardBackgroundColor().getDefaultColor());
            // The taken row's holder is bound again at position 1, a free row, as when a holder is
            // recycled. It must lose the taken colour and disabled state along with the text.
            slots.getAdapter().onBindViewHolder(slots.getChildViewHolder(card), 1);
            assertEquals(text(slots.getChildAt(1), R.id.txt1), text(card, R.id.txt1));
            assertTrue(card.isEnabled());
            assertEquals(context.getColor(R.color.slot_free), card.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void walkInNeedsANameAndANonZeroLength() {
        ManagerCustomersActivity manager = Robolectric.buildActivity(ManagerCustomersActivity.class).setup().get();
        pick(manager.getSupportFragmentManager(), today);
        EditText name = (EditText) manager.findViewById(R.id.edtName), length = (EditText) manager.findViewById(R.id.edtLTimeSlice);
        length.setText("30");
        manager.findViewById(R.id.btnOK).performClick();
        // No name was entered; the length of 30 alone is not enough.
        assertTrue(shows(manager, "موارد بالا را تکمیل کنید."));
        snackbarGone();
        name.setText("Ali");
        length.setText("0");
        manager.findViewById(R.id.btnOK).performClick();
        assertTrue(shows(manager, "زمان باید بزرگتر از صفر باشد."));
        snackbarGone();
        // A length beyond int range gets the same message as an empty field, not the zero-length
        // one.
        length.setText("99999999999");
        manager.findViewById(R.id.btnOK).performClick();
        assertTrue(shows(manager, "موارد بالا را تکمیل کنید."));
        snackbarGone();
        length.setText("");
        manager.findViewById(R.id.btnOK).performClick();
        assertTrue(shows(manager, "موارد بالا را تکمیل کنید."));
        // No failed attempt may load the slot grid.
        assertNull(((RecyclerView) manager.findViewById(R.id.recy_view1)).getAdapter());
    }

    @Test
    public void walkInSlotsOfASecondDayShowNoneOfTheFirstDays() {
        DateItem later = day(2);
        // The later day has a single shift, 840-900 (14:00-15:00), which gives 2 thirty-minute
        // rows.
        http(AppConfig.URL_PROGRAM_API + "?uid=" + new SQLiteHandler(RuntimeEnvironment.getApplication()).getUserDetails().get("uid")
                + "&pid=" + pid + "&Day=" + later.getIranianDay() + "&TAG=SHIFTE2&TimeStart2=840&TimeEnd2=900");
        ManagerCustomersActivity manager = walkInSlotsOfToday();
        RecyclerView first = (RecyclerView) manager.findViewById(R.id.recy_view1);
        waitFor(() -> first.getAdapter() != null);

        // The later day has only the second shift.
        manager.findViewById(R.id.btnDate).performClick();
        pick(manager.getSupportFragmentManager(), later);
        manager.findViewById(R.id.btnOK).performClick();
        RecyclerView second = (RecyclerView) manager.findViewById(R.id.recy_view2);
        waitFor(() -> second.getAdapter() != null);
        assertEquals(2, second.getAdapter().getItemCount());
        // Showing the later day clears shift 1's grid, which that day does not have.
        assertNull(first.getAdapter());
    }

    // ---------------------------------------------------------------- helpers

    /** The walk-in screen on today, asked for 30-minute slots for Ali. */
    private ManagerCustomersActivity walkInSlotsOfToday() {
        ManagerCustomersActivity manager = Robolectric.buildActivity(ManagerCustomersActivity.class).setup().get();
        pick(manager.getSupportFragmentManager(), today);
        ((EditText) manager.findViewById(R.id.edtName)).setText("Ali");
        ((EditText) manager.findViewById(R.id.edtLTimeSlice)).setText("30");
        // OK starts loading the slots; callers wait for each grid's adapter themselves.
        manager.findViewById(R.id.btnOK).performClick();
        return manager;
    }

    private MainActivity openCustomersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The provider item is selected first, then the customers tab of the bottom navigation;
        // idling runs the fragment work both selections post.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Provider));
        ((BottomNavigationView) main.findViewById(R.id.navigation2)).setSelectedItemId(R.id.tab_customers);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static RecyclerView customers(MainActivity main, int count) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        // Waits for the expected count, not just an adapter, since the list may first be set
        // before the bookings arrive.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        laidOut(list);
        return list;
    }

    private static void assertBars(BarChart chart, String firstDay, int... counts) {
        // Entry i is the count for the i-th day, and the label at x = 0 is the first day of the
        // window.
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(counts.length, bars.getEntryCount());
        for (int i = 0; i < counts.length; i++) assertEquals(counts[i], (int) bars.getEntryForIndex(i).getY());
        assertEquals(firstDay, chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
    }

    /** Sets the open date picker to {@code d} and presses its OK. */
    private static void pick(FragmentManager fragments, DateItem d) {
        // Idles first so the picker's fragment is committed and its view exists.
        shadowOf(getMainLooper()).idle();
        View picker = fragments.findFragmentByTag("").getView();
        ((NumberPicker) picker.findViewById(R.id.npYear)).setValue(d.getYear());
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(d.getMonth());
        ((NumberPicker) picker.findViewById(R.id.npDay)).setValue(d.getDay());
        picker.findViewById(R.id.btnPickerOK).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the item {@code id} of the bottom sheet that is showing. */
    private static void choose(int id) {
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = find(sheet.getWindow().getDecorView(), GridView.class);
        // Every grid item is checked; entries that are not MenuItems are skipped, and each item
        // with the id is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (grid.getAdapter().getItem(i) instanceof MenuItem && ((MenuItem) grid.getAdapter().getItem(i)).getItemId() == id)
                grid.performItemClick(null, i, id);
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first in child order; returns the first match, or null when the tree has none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Whether a view of the activity (a Snackbar's text among them) shows {@code text} within 5 s. */
    private static boolean shows(android.app.Activity activity, String text) {
        // Fifty polls 100 ms apart give the 5 seconds.
        for (int i = 0; i < 50; i++) {
            if (shows(activity.getWindow().getDecorView(), text)) return true;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return false;
    }

    /**
     * Lets the Snackbar that shows time out (LENGTH_LONG), so the next one is shown from idle: under
     * Robolectric a Snackbar that replaces a showing one is now and then never drawn.
     */
    private static void snackbarGone() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static boolean shows(View v, String text) {
        // isShown also needs every ancestor visible, so text in a hidden view does not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Lets the window lay the screen out, then checks that list laid out every row, each attached and within it. */
    private static void laidOut(RecyclerView list) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Equal counts mean every row exists as a child at once, none recycled off the screen.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++)
            assertTrue(list.getChildAt(i).isAttachedToWindow() && list.getChildAt(i).getBottom() <= list.getHeight());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static DateItem day(int fromToday) {
        // Calendar.add rolls over month and year ends. toJalali's three parts are passed to
        // setDate in reverse order.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        int[] j = DateItem.toJalali(c);
        DateItem d = new DateItem();
        d.setDate(j[2], j[1], j[0]);
        return d;
    }

    private static String ymd(DateItem d) {
        // No zero padding, so month 3 and day 7 end the string with "/3/7".
        return d.getYear() + "/" + d.getMonth() + "/" + d.getDay();
    }

    /**
     * Returns the server's unique_id for the new user; Lname and Email are sent as the text
     * "null".
     */
    private static String register(String name, String persons, String phone) throws Exception {
        return new JSONObject(http(AppConfig.URL_REGISTER, "Fname", name, "Lname", "null", "Persons", persons, "Email", "null",
                "Password", "pw", "PNumber", phone, "MeliCode", "0", "Area", "7", "City", "3")).getJSONObject("user").getString("unique_id");
    }
}
