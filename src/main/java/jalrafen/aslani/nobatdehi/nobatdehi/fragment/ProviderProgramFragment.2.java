package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;

/**
 * Shows a provider's weekly program as a grid of eight days (0 to 7) by three shifts, one button
 * per cell, filled from a JSON array fetched over the network.
 */
public class ProviderProgramFragment extends Fragment  {
    ProgressBar progressbar;
    Button btnDay0Shift1, btnDay0Shift2, btnDay0Shift3;
    Button btnDay1Shift1, btnDay1Shift2, btnDay1Shift3;
    Button btnDay2Shift1, btnDay2Shift2, btnDay2Shift3;
    Button btnDay3Shift1, btnDay3Shift2, btnDay3Shift3;
    Button btnDay4Shift1, btnDay4Shift2, btnDay4Shift3;
    Button btnDay5Shift1, btnDay5Shift2, btnDay5Shift3;
    Button btnDay6Shift1, btnDay6Shift2, btnDay6Shift3;
    Button btnDay7Shift1, btnDay7Shift2, btnDay7Shift3;

    /**
     * The address the program is requested from; getProgramData sends the request to whatever this
     * holds at the time it is called.
     */
    String URL_ShowProgram = "null";

    /**
     * Binds every shift button from the inflated layout. This must run before parseData, which
     * writes to these fields without checking them.
     */
    private void buttonsss(View view) {
        btnDay0Shift1 = (Button) view.findViewById(R.id.btnDay0Shift1);
        btnDay0Shift2 = (Button) view.findViewById(R.id.btnDay0Shift2);
        btnDay0Shift3 = (Button) view.findViewById(R.id.btnDay0Shift3);
        btnDay1Shift1 = (Button) view.findViewById(R.id.btnDay1Shift1);
        btnDay1Shift2 = (Button) view.findViewById(R.id.btnDay1Shift2);
        btnDay1Shift3 = (Button) view.findViewById(R.id.btnDay1Shift3);
        btnDay2Shift1 = (Button) view.findViewById(R.id.btnDay2Shift1);
        btnDay2Shift2 = (Button) view.findViewById(R.id.btnDay2Shift2);
        btnDay2Shift3 = (Button) view.findViewById(R.id.btnDay2Shift3);
        btnDay3Shift1 = (Button) view.findViewById(R.id.btnDay3Shift1);
        btnDay3Shift2 = (Button) view.findViewById(R.id.btnDay3Shift2);
        btnDay3Shift3 = (Button) view.findViewById(R.id.btnDay3Shift3);
        btnDay4Shift1 = (Button) view.findViewById(R.id.btnDay4Shift1);
        btnDay4Shift2 = (Button) view.findViewById(R.id.btnDay4Shift2);
        btnDay4Shift3 = (Button) view.findViewById(R.id.btnDay4Shift3);
        btnDay5Shift1 = (Button) view.findViewById(R.id.btnDay5Shift1);
        btnDay5Shift2 = (Button) view.findViewById(R.id.btnDay5Shift2);
        btnDay5Shift3 = (Button) view.findViewById(R.id.btnDay5Shift3);
        btnDay6Shift1 = (Button) view.findViewById(R.id.btnDay6Shift1);
        btnDay6Shift2 = (Button) view.findViewById(R.id.btnDay6Shift2);
        btnDay6Shift3 = (Button) view.findViewById(R.id.btnDay6Shift3);
        btnDay7Shift1 = (Button) view.findViewById(R.id.btnDay7Shift1);
        btnDay7Shift2 = (Button) view.findViewById(R.id.btnDay7Shift2);
        btnDay7Shift3 = (Button) view.findViewById(R.id.btnDay7Shift3);
    }

