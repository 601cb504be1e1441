/*
 * Robolectric tests for a provider's services tab and weekly program tab, and for the reservation
 * slots a customer gets from them. The fields uid and pid are created by provider(), which
 * registers a user and a provider on the backend, stores them locally and sets the login flag.
 * Helpers such as service and shift write straight to the backend, and providerTab builds
 * MainActivity afterwards, so the tab loads that data. UI actions are followed by main-looper
 * idles, and results are checked both on screen and by querying the backend, where an empty list
 * reads "[]".
 */
package jalrafen.aslani.nobatdehi.nobatdehi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitavo.sundatepicker.components.DateItem;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ReserveActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/** A provider's services tab, weekly program tab and the slots a customer then sees. */
public class ProviderServicesProgramTest extends AppTest {
    /**
     * provider() sets these fields once, and JUnit makes a new instance for each test, so every
     * test gets its own provider.
     */
    private String uid, pid;

    @Test
    public void addServiceReloadsTheList() {
        MainActivity a = providerTab(R.id.tab_services);
        a.findViewById(R.id.btnAddService).performClick();
        // The latest dialog is the add-service dialog opened by btnAddService.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtTitle)).setText("ویزیت");
        ((EditText) d.findViewById(R.id.txtTime)).setText("20");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView list = a.findViewById(R.id.recyclerViewSer);
        // The list reloads from the backend and then shows the one new service.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("اطلاعات شما با موفقیت ثبت شد.", ShadowToast.getTextOfLatestToast());
        assertEquals("ویزیت", card(list).<TextView>findViewById(R.id.textViewTitle).getText().toString());
    }

