package jalrafen.aslani.nobatdehi.nobatdehi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): the launcher LoginActivity against the backend stand-in,
 * Skip as a guest into MainActivity's home screen, with a screenshot of each under
 * target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherThenSkipShowsTheGuestHomeScreen() throws IOException {
        // Started the way the system launcher starts it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        screenshot(login, "1-login");

        login.findViewById(R.id.btnSkip).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final View home = main.findViewById(R.id.containerView);
        // Waits for all three home categories. Each counts as loaded when either its list or its
        // empty card shows.
        waitFor(() -> loaded(home, R.id.my_recycler_view3, R.id.CardVNullDR)
                && loaded(home, R.id.my_recycler_view2, R.id.CardVNullLAWER)
                && loaded(home, R.id.my_recycler_view, R.id.CardVNullOTHER));
        final ImageView banner = main.findViewById(R.id.baner);
        // Polls for at most 100 × 100 ms, which is 10 s of looper time. If the banner never loads,
        // the screenshot is taken anyway.
        for (int i = 0; i < 100 && !picassoLoaded(banner); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        screenshot(main, "2-home");

        assertEquals(View.VISIBLE, ((BottomNavigationView) main.findViewById(R.id.navigation)).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.navigation2).getVisibility());
        assertEquals("کاربر مهمان", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("شما وارد حساب کاربری خود نشده اید.", ((TextView) main.findViewById(R.id.TXTemail)).getText().toString());
    }

    /** A category has loaded when its list or its empty card shows. */
    private static boolean loaded(View home, int list, int emptyCard) {
        View l = home.findViewById(list);
        View c = home.findViewById(emptyCard);
        // A visible list still counts only once an adapter is attached.
        return (l != null && l.getVisibility() == View.VISIBLE && ((RecyclerView) l).getAdapter() != null)
                || (c != null && c.getVisibility() == View.VISIBLE);
    }

    /** Picasso has drawn its answer into the image (its own drawable, loaded on its own threads). */
    private static boolean picassoLoaded(ImageView image) {
        // Matched by simple class name.
        return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /** Draws the activity's window into target/screenshots/NAME.png and prints its path. */
    static void screenshot(Activity activity, String name) throws IOException {
        // Two seconds of looper time let pending layout and animations finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        // The result of mkdirs is ignored; a missing directory shows up as a failure to open the
        // stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
