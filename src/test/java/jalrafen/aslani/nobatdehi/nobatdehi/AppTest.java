package jalrafen.aslani.nobatdehi.nobatdehi;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;
import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in running in this JVM on a free port, reached
 * through the proxy setting as in the start command (AppConfig's URLs unchanged) with its
 * certificate trusted, and a wait for the answers that Volley delivers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test class in the JVM, and its data lasts across tests.
     */
    protected static BackendServer backend;

    @Before
    public void pointAtBackend() {
        if (backend == null) {
            // Port 0 lets the system choose a free port; port() reads which one.
            backend = BackendServer.start(0);
        }
        // Points every https URL, AppConfig's included, at the local server; plain http URLs are
        // not proxied.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.port()));
        // Applies to HTTPS connections opened after this call.
        HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.tls().getSocketFactory());
    }

    /**
     * A GET of url, or with key/value pairs a form POST as Volley's StringRequest sends it, to the
     * backend through the proxy setting; answers the body.
     */
    protected static String http(String url, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Without pairs the request stays a GET.
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                // Pairs are read as key, value. Only values are URL-encoded, so keys must already
                // be safe in a form.
                for (int i = 0; i < form.length; i += 2)
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream; a blocking read into a non-empty
                // buffer never returns 0.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Turns IO failures, including an error status that makes getInputStream throw, into
            // test failures.
            throw new AssertionError(e);
        }
    }

    /**
     * Does {@code send} while the app's request queue is held, goes to provider tab {@code tab},
     * and only then lets the request tagged {@code tag} go and waits for its reply.
     */
    protected static void leaveBeforeReply(MainActivity a, int tab, String tag, Runnable send) {
        RequestQueue queue = AppControllerANDfonts.getInstance().getRequestQueue();
        boolean[] replied = new boolean[1];
        // ORed so that any finished request carrying the tag sets the flag, whatever finishes in
        // between.
        queue.addRequestFinishedListener(r -> replied[0] |= tag.equals(r.getTag()));
        // While stopped, requests are queued but not sent, so the tab switch happens before any
        // reply.
        queue.stop();
        send.run();
        ((BottomNavigationView) a.findViewById(R.id.navigation2)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        queue.start();
        waitFor(() -> replied[0]);
    }

    /** The live network threads of all request queues started in this JVM. */
    protected static long dispatchers() {
        // Counted over all threads, so queues from earlier tests that were never stopped count
        // too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Delivers the responses Volley has posted. The sleep leaves the network threads time
            // to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted along with the last answer.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