    // loads the weekly program with a volley json array request
    private void getProgramData(){
        // On success the whole array goes to parseData, which also hides the progress bar.
        JsonArrayRequest jsonStringRequest = new JsonArrayRequest(URL_ShowProgram, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseData(response);            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress bar is hidden on every error, so it never stays spinning after a
                // failed load.
                progressbar.setVisibility(View.GONE);
                if (error instanceof NetworkError || error instanceof ServerError || error instanceof AuthFailureError || error instanceof ParseError || error instanceof TimeoutError) {
                }
            }
        });

        // Waits 20000 ms for the first attempt, with 0 retries, so a timeout surfaces after about
        // 20 seconds; the 1f backoff multiplier has no effect when there are no retries.
        RetryPolicy policy = new DefaultRetryPolicy(20000,0 , 1f);
        jsonStringRequest.setRetryPolicy(policy);
        // A new request queue is built on each call, from the fragment's current context.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonStringRequest);
    }

      // times are minutes of the day, shown as hours:minutes on the shift buttons
      private void parseData(JSONArray array) {

        // Hidden before the loop so that an empty array still clears the spinner.
        progressbar.setVisibility(View.GONE);

        // Elements are handled one at a time. A JSONException, for example a missing key, skips
        // only that element and the loop goes on with the next.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);

                // All seven fields are read before the day is known, so an element lacking any of
                // them is skipped entirely, even if the missing shift would not be shown.
                String day = jsonObject.getString("Day");
                String TimeStart1 = jsonObject.getString("TimeStart1");
                String TimeStart2 = jsonObject.getString("TimeStart2");
                String TimeStart3 = jsonObject.getString("TimeStart3");
                String TimeEnd1 = jsonObject.getString("TimeEnd1");
                String TimeEnd2 = jsonObject.getString("TimeEnd2");
                String TimeEnd3 = jsonObject.getString("TimeEnd3");

                // Only the day strings "0" through "7" match; any other value leaves every button
                // unchanged. A later element with the same day overwrites the earlier text for
                // that row.
                switch (day) {
                    case "0":
                        // A JSON null comes back from getString as the text "null", which marks an
                        // empty shift; that button then keeps whatever text it already had. Only
                        // the start time is tested, and the end time is parsed whenever a start is
                        // present. In this row the test uses the untrimmed value, while rows 1 to
                        // 7 trim it first.
                        if (!TimeStart1.equals("null")) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            // Minutes of the day become hours and minutes, without zero padding:
                            // start 510 and end 545 show as "8:30" on the first line and "9:5" on
                            // the second.
                            btnDay0Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.equals("null")) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay0Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.equals("null")) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay0Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    case "1":
                        // Trimming before the comparison lets a value such as " null" count as
                        // empty too. Parsing also trims, so surrounding spaces around a number are
                        // accepted.
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            // Same conversion as in row 0: 780 becomes "13:0".
                            btnDay1Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay1Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay1Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    case "2":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay2Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay2Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay2Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    case "3":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay3Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay3Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay3Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;
                    case "4":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay4Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay4Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay4Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    case "5":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay5Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay5Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay5Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    case "6":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay6Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay6Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay6Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;

                    case "7":
                        if (!TimeStart1.trim().equals("null") && !TimeStart1.equals(null)) {
                            int TS = Integer.parseInt(TimeStart1.trim());
                            int TE = Integer.parseInt(TimeEnd1.trim());
                            btnDay7Shift1.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart2.trim().equals("null") && !TimeStart2.equals(null)) {
                            int TS = Integer.parseInt(TimeStart2.trim());
                            int TE = Integer.parseInt(TimeEnd2.trim());
                            btnDay7Shift2.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        if (!TimeStart3.trim().equals("null") && !TimeStart3.equals(null)) {
                            int TS = Integer.parseInt(TimeStart3.trim());
                            int TE = Integer.parseInt(TimeEnd3.trim());
                            btnDay7Shift3.setText(TS / 60 + ":" + TS % 60 + "\n" + TE / 60 + ":" + TE % 60);
                        }
                        break;
                }

            } catch (JSONException e) {
                // Failures are only printed; the buttons for a skipped element keep their previous
                // text.
                e.printStackTrace();
            }
        }
    }


}
