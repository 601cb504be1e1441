package jalrafen.aslani.nobatdehi.nobatdehi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lamudi.phonefield.PhoneInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.Reminder;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.ReminderDatabase;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer account: register, log in, profile, log out, and their checks. */
public class AccountTest extends AppTest {
    /**
     * All activities and helpers in a test share this application, so they read the same databases
     * and session.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void registerFromLoginScreenThenSamePhoneIsRefusedAndSkipLeavesAGuest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLinkToRegisterScreen).performClick();
        // The link starts RegisterActivity, and that intent is what the register screen is built
        // from.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        fillRegister(a, "09358080001", "سارا", "pw 1", "pw 1");
        ((Spinner) a.findViewById(R.id.Areaspinner)).setSelection(7);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btnRegister).performClick();
        // The reply comes back through Volley on the main looper, which waitFor keeps running.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ثبت نام با موفقیت انجام شد.اکنون میتوانید وارد شوید", ShadowToast.getTextOfLatestToast());
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(again, "09358080001", "مینا", "pw2", "pw2");
        again.findViewById(R.id.btnRegister).performClick();
        // A refusal is shown as a snackbar, not a toast, so the wait is on the snackbar's text
        // view.
        waitFor(() -> snackbar(again) != null);
        assertEquals("قبلا با این شماره موبایل ثبت نام کرده اید.", snackbar(again));

        // Continuing as a guest after registering: the drawer shows the guest, not the new account.
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        back.findViewById(R.id.btnSkip).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(back).getNextStartedActivity()).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("کاربر مهمان", ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals("شما وارد حساب کاربری خود نشده اید.", ((TextView) header.findViewById(R.id.TXTemail)).getText().toString());
    }

    @Test
    public void logInStoresUserAndProviderRowsImportsRemindersAndOpensMain() throws Exception {
        // The provider's own account, registered with Persons "1".
        String pUid = register("+989358080002", "pw", "1");
        String pid = new JSONObject(http(AppConfig.URL_REGISTER_PROVIDER, "uid", pUid, "Title", "مطب الف", "Status", "1")).getJSONObject("message").getString("unique_id_Provider");
        http(AppConfig.URL_REGISTER_SERVICEs, "pid", pid, "uid", pUid, "Title", "ویزیت", "Price", "0", "Time", "30");
        // The service's id is read back from the provider's service list.
        String sid = new JSONArray(http(AppConfig.URL_Show_ServiceDetti, "pid", pid)).getJSONObject(0).getString("unique_id_Service");
        String uid = register("+989358080003", "secret", "1");
        // A 30-minute reservation at clock 600 (10:00) on 1405/2/9; logging in turns it into a
        // reminder.
        http(AppConfig.URL_REGISTER_SERVICE_RESERVE, "uid", uid, "pid", pid, "sid", sid, "day", "1405/2/9", "clock", "600", "Time_Srvc", "30");
        // a row an earlier registration on this phone left behind (RegisterActivity stores it without a session)
        new SQLiteHandler(ctx).addUser("سارا", "null", "1", "null", "U0", "+989358080001", "0", 7, 0);

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PhoneInputLayout) a.findViewById(R.id.phone_input_layout)).setPhoneNumber("09358080003");
        ((EditText) a.findViewById(R.id.password)).setText("secret");
        a.findViewById(R.id.btnLogin).performClick();
        // Reminder 1 is the first one added, so its presence means the reservations were imported.
        waitFor(() -> new ReminderDatabase(ctx).getReminder(1) != null);

        assertTrue(new SessionManager(ctx).isLoggedIn());
        // The stored details answer the customer who logged in, not the earlier row with uid U0.
        assertEquals(uid, new SQLiteHandler(ctx).getUserDetails().get("uid"));
        // A customer with no provider profile still gets a provider row, with PID "1".
        assertEquals("1", new SQLiteHandler(ctx).getPROVIDERDetails().get("PID"));
        Reminder r = new ReminderDatabase(ctx).getReminder(1);
        // The title is a fixed prefix followed by the provider's Title as sent at registration.
        assertEquals("وقت ملافات با مطب الف", r.getTitle());
        // The date is reversed to day/month/year. The time is one hour before clock 600: 540
        // minutes, written "9:0" without zero padding.
        assertEquals("9/2/1405", r.getDate());
        assertEquals("9:0", r.getTime());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("کاربر الف", ((TextView) nav.getHeaderView(0).findViewById(R.id.name)).getText().toString());
        // Typed as 0935…, registered as +98935…, and shown without the leading '+'.
        assertEquals("989358080003", ((TextView) nav.getHeaderView(0).findViewById(R.id.TXTemail)).getText().toString());
    }

    @Test
    public void profileIsFilledFromStoredUserAndEditIsSentAndStored() throws Exception {
        String uid = register("+989358080004", "pw", "1");
        logIn(uid, "+989358080004");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_UserProfile);
        // Lets the profile tab attach and fill its fields from the stored user before they are
        // read.
        ShadowLooper.idleMainLooper();

        EditText fname = a.findViewById(R.id.Fname);
        assertEquals("کاربر الف", fname.getText().toString());
        // Persons "1" stored by logIn checks the female button.
        assertTrue(((RadioButton) a.findViewById(R.id.radioFemale)).isChecked());
        assertEquals("989358080004", ((TextView) a.findViewById(R.id.TVphoneNumber)).getText().toString());
        // Area 7 and City 2 stored by logIn are the positions these spinners select.
        assertEquals(7, ((Spinner) a.findViewById(R.id.Areaspinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) a.findViewById(R.id.Cityspinner)).getSelectedItemPosition());

        fname.setText("نرگس");
        ((RadioButton) a.findViewById(R.id.radioMale)).setChecked(true);
        a.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ویرایش شد.", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> user = new SQLiteHandler(ctx).getUserDetails();
        assertEquals("نرگس", user.get("Fname"));
        // Choosing male stores Persons as "0".
        assertEquals("0", user.get("Persons"));
        // City is kept at the stored value, since the edit did not touch it.
        assertEquals("2", user.get("City"));
        assertEquals(uid, user.get("uid"));
    }

    @Test
    public void logOutFromDrawerClearsSessionRowsAndReminders() {
        logIn("U0", "+989358080005");
        // Added after logIn so that logging out has a reminder to delete.
        int id = new ReminderDatabase(ctx).addReminder(new Reminder("وقت ملافات با الف", "9/2/1405", "9:0", "false", "1", "Hour", "false", "R0"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);

        assertFalse(new SessionManager(ctx).isLoggedIn());
        assertTrue(new SQLiteHandler(ctx).getUserDetails().isEmpty());
        assertTrue(new SQLiteHandler(ctx).getPROVIDERDetails().isEmpty());
        assertNull(new ReminderDatabase(ctx).getReminder(id));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerChecksPhoneNameAndPasswords() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A four-digit phone fails before any other field is checked.
        fillRegister(a, "0935", "", "", "");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("شماره تلفن اشتباه است.", phoneError(a));

        fillRegister(a, "09358080006", "", "pw", "pw");
        a.findViewById(R.id.btnRegister).performClick();
        // A valid phone clears the error the earlier click set.
        assertNull(phoneError(a));
        assertEquals("الزامی", ((EditText) a.findViewById(R.id.Fname)).getError().toString());

        fillRegister(a, "09358080006", "سارا", "", "pw");
        a.findViewById(R.id.btnRegister).performClick();
        // The password is reported as required even though the second field is filled.
        assertEquals("الزامی", ((EditText) a.findViewById(R.id.password)).getError().toString());

        fillRegister(a, "09358080006", "سارا", "pw", "pw2");
        a.findViewById(R.id.btnRegister).performClick();
        // A mismatch sets the error on both password fields.
        assertEquals("رمز عبور یکسان نیست", ((EditText) a.findViewById(R.id.password)).getError().toString());
        assertEquals("رمز عبور یکسان نیست", ((EditText) a.findViewById(R.id.password2)).getError().toString());
        // No check above let the screen move on.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void logInChecksPhoneEmptyAndWrongPassword() throws Exception {
        register("+989358080007", "right", "0");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PhoneInputLayout phone = a.findViewById(R.id.phone_input_layout);
        EditText password = a.findViewById(R.id.password);
        phone.setPhoneNumber("12345");
        password.setText("right");
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("شماره تلفن اشتباه است.", phoneError(a));

        phone.setPhoneNumber("09358080007");
        // A password of only a space counts as empty.
        password.setText(" ");
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("رمز عبور را وارد کنید.", password.getError().toString());

        password.setText("wrong");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> snackbar(a) != null);
        // The backend's refusal comes as a snackbar, and the session stays logged out.
        assertEquals("شماره موبایل یا رمز عبور اشتباه است.", snackbar(a));
        assertFalse(new SessionManager(ctx).isLoggedIn());
    }

    private static void fillRegister(RegisterActivity a, String phone, String name, String password, String password2) {
        ((PhoneInputLayout) a.findViewById(R.id.phone_input_layout)).setPhoneNumber(phone);
        ((EditText) a.findViewById(R.id.Fname)).setText(name);
        ((RadioButton) a.findViewById(R.id.radioFemale)).setChecked(true);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        ((EditText) a.findViewById(R.id.password2)).setText(password2);
    }

    /** The logged-in state as LoginActivity leaves it for a customer with no provider profile. */
    private void logIn(String uid, String phone) {
        new SessionManager(ctx).setLogin(true);
        // The field order follows the register form, with uid where the password goes; "null" text
        // marks unset fields.
        new SQLiteHandler(ctx).addUser("کاربر الف", "null", "1", "null", uid, phone, "0", 7, 2);
        // The provider row a customer gets: PID "1", with every other field the text "null".
        new SQLiteHandler(ctx).addProvider("1", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null");
    }

    private static String phoneError(Activity a) {
        // The phone layout's first child is the EditText that carries the error.
        CharSequence e = ((EditText) ((ViewGroup) a.findViewById(R.id.phone_input_layout)).getChildAt(0)).getError();
        return e == null ? null : e.toString();
    }

    private static String snackbar(Activity a) {
        TextView t = a.findViewById(R.id.snackbar_text);
        // No snackbar view exists until one has been shown.
        return t == null ? null : t.getText().toString();
    }

    /** Registers a customer on the backend as RegisterActivity sends it; returns the uid. */
    private static String register(String phone, String password, String persons) throws Exception {
        // Area "7" and City "0" are sent as text; the uid is read from user.unique_id.
        return new JSONObject(http(AppConfig.URL_REGISTER, "Fname", "کاربر الف", "Lname", "null", "Persons", persons, "Email", "null",
                "Password", password, "PNumber", phone, "MeliCode", "0", "Area", "7", "City", "0"))
                .getJSONObject("user").getString("unique_id");
    }
}