    @Test
    public void addServiceReplyAfterLeavingTheTabIsDropped() {
        MainActivity a = providerTab(R.id.tab_services);
        a.findViewById(R.id.btnAddService).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtTitle)).setText("ویزیت");
        ((EditText) d.findViewById(R.id.txtTime)).setText("20");
        leaveBeforeReply(a, R.id.tab_profile, "req_register", () -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void addServiceChecksTitleAndLength() {
        MainActivity a = providerTab(R.id.tab_services);
        // The three cases share an index: an empty title, an empty length, and a length of zero.
        String[] times = {"30", "", "0"};
        String[] titles = {"", "ویزیت", "ویزیت"};
        String[] errors = {"عنوان خدمت را وارد کنید.", "مدت زمان خدمت را وارد کنید.", "زمان باید بیشتر از صفر دقیقه باشد."};
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.btnAddService).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText title = d.findViewById(R.id.txtTitle), time = d.findViewById(R.id.txtTime);
            title.setText(titles[i]);
            time.setText(times[i]);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the empty-title case reports its error on the title field, and the other two
            // report on the length field.
            assertEquals(errors[i], String.valueOf((i == 0 ? title : time).getError()));
        }
        // The backend still has no services for this provider, so none of the three cases was
        // sent.
        assertEquals("[]", http(AppConfig.URL_Show_ServiceDetti + "?pid=" + pid + "&uid=" + uid));
    }

    @Test
    public void editServiceFromItsSheet() {
        // The service is seeded on the backend before the tab opens, so the first load already
        // shows it.
        service("ویزیت", "20");
        MainActivity a = providerTab(R.id.tab_services);
        RecyclerView list = a.findViewById(R.id.recyclerViewSer);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        sheetItem(card(list), R.id.Edite);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtTime)).setText("");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When editing, an empty length is reported by a toast rather than by a field error.
        assertEquals("مدت زمان خدمت را وارد کنید.", ShadowToast.getTextOfLatestToast());

        sheetItem(card(list), R.id.Edite);
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtTitle)).setText("مشاوره");
        ((EditText) d.findViewById(R.id.txtTime)).setText("45");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The count stays at 1, so the edit replaced the service instead of adding another.
        waitFor(() -> "ویرایش شد.".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        assertEquals("مشاوره", card(list).<TextView>findViewById(R.id.textViewTitle).getText().toString());
        assertEquals("45", card(list).<TextView>findViewById(R.id.textViewTime).getText().toString());
    }

    @Test
    public void deleteServiceAfterTheWarning() {
        service("ویزیت", "20");
        MainActivity a = providerTab(R.id.tab_services);
        RecyclerView list = a.findViewById(R.id.recyclerViewSer);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        sheetItem(card(list), R.id.Delete);
        // Deleting first shows a warning dialog, and only its positive action sends the delete.
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("توجه", warning.getTitleView().getText().toString());
        warning.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> "با موفقیت حذف شد.".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 0);
        // The backend list for this provider is empty after the delete.
        assertEquals("[]", http(AppConfig.URL_Show_ServiceDetti + "?pid=" + pid + "&uid=" + uid));
    }

    @Test
    public void setShiftRewritesTheDayAndLoadsAgainWhenTheTabOpens() {
        MainActivity a = providerTab(R.id.tab_program);
        // This picks 8:30 to 12:00 for the first shift of day 2.
        pickRange(a, R.id.btnDay2Shift1, 8, 30, 12, 0);
        TextView shift = a.findViewById(R.id.btnDay2Shift1);
        waitFor(() -> "عملیات با موفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));
        // Minutes are shown without padding, so 12:00 appears as "12:0".
        assertEquals("8:30\n12:0", shift.getText().toString());

        ((BottomNavigationView) a.findViewById(R.id.navigation2)).setSelectedItemId(R.id.tab_services);
        ((BottomNavigationView) a.findViewById(R.id.navigation2)).setSelectedItemId(R.id.tab_program);
        shadowOf(Looper.getMainLooper()).idle();
        // The button is looked up again after the switch, and the shift must reappear from the
        // server.
        TextView again = a.findViewById(R.id.btnDay2Shift1);
        waitFor(() -> again.getText().toString().equals("8:30\n12:0"));
    }

    @Test
    public void shiftReplyAfterLeavingTheTabIsDropped() {
        MainActivity a = providerTab(R.id.tab_program);
        leaveBeforeReply(a, R.id.tab_profile, "req_WeekProgram", () -> pickRange(a, R.id.btnDay6Shift1, 9, 0, 11, 0));
    }

    @Test
    public void shiftStartingAtOrAfterItsEndGivesTheErrorAndSendsNothing() {
        MainActivity a = providerTab(R.id.tab_program);
        // A start equal to the end, 12:00 to 12:00, counts as starting at or after the end.
        pickRange(a, R.id.btnDay3Shift1, 12, 0, 12, 0);
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("خطا", error.getTitleView().getText().toString());
        // No progress bar and no stored program show that nothing was sent.
        assertEquals(View.GONE, a.findViewById(R.id.progressbar).getVisibility());
        assertEquals("[]", http(AppConfig.URL_ShowProgramByUID_pid + "?pid=" + pid + "&uid=" + uid));
    }

    @Test
    public void longPressDeletesTheShiftAndTheLaterOnesOfThatDay() {
        // Times are minutes from midnight: 480 is 8:00, 600 is 10:00, 840 is 14:00 and 900 is
        // 15:00. Day 5 stays as a control.
        shift(4, 1, 480, 600);
        shift(4, 2, 840, 900);
        shift(5, 1, 480, 600);
        MainActivity a = providerTab(R.id.tab_program);
        TextView first = a.findViewById(R.id.btnDay4Shift1), second = a.findViewById(R.id.btnDay4Shift2);
        // The second shift of day 4 shows as "14:0\n15:0" once loaded.
        waitFor(() -> second.getText().toString().equals("14:0\n15:0"));

        first.performLongClick();
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("توجه", question.getTitleView().getText().toString());
        question.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> "با موفقیت حذف شد.".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting shift 1 of day 4 also clears shift 2 of that day, while day 5 keeps
        // "8:0\n10:0".
        assertEquals("", first.getText().toString());
        assertEquals("", second.getText().toString());
        assertEquals("8:0\n10:0", a.<TextView>findViewById(R.id.btnDay5Shift1).getText().toString());
    }

    @Test
    public void customerSeesTheSlotsOfTheShiftsAndServiceLength() throws Exception {
        provider();
        service("ویزیت", "30");
        // The reply is a one-element array, and its brackets are stripped so that the element can
        // be parsed as an object.
        JSONObject s = new JSONObject(http(AppConfig.URL_Show_ServiceDetti + "?pid=" + pid + "&uid=" + uid).replaceAll("^\\[|\\]$", ""));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReserveActivity.class)
                .putExtra("sid", s.getString("unique_id_Service")).putExtra("pid", pid).putExtra("uid", uid)
                .putExtra("time", s.getString("Time_Srvc"));
        ReserveActivity r = Robolectric.buildActivity(ReserveActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker fragment is registered under an empty tag.
        View picker = r.getSupportFragmentManager().findFragmentByTag("").getView();
        int year = ((NumberPicker) picker.findViewById(R.id.npYear)).getMaxValue();
        ((NumberPicker) picker.findViewById(R.id.npYear)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.npDay)).setValue(10);
        // DateItem gives the Iranian weekday of the chosen date, so the shifts are seeded for
        // exactly that day, before OK asks for the slots.
        DateItem date = new DateItem();
        date.setDate(10, 1, year);
        shift(date.getIranianDay(), 1, 480, 600);
        shift(date.getIranianDay(), 2, 840, 900);
        picker.findViewById(R.id.btnPickerOK).performClick();

        RecyclerView first = r.findViewById(R.id.recy_view1), second = r.findViewById(R.id.recy_view2);
        waitFor(() -> second.getAdapter() != null && r.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        // With 30-minute services, 8:00–10:00 gives 120/30 = 4 slots and 14:00–15:00 gives 60/30 =
        // 2.
        assertEquals(4, first.getAdapter().getItemCount());
        assertEquals(2, second.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** A user and its provider row made in the backend, and stored as LoginActivity stores them. */
    private void provider() {
        // An existing pid means this instance already has its provider, so nothing is registered
        // twice.
        if (pid != null) return;
        String phone = "+98913" + (System.nanoTime() % 10000000);
        try {
            uid = new JSONObject(http(AppConfig.URL_REGISTER, "Fname", "سارا", "Lname", "احمدی", "Persons", "1",
                    "Email", "s@example.com", "PNumber", phone, "Password", "1234", "MeliCode", "0", "Area", "31", "City", "1"))
                    .getJSONObject("user").getString("unique_id");
            // The created provider comes back under "message", and its unique_id_Provider becomes
            // pid.
            pid = new JSONObject(http(AppConfig.URL_REGISTER_PROVIDER, "uid", uid, "Title", "مطب", "description", "عمومی",
                    "MNumber", phone, "Address", "تهران", "Status", "1", "GPS", "35.7,51.4"))
                    .getJSONObject("message").getString("unique_id_Provider");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Context c = RuntimeEnvironment.getApplication();
        SQLiteHandler db = new SQLiteHandler(c);
        db.addUser("سارا", "احمدی", "1", "s@example.com", uid, phone, "0", 31, 1);
        // The local rows mirror what was registered, with Image1 named uid + ".WEBP".
        db.addProvider(pid, "مطب", "عمومی", uid + ".WEBP", "null", "null", "null", phone, "null", "null", "تهران", "1", "35.7,51.4");
        new SessionManager(c).setLogin(true);
    }

    /** MainActivity switched to the provider bar from the drawer, then its tab {@code tab}. */
    private MainActivity providerTab(int tab) {
        provider();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This selects the same menu item the drawer would.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Provider));
        ((BottomNavigationView) a.findViewById(R.id.navigation2)).setSelectedItemId(tab);
        // One idle commits both the switch to provider mode and the tab change.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void service(String title, String time) {
        provider();
        http(AppConfig.URL_REGISTER_SERVICEs, "pid", pid, "uid", uid, "Title", title, "Price", "", "Time", time);
    }

    private void shift(int day, int n, int start, int end) {
        provider();
        // Parameter names carry the shift number, for example n=2 sends
        // TAG=SHIFTE2&TimeStart2=840&TimeEnd2=900.
        http(AppConfig.URL_PROGRAM_API + "?uid=" + uid + "&pid=" + pid + "&Day=" + day + "&TAG=SHIFTE" + n
                + "&TimeStart" + n + "=" + start + "&TimeEnd" + n + "=" + end);
    }

    /** The first card of the services grid, laid out. */
    private static View card(RecyclerView list) {
        // Without measure and layout there is no view holder, and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the card, then item {@code id} in the bottom sheet it opens. */
    private static void sheetItem(View card, int id) {
        card.findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet's entries are the first AdapterView found in the latest dialog's
        // window.
        AdapterView<?> items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class);
        for (int p = 0; p < items.getCount(); p++) {
            Object item = items.getItemAtPosition(p);
            // Only the entry whose MenuItem id matches is clicked, and with a null view.
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == id) items.performItemClick(null, p, id);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens shift button {@code button}'s range picker, sets start and end, and presses OK. */
    private static void pickRange(MainActivity a, int button, int h1, int m1, int h2, int m2) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The range picker is a platform DialogFragment, so it is found through
        // getFragmentManager, not the support manager.
        Dialog d = ((DialogFragment) a.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        View root = d.getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("hourStart")).setValue(h1);
        ((NumberPicker) root.findViewWithTag("minuteStart")).setValue(m1);
        ((NumberPicker) root.findViewWithTag("hourEnd")).setValue(h2);
        ((NumberPicker) root.findViewWithTag("minuteEnd")).setValue(m2);
        root.findViewWithTag("ok").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T find(View v, Class<T> type) {
        // The search is depth-first and returns the first match, or null when the tree has none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }
}
