/*
 * Shows a logged-in service provider two views: the reservations booked for one day, and a bar
 * chart of customer counts over a span of days. Without a session it shows login and register
 * buttons instead. onCreateView reads the user and provider ids from local SQLite and builds two
 * request URLs from today's date. It then starts two Volley loads: getReserveTimeBySID feeds
 * parseReserveDataTime, which fills the static list and recycler view, and getChartDataFromServer
 * feeds parseData and then setDataChartDAT. Each date button sets req before opening the shared
 * picker, so onDateSet knows which of the two loads to repeat with the picked date.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitavo.sundatepicker.DatePicker;
import com.mitavo.sundatepicker.components.DateItem;
import com.mitavo.sundatepicker.interfaces.DateSetListener;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReservedCustomers;
import jalrafen.aslani.nobatdehi.nobatdehi.ShamsiCalendar.ChangeDate;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ManagerCustomersActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsCustomer;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

public class ProviderCustomersFragment extends Fragment implements DateSetListener {
    /**
     * Static so the static reservation path can show toasts and build adapters. It holds the
     * context of the most recent onCreateView.
     */
    private static Context context;
    /**
     * Read by getReserveTimeBySID at call time, so it must be assigned before every call to that
     * method.
     */
    static String URL_SHOW_RESERVE = "null";
    /**
     * Built, shown and dismissed at once in onCreateView. The request callbacks call dismiss on
     * this same object later.
     */
    static MaterialDialog loding;
    private Button btnDate;
    /**
     * Receives the day, month and year from the picker in onDateSet. It is created only in the
     * logged-in branch.
     */
    private Date mStartDate;
    /**
     * Day holds the last picked date as formatted by Date.getDate. currentDate is today's date
     * from ChangeDate, used for the first loads and as the initial button text.
     */
    String pid = "null", uid = "null", URL_CHART = "null", Day = "null", currentDate;
    /**
     * Each row is {label, count} as strings, written by parseData and read by setDataChartDAT and
     * the x-axis formatter.
     */
    String[][] ChartData;
    Button btnTarikh, btnPlus, btnMinas, btnAddCu;
    TextView ETchandROZbad;
    BarChart chart;
    MaterialProgressBar progressbar;
    /**
     * Records which button opened the picker: 1 means btnTarikh (chart), 2 means btnDate
     * (reservations). While it is still 0, onDateSet matches no case and loads nothing.
     */
    int req = 0;
    private static RecyclerView recyclerViewCustomers;
    static CardView CardView;

    /**
     * Static list shared with the recycler adapters. It is replaced by a new empty list on each
     * onCreateView, and parseReserveDataTime appends to it.
     */
    private static List<GetSetItemsCustomer> listsaman;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_provider_customers, container, false);
        context = getContext();
        // Volley's cancelAll(Object) drops queued requests whose tag equals the given object, here
        // this fragment instance.
        RequestQueue queuemain = AppControllerANDfonts.getInstance().getRequestQueue();
        queuemain.cancelAll(this);
        loding = new MaterialDialog.Builder(getContext())
                .title("دریافت اطلاعات")
                .content("اندکی صبر...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        // The dialog is only on screen for a moment; later code only ever dismisses it.
        loding.dismiss();

        recyclerViewCustomers = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerViewCustomers.setHasFixedSize(true);
        // One span with vertical scrolling disabled, so reservations form a single non-scrolling
        // column inside the page.
        final RecyclerView.LayoutManager layoutManagerCustomers = new CustomGridLayoutManager(getContext(), 1);
        recyclerViewCustomers.setLayoutManager(layoutManagerCustomers);
        listsaman = new ArrayList<>();
        // If a key is missing, HashMap.get yields null, and the string concatenations below then
        // put "null" into the URLs.
        SQLiteHandler db = new SQLiteHandler(getContext());
        HashMap<String, String> user = db.getUserDetails();
        uid = user.get("uid");
        HashMap<String, String> provider = db.getPROVIDERDetails();
        pid = provider.get("PID");
        // The empty-result card stays hidden until parseReserveDataTime gets an empty array.
        CardView= (CardView) view.findViewById(R.id.Cardnull);
        CardView.setVisibility(View.GONE);
        final LinearLayout linerbtns = (LinearLayout) view.findViewById(R.id.linerbtns);
        final LinearLayout LinearCustomers = (LinearLayout) view.findViewById(R.id.LinearCustomers);
        SessionManager session = new SessionManager(getContext());
        if (session.isLoggedIn()) {
            LinearCustomers.setVisibility(View.VISIBLE);
            linerbtns.setVisibility(View.GONE);
            TextView tvCurrentDate = (TextView) view.findViewById(R.id.tvCurentDate);
            tvCurrentDate.setText("امروز :\n" + ChangeDate.getDayMounthYear());
            currentDate = ChangeDate.getCurrentDate();

            // This adapter stays local and is never attached to the recycler view; only its
            // clearApplications call is used.
            CardAdapterReservedCustomers adapter;
            adapter = new CardAdapterReservedCustomers(listsaman, getContext());
            adapter.clearApplications();
            btnAddCu = (Button) view.findViewById(R.id.btnAddCu);
            btnAddCu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sAslani = new Intent(getContext(), ManagerCustomersActivity.class);
                    startActivity(sAslani);
                }
            });
            btnTarikh = (Button) view.findViewById(R.id.btnTarikh);
            //=============================================chart============================================
            btnPlus = (Button) view.findViewById(R.id.btnPlus);
            btnMinas = (Button) view.findViewById(R.id.btnMinas);
            ETchandROZbad = (TextView) view.findViewById(R.id.ETchandROZbad);
            progressbar = (MaterialProgressBar) view.findViewById(R.id.progressbar);
            progressbar.setVisibility(View.VISIBLE);
            chart = (BarChart) view.findViewById(R.id.chart);
            // The chart stays hidden and the progress bar shows until the first successful chart
            // response swaps them.
            chart.setVisibility(View.GONE);
            // This sets a fixed capacity of 366 chart rows, one per day the counter can ask for.
            ChartData = new String[366][2];
            // DayCount is the counter's current text. The date goes through arabicToDecimal so
            // Persian or Arabic-Indic digits reach the server as ASCII, e.g. U+06F5 becomes '5'.
            URL_CHART = AppConfig.URL_Chart_Customers + "?PID=" + pid + "&date=" + arabicToDecimal(currentDate) + "&DayCount=" + ETchandROZbad.getText().toString();
            // Only building and enqueuing run inside this try. Volley delivers responses later, so
            // callback exceptions are not caught here.
            try {
                getChartDataFromServer();
            } catch (Exception ignored) {
            }
            btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter rises only while it is at most 365, so it tops out at 366: 365
                    // becomes 366, and 366 stays 366. That matches the 366 rows of ChartData. A
                    // non-numeric text makes parseInt throw.
                    int num = Integer.parseInt(ETchandROZbad.getText().toString());
                    if (num <= 365) {
                        num = num + 1;
                        ETchandROZbad.setText(num + "");
                    }
                }
            });
            // Lowers the counter but never below 1. Neither button reloads the chart; the new
            // count is used only when onDateSet case 1 rebuilds URL_CHART.
            btnMinas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(ETchandROZbad.getText().toString());
                    if (num > 1) {
                        num = Integer.parseInt(ETchandROZbad.getText().toString());
                        num = num - 1;
                        ETchandROZbad.setText(num + "");
                    }
                }
            });

            // The reservation URL for today uses the same ASCII digit conversion as the chart URL.
            URL_SHOW_RESERVE = AppConfig.URL_SHOWRESERVE_BY_SID + "?pid=" + pid +
                    "&Day=" + arabicToDecimal(currentDate);
            // Must follow the URL_SHOW_RESERVE assignment above, because the static method reads
            // that field.
            getReserveTimeBySID();
            // Switches the process default locale and this context's resources to Persian.
            setLocale("fa");
            btnDate = (Button) view.findViewById(R.id.btnDate);
            btnTarikh.setText(currentDate);
            btnDate.setText(currentDate);
            btnTarikh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the chart as the target before the picker opens, so onDateSet reloads
                    // the chart rather than the list.
                    req = 1;
                    DatePicker.Builder builder = new DatePicker.Builder()
                            .id(getId())
                            .theme(R.style.DialogTheme)
                            .future(true);
                    // This fragment is passed as the DateSetListener, so the picked date comes
                    // back through onDateSet.
                    builder.build(ProviderCustomersFragment.this).show(getFragmentManager(), "");
                }
            });
            // Created here so mStartDate exists before either picker can call onDateSet.
            mStartDate = new Date();
            btnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    req = 2;
                    DatePicker.Builder builder = new DatePicker.Builder()
                            .id(getId())
                            .theme(R.style.DialogTheme)
                            .future(true);
                    builder.build(ProviderCustomersFragment.this).show(getFragmentManager(), "");
                }
            });
        } else {
            // In this branch the chart, date buttons and mStartDate are never set up, so onDateSet
            // would have nothing to work with.
            LinearCustomers.setVisibility(View.GONE);
            linerbtns.setVisibility(View.VISIBLE);
            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
            Button btnLinkToRegisterScreen = (Button) view.findViewById(R.id.btnLinkToRegisterScreen);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });

            btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                }
            });
        }
        return view;
    }

    /**
     * Builds one bar per row from 0 to toleAraye-1, with x as the row index and y as the parsed
     * count. Example: counts "2","0","5" give bars at x 0, 1, 2 with heights 2, 0, 5. toleAraye
     * must not exceed the 366 rows, and each count must parse as an int.
     */
    private void setDataChartDAT(int toleAraye) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < toleAraye; i++) {
            int val = Integer.parseInt(ChartData[i][1]);
            yVals1.add(new BarEntry(i, val));
        }
        // On later loads the existing data set gets new values in place, which keeps the styling
        // applied in the else branch. Only the first load builds and styles the chart.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "نمودار مراجعه کنندگان");
            set1.setColors(Color.parseColor("#0076ab"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            final BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.9f);
            chart.setFitBars(false);
            chart.animateXY(3000, 3000);
            chart.getDescription().setEnabled(false);
            chart.setDrawGridBackground(false);
            chart.setDrawBarShadow(true);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(8f);
            // Maps an x value back to its row's Date label. The granularity of 1 set below keeps
            // labels on whole indices, so each (int) cast hits an actual row.
            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return ChartData[(int) value][0];
                }
            };
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(formatter);

            YAxis leftAxis = chart.getAxisLeft();
            // Both y axes start at 0 and step by 1, since the counts are whole numbers.
            leftAxis.setGranularity(1f);
            leftAxis.setLabelCount(5, false);
            leftAxis.setSpaceTop(10f);
            leftAxis.setAxisMinimum(0f);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setGranularity(1f);
            rightAxis.setLabelCount(5, false);
            rightAxis.setSpaceTop(10f);
            rightAxis.setAxisMinimum(0f);

            chart.setFitBars(true);
            chart.setData(data);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Rewrites Arabic-Indic digits (U+0660–U+0669) and Extended Arabic-Indic digits
     * (U+06F0–U+06F9) as ASCII '0'–'9' and copies every other character unchanged. A null argument
     * throws at number.length().
     */
    private static String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            // Subtracting (base - '0') moves the digit down to ASCII. For example, U+0663 minus
            // (0x0660 - 0x30) gives 0x33, which is '3'.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * The calendar argument is not used. The date comes from the separate day, month and year
     * values.
     */
    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        mStartDate.setDate(day, month, year);
        Day = mStartDate.getDate();


        RequestQueue queuemain = AppControllerANDfonts.getInstance().getRequestQueue();
        // Volley's cancelAll(Object) removes queued requests whose tag equals this fragment before
        // the new load starts.
        queuemain.cancelAll(this);
        // Day comes from a Locale.US format, so its digits are already ASCII, and neither case
        // needs arabicToDecimal.
        switch (req) {
            case 1:
                btnTarikh.setText(Day);
                progressbar.setVisibility(View.VISIBLE);
                URL_CHART = AppConfig.URL_Chart_Customers + "?PID=" + pid + "&date=" + Day + "&DayCount=" + ETchandROZbad.getText().toString();
                try {
                    getChartDataFromServer();
                }catch (Exception e){
                    // Shows the enqueue-time exception text. Response errors go to the request's
                    // error listener instead.
                    Toast.makeText(getActivity(), ""+e, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                btnDate.setText(Day);
                CardAdapterReservedCustomers adapter;
                adapter = new CardAdapterReservedCustomers(listsaman, getContext());
                adapter.clearApplications();
                // The pid stays the one read in onCreateView. Only the day part changes.
                URL_SHOW_RESERVE = AppConfig.URL_SHOWRESERVE_BY_SID + "?pid=" + pid +
                        "&Day=" + Day;
                getReserveTimeBySID();
                break;
        }
    }

    /**
     * Static, so it depends on the static fields set by the latest onCreateView: URL_SHOW_RESERVE,
     * loding, context, CardView, recyclerViewCustomers and listsaman. On success it hands the
     * array to parseReserveDataTime; on error it dismisses the dialog and shows a toast.
     */
    public static void getReserveTimeBySID() {
        JsonArrayRequest jsonStringRequest = new JsonArrayRequest(URL_SHOW_RESERVE,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseReserveDataTime(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loding.dismiss();
                        Toast.makeText(context, "اندکی بعد دوباره تلاش کنید.(۱۶)", Toast.LENGTH_LONG).show();
                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof TimeoutError) {

                        }
                    }
                });
        // A 20-second timeout with 0 retries means one attempt; the backoff multiplier never comes
        // into play.
        RetryPolicy policy = new DefaultRetryPolicy(20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonStringRequest.setRetryPolicy(policy);
        // A load still on its way for an earlier day is cancelled, so its rows are not added to
        // this one's.
        jsonStringRequest.setTag(ProviderCustomersFragment.class);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.cancelAll(ProviderCustomersFragment.class);
        requestQueue.add(jsonStringRequest);
    }

    /**
     * The request uses whatever URL_CHART holds at call time. On success it parses the rows,
     * rebuilds the bars and then swaps the progress bar for the chart. On error the progress bar
     * is hidden.
     */
    private void getChartDataFromServer() {
        JsonArrayRequest jsonStringRequest = new JsonArrayRequest(URL_CHART,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseData(response);
                        // The bar count is the length of the response, not the DayCount value that
                        // was asked for.
                        setDataChartDAT(response.length());
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                        chart.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loding.dismiss();
                        progressbar.setVisibility(View.GONE);
                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof TimeoutError) {
                            MainActivity MA = (MainActivity) getActivity();
                        } else {
                            String message = "اندکی بعد دوباره تلاش کنید.(۱۶)" + error;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        RetryPolicy policy = new DefaultRetryPolicy(20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonStringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // This request has no tag, so the cancelAll(ProviderCustomersFragment.class) in
        // getReserveTimeBySID does not remove it.
        requestQueue.add(jsonStringRequest);
    }

    /**
     * Row i gets the i-th object's Date label and Count. ChartData has 366 rows, one per day the
     * counter can ask for. A row whose JSON fails keeps its earlier value, or null.
     */
    private void parseData(JSONArray array) {
        // Rows past the response length keep values from earlier loads. setDataChartDAT reads only
        // up to the response length, so those rows are not drawn.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                ChartData[i][0] = json.getString("Date");
                ChartData[i][1] = json.getString("Count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty array shows the empty card and adds no rows. In every case a new adapter is built
     * over the whole listsaman and attached.
     */
    private static void parseReserveDataTime(JSONArray array) {
        if (array.length() == 0) {
            CardView.setVisibility(View.VISIBLE);
        } else {
            CardView.setVisibility(View.GONE);
            for (int i = 0; i < array.length(); i++) {
                // The item is added even when a key is missing. Fields set before the failing key
                // are kept, and later ones stay unset.
                GetSetItemsCustomer saman = new GetSetItemsCustomer();
                JSONObject json = null;
                try {
                    json = array.getJSONObject(i);
                    saman.setRid(json.getString("unique_id_Reservation"));
                    saman.setUid(json.getString("ID_User"));
                    saman.setSid(json.getString("ID_Service"));
                    saman.setPid(json.getString("ID_ServiceProvider"));
                    saman.setDay(json.getString("Day"));
                    // clock is given in minutes since midnight
                    final int clock = json.getInt("clock");
                    // For example, clock 545 gives hour 9 and minute 5, shown as "9:5" because
                    // neither part is zero-padded.
                    int houer = clock / 60;
                    int minute = clock % 60;
                    final String CLOCK = houer + ":" + minute;
                    saman.setClock(CLOCK);
                    saman.setTimeSrve(json.getString("Time_Srvc"));
                    saman.setFname(json.getString("Fname"));
                    saman.setLname(json.getString("Lname"));
                    saman.setPersons(json.getInt("Persons"));
                    saman.setPNumber(json.getString("PNumber"));
                    saman.setArea(json.getString("Area"));
                    saman.setCity(json.getString("City"));
                    // Dismissed once per row. After the first row these calls act on an already
                    // dismissed dialog.
                    loding.dismiss();
                } catch (JSONException e) {
                    loding.dismiss();
                    e.printStackTrace();
                }
                // Appends, so the list grows by the number of rows in this response.
                listsaman.add(saman);
            }
        }
        // A fresh adapter each time makes the recycler show whatever listsaman holds after this
        // response.
        RecyclerView.Adapter adapter = new CardAdapterReservedCustomers(listsaman, context);
        recyclerViewCustomers.setAdapter(adapter);
    }


    /**
     * Turns off vertical scrolling so the grid does not scroll on its own.
     */
    private class CustomGridLayoutManager extends GridLayoutManager {

        CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    /**
     * Reapplies Persian after each configuration change, since the new configuration carries its
     * own locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLocale("fa");
    }

    /**
     * Sets both the JVM default locale and the resources configuration. getContext() must be
     * non-null, so this only works while the fragment is attached.
     */
    public void setLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Formats the date held by the DateItem base for display and for the request URLs.
     */
    private class Date extends DateItem {
        String getDate() {
            Calendar calendar = getCalendar();
            // Only the first three arguments fill the three %d slots, giving year/month/day;
            // String.format ignores the extra arguments. Numbers are not zero-padded, so month 7
            // stays "7", and Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%d/%d/%d",
                    getYear(), getMonth(), getDay(),
                    getIranianDay(),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
}
