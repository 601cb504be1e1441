/*
 * Keeps a single logged-in flag in the app's private shared preferences file, so it outlives the
 * process. The constructor opens the file and one editor, setLogin writes through that editor, and
 * isLoggedIn reads straight from the preferences.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {
    private static String TAG = SessionManager.class.getSimpleName();
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static final String PREF_NAME = "NobatDehi";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    public SessionManager(Context context){
        // MODE_PRIVATE limits this preferences file to the app itself.
        pref = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor = pref.edit();
    }
    public void setLogin(boolean isLoggedIn){
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        // commit writes to disk synchronously and blocks until done, so isLoggedIn sees the new
        // value as soon as setLogin returns.
        editor.commit(); //save
        Log.d(TAG, "User login session modified!");
    }
    public boolean isLoggedIn(){
        // The false default means a fresh install, or any run before setLogin has been called,
        // counts as logged out.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

}
