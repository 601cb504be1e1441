package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mitavo.sundatepicker.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jalrafen.aslani.nobatdehi.R;

@RunWith(RobolectricTestRunner.class)
public class ReserveDatePickerTest {

    @Test
    public void pickedDateReachesTheReserveScreenAsYearMonthDay() {
        ReserveActivity activity = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((DatePicker) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
        int year = ((NumberPicker) picker.findViewById(R.id.npYear)).getValue();
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(7);
        ((NumberPicker) picker.findViewById(R.id.npDay)).setValue(30);

        picker.findViewById(R.id.btnPickerOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(year + "/7/30", ((TextView) activity.findViewById(R.id.btnDate)).getText().toString());
    }
}
