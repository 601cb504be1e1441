/*
 * A single-screen activity that shows the intro layout and closes itself when its start button is
 * tapped, returning to whatever screen lies beneath it.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jalrafen.aslani.nobatdehi.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shown once, on the first run, over MainActivity; its button closes it.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        findViewById(R.id.btnIntroStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper gives this screen the app's default font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
