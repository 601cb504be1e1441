/*
 * Application class that, when the process starts, stores itself in a static field and sets the
 * default font Calligraphy applies to wrapped contexts. It also hands out one Volley request
 * queue, created on first use, for requests from anywhere in the app.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import jalrafen.aslani.nobatdehi.R;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppControllerANDfonts extends Application {
    private static AppControllerANDfonts mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DejaVuSans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static synchronized AppControllerANDfonts getInstance() {
        return mInstance;
    }

    /** The app's one request queue, started on first use and kept for the life of the process. */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets the whole group be cancelled later through the queue's cancelAll.
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
