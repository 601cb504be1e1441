package jalrafen.aslani.nobatdehi.nobatdehi.fragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import org.json.JSONException;
import org.json.JSONObject;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;

// Sends the weekly program request and handles its response, updating the shift buttons for the selected day.
public class ProviderProgramFragment extends Fragment {
    Button btnDay0Shift1, btnDay0Shift2, btnDay0Shift3, btnDay1Shift1, btnDay1Shift2, btnDay1Shift3, btnDay2Shift1, btnDay2Shift2, btnDay2Shift3,
            btnDay3Shift1, btnDay3Shift2, btnDay3Shift3, btnDay4Shift1, btnDay4Shift2, btnDay4Shift3, btnDay5Shift1, btnDay5Shift2, btnDay5Shift3,
            btnDay6Shift1, btnDay6Shift2, btnDay6Shift3, btnDay7Shift1, btnDay7Shift2, btnDay7Shift3;
    ProgressBar progressbar ;
    int DAY;
    String URL_SAMAN = "null";
    String TAG = "null";

    /**
     * Fetches one day's shift times with a GET to URL_SAMAN and updates that day's three shift
     * buttons, chosen by DAY. On a success == 2 reply, it clears buttons according to TAG instead.
     * The progress bar is hidden on every reply that parses as JSON, on JSON failure, and on
     * network error.
     */
    private void WeekProgram() {

        // Tag of the request in the request queue
        String tag_string_req = "req_WeekProgram";
        StringRequest stringReq = new StringRequest(Request.Method.GET,
                URL_SAMAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonOB = new JSONObject(response);
                            int success = jsonOB.getInt("success");
                            // The progress bar is hidden before any branch on success. This way it
                            // disappears for every parsed reply, including unknown success codes
                            // that show no toast.
                            progressbar.setVisibility(View.GONE);

                            if (success == 1) {

                                String message = jsonOB.getString("message");
                                // "message" holds a JSON object encoded as a string, so it is
                                // parsed a second time rather than read with getJSONObject.
                                JSONObject jsonOB2 = new JSONObject(message);
                                String TimeStart1 = jsonOB2.getString("TimeStart1").trim(),
                                        TimeEnd1 = jsonOB2.getString("TimeEnd1").trim(),
                                        TimeStart2 = jsonOB2.getString("TimeStart2").trim(),
                                        TimeEnd2 = jsonOB2.getString("TimeEnd2").trim(),
                                        TimeStart3 = jsonOB2.getString("TimeStart3").trim(),
                                        TimeEnd3 = jsonOB2.getString("TimeEnd3").trim();

                                String TXT1 = "", TXT2 = "", TXT3 = "";

                                // Times are given in minutes; shown as hours:minutes
                                if (!(TimeStart1.trim().equals("null")) && !TimeStart1.equals(null)) {
                                    // Both values must be integer text. A NumberFormatException is
                                    // not a JSONException, so the catch below does not handle it.
                                    int TS1 = Integer.parseInt(TimeStart1);
                                    int TE1 = Integer.parseInt(TimeEnd1);
                                    // The server gives times in minutes from midnight, shown as
                                    // "h:m" start over end. For example, 545 and 1020 become
                                    // "9:5\n17:0". Minutes are not zero-padded, and the end time
                                    // is parsed only when the start time is present.
                                    TXT1 = TS1 / 60 + ":" + TS1 % 60 + "\n" + TE1 / 60 + ":" + TE1 % 60;
                                }
                                if (!(TimeStart2.trim().equals("null")) && !TimeStart2.equals(null)) {
                                    int TS2 = Integer.parseInt(TimeStart2);
                                    int TE2 = Integer.parseInt(TimeEnd2);
                                    TXT2 = TS2 / 60 + ":" + TS2 % 60 + "\n" + TE2 / 60 + ":" + TE2 % 60;
                                }
                                if (!(TimeStart3.trim().equals("null")) && !TimeStart3.equals(null)) {
                                    int TS3 = Integer.parseInt(TimeStart3);
                                    int TE3 = Integer.parseInt(TimeEnd3);
                                    TXT3 = TS3 / 60 + ":" + TS3 % 60 + "\n" + TE3 / 60 + ":" + TE3 % 60;
                                }

                                // DAY selects the column from 0 to 7. Any other value updates no
                                // button, although the success toast is still shown.
                                if(DAY == 0) {
                                    btnDay0Shift1.setText(TXT1);
                                    btnDay0Shift2.setText(TXT2);
                                    btnDay0Shift3.setText(TXT3);
                                }

                                else if(DAY == 1) {
                                    btnDay1Shift1.setText(TXT1);
                                    btnDay1Shift2.setText(TXT2);
                                    btnDay1Shift3.setText(TXT3);
                                }
                                else if(DAY == 2) {
                                    btnDay2Shift1.setText(TXT1);
                                    btnDay2Shift2.setText(TXT2);
                                    btnDay2Shift3.setText(TXT3);
                                }
                                else if(DAY == 3) {
                                    btnDay3Shift1.setText(TXT1);
                                    btnDay3Shift2.setText(TXT2);
                                    btnDay3Shift3.setText(TXT3);
                                }
                                else if(DAY == 4) {
                                    btnDay4Shift1.setText(TXT1);
                                    btnDay4Shift2.setText(TXT2);
                                    btnDay4Shift3.setText(TXT3);
                                }
                                else if(DAY == 5) {
                                    btnDay5Shift1.setText(TXT1);
                                    btnDay5Shift2.setText(TXT2);
                                    btnDay5Shift3.setText(TXT3);
                                }
                                else if(DAY == 6) {
                                    btnDay6Shift1.setText(TXT1);
                                    btnDay6Shift2.setText(TXT2);
                                    btnDay6Shift3.setText(TXT3);
                                }
                                else if(DAY == 7) {
                                    btnDay7Shift1.setText(TXT1);
                                    btnDay7Shift2.setText(TXT2);
                                    btnDay7Shift3.setText(TXT3);
                                }

                                Toast.makeText(getActivity(), "عملیات با موفقیت انجام شد", Toast.LENGTH_SHORT).show();

                            }

                            // This is a separate if, not an else-if, so a reply with success 1
                            // skips the deletion branch only because the code differs. Code 0
                            // shows the error toast, and other codes show nothing.
                            if (success == 2) {

                                // Deleting a shift also clears every later shift of the same day.
                                // SHIFTE1DEL empties shifts 1 to 3, SHIFTE2DEL empties 2 and 3,
                                // and SHIFTE3DEL empties only 3. Any other TAG value leaves the
                                // buttons unchanged, but the deletion toast still shows.
                                if (DAY == 0) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay0Shift1.setText("");
                                        btnDay0Shift2.setText("");
                                        btnDay0Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay0Shift2.setText("");
                                        btnDay0Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay0Shift3.setText("");
                                    }
                                } else if (DAY == 1) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay1Shift1.setText("");
                                        btnDay1Shift2.setText("");
                                        btnDay1Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay1Shift2.setText("");
                                        btnDay1Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay1Shift3.setText("");
                                    }
                                } else if (DAY == 2) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay2Shift1.setText("");
                                        btnDay2Shift2.setText("");
                                        btnDay2Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay2Shift2.setText("");
                                        btnDay2Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay2Shift3.setText("");
                                    }
                                } else if (DAY == 3) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay3Shift1.setText("");
                                        btnDay3Shift2.setText("");
                                        btnDay3Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay3Shift2.setText("");
                                        btnDay3Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay3Shift3.setText("");
                                    }
                                } else if (DAY == 4) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay4Shift1.setText("");
                                        btnDay4Shift2.setText("");
                                        btnDay4Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay4Shift2.setText("");
                                        btnDay4Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay4Shift3.setText("");
                                    }
                                } else if (DAY == 5) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay5Shift1.setText("");
                                        btnDay5Shift2.setText("");
                                        btnDay5Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay5Shift2.setText("");
                                        btnDay5Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay5Shift3.setText("");
                                    }
                                } else if (DAY == 6) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay6Shift1.setText("");
                                        btnDay6Shift2.setText("");
                                        btnDay6Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay6Shift2.setText("");
                                        btnDay6Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay6Shift3.setText("");
                                    }
                                } else if (DAY == 7) {
                                    if (TAG.trim().equals("SHIFTE1DEL")) {
                                        btnDay7Shift1.setText("");
                                        btnDay7Shift2.setText("");
                                        btnDay7Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE2DEL")) {
                                        btnDay7Shift2.setText("");
                                        btnDay7Shift3.setText("");
                                    } else if (TAG.trim().equals("SHIFTE3DEL")) {
                                        btnDay7Shift3.setText("");
                                    }
                                }
                                Toast.makeText(getActivity(), "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                            } else if (success == 0) {
                                Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Hides the spinner when the reply or its nested message is not valid
                            // JSON, or when a required key is missing. Without this, the spinner
                            // would keep showing.
                            progressbar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure ends the loading state here, whatever its type. No toast is
                // shown to the user.
                progressbar.setVisibility(View.GONE);

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Adding request to request queue
        int socketTimeout = 20000;//20 seconds, no retries

        // A single attempt waits up to 20000 ms. A retry count of 0 means a timed-out request is
        // not sent again, so the server never sees the request twice.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringReq.setRetryPolicy(policy);
        // The request is queued under tag_string_req through the app-wide controller instance.
        AppControllerANDfonts.getInstance().

                addToRequestQueue(stringReq, tag_string_req);
    }

}
