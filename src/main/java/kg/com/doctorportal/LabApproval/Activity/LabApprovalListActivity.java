/*
 * Shows the lab approval list for one date. On start the date field is filled with today, and each
 * refresh tap or picked date sends that date plus the user id from the launching intent to the lab
 * list service. funGetLabList is the single path to the server, and its callback does one of three
 * things: it clears the rows and shows the empty text, rebuilds the adapter from the returned
 * records, or toasts the HTTP error. Touching the date field opens a picker whose result, padded
 * by num, goes into search_date and the field before the list reloads. The logout menu item asks
 * for confirmation, then clears the saved login and restarts at the login screen.
 */
package kg.com.doctorportal.LabApproval.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kg.com.doctorportal.Activity.LoginActivity;
import kg.com.doctorportal.LabApproval.Adapter.LabListDataAdapter;
import kg.com.doctorportal.LabApproval.Model.ParentDataItem;
import kg.com.doctorportal.LabApproval.Request.LabListRequest;
import kg.com.doctorportal.LabApproval.Response.Datum;
import kg.com.doctorportal.LabApproval.Response.LabListResponse;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.retrofit.ApiClient;
import kg.com.doctorportal.retrofit.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabApprovalListActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnTouchListener {
    /**
     * Today's date as init writes it into the date field, including a trailing space that
     * funGetLabList trims away.
     */
    String today_date;
    TextView txtEmpty,txtRefresh;
    EditText edtDate;
    private SearchView searchView;
    private Context mContext;
    /**
     * Built when the activity object is constructed, with the activity as its context. It supplies
     * the user name for the subtitle and is cleared on logout.
     */
    PrefManager prefManager = new PrefManager(this);
    /**
     * Last picked date in dd-MM-yyyy form. It stays empty until onDateSet runs, and while empty it
     * makes datepicker fall back to the current day.
     */
    String search_date="";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Null until the first response with a non-zero status, and replaced by a new adapter on each
     * such response; the status 0 branch checks for null before clearing.
     */
    private LabListDataAdapter recyclerDataAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Rows built from the latest non-empty response. The adapter holds this same list, so clearing
     * the adapter empties it too.
     */
    private ArrayList<ParentDataItem> arrDummyData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labapproval_list);
        mContext = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Lab Approval");
        getSupportActionBar().setSubtitle("Welcome, "+prefManager.getUname());
        mRecyclerView = findViewById(R.id.recyclerView);

        edtDate=findViewById(R.id.edtDate);
        txtEmpty=findViewById(R.id.txtEmpty);
        txtRefresh=findViewById(R.id.txtRefresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        // init reads edtDate and txtEmpty, so it must run after those views are found.
        init();
        txtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                funGetLabList();

            }
        });
        // Touches on the date field go to this activity's onTouch.
        edtDate.setOnTouchListener(this);
    }
    public void init() {
        txtEmpty.setVisibility(View.GONE);
        // The pattern ends in a space, so the field shows today's date followed by a space.
        // funGetLabList trims it before sending, which leaves the same dd-MM-yyyy form that
        // onDateSet writes.
        String DATE_FORMAT = "dd-MM-yyyy ";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        today_date = sdf.format(c.getTime());
        edtDate.setText(today_date);
        funGetLabList();
    }

    public void datepicker() {

        Calendar cal = Calendar.getInstance();
        try {
            // While search_date is empty the parse throws ParseException, which is caught. cal
            // then keeps the current time and the picker opens on today; after a pick it opens on
            // the picked date.
            if (!search_date.equals("")) {
                cal.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(search_date));
            } else {
                cal.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(search_date));
            }
        } catch (
                ParseException e)

        {
            e.printStackTrace();
        }
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month argument the picker takes, so no
        // adjustment is made here.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        datePickerDialog.show(getFragmentManager(), "Select Date");
    }

    public void funGetLabList() {
        // Shown before the request and dismissed in each branch of the callback.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // The user id comes from the intent that started this activity, not from PrefManager.
        String uid=getIntent().getStringExtra("uid");
        LabListRequest ad = new LabListRequest();

        // Trimming removes the trailing space that init leaves after today's date.
        ad.setRequest_date(edtDate.getText().toString().trim());
        ad.setUser_id(uid);



        // enqueue runs the request off the main thread. Retrofit on Android delivers the callback
        // on the main thread, so views are updated directly inside it.
        Call<LabListResponse> call = ApiClient.getClient().create(ApiServices.class).getLabList(ad);
        call.enqueue(new Callback<LabListResponse>() {
            @Override
            public void onResponse(Call<LabListResponse> call, Response<LabListResponse> response) {
                // isSuccessful covers HTTP codes 200 to 299. Any other code goes to the toast with
                // the response's status message.
                if (response.isSuccessful()) {

                    // Status 0 shows the empty text and empties the rows of the previous date.
                    if (response.body().getStatus() == 0) {
                        progressDialog.dismiss();
                        if (recyclerDataAdapter != null) recyclerDataAdapter.clear();
                        txtEmpty.setVisibility(View.VISIBLE);
                    } else {
                        txtEmpty.setVisibility(View.GONE);

                        List<Datum> model = response.body().getData();
                        progressDialog.dismiss();
                        // A fresh list is built for each response instead of editing the old one
                        // in place.
                        arrDummyData = new ArrayList<>();
                        for (int i = 0; i < model.size(); i++) {

                            arrDummyData.add(new ParentDataItem(model.get(i).getLab_no(),
                                    model.get(i).getPatientName(),
                                    model.get(i).getId(),
                                    model.get(i).getAdmitting_unit(),
                                    model.get(i).getGender(),
                                    model.get(i).getAge()
                            ));
                        }


                        // Setting a new adapter replaces the rows of any earlier date in one step.
                        recyclerDataAdapter = new LabListDataAdapter(getApplicationContext(), arrDummyData);
                        mRecyclerView.setAdapter(recyclerDataAdapter);
                    }


                } else {
                    progressDialog.dismiss();
                    Toast.makeText(LabApprovalListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LabListResponse> call, Throwable t) {
                // Network or conversion failures are only logged, so the list keeps whatever it
                // showed before.
                Log.d("TAG", t.toString());
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        // The month arrives zero-based, hence the +1. For day 5 and month 2 this builds "05-03-"
        // followed by the year, the same dd-MM-yyyy form datepicker parses back.
        search_date = num(day) + "-" + num(month + 1) + "-" + year;
        edtDate.setText(search_date);
        // Reloads at once; the new date is read back from edtDate, not from search_date.
        funGetLabList();

    }
    /**
     * Pads one-digit values with a leading zero: 7 gives "07", while 12 stays "12".
     */
    public String num(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return n + "";
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the finger-up event opens the picker, so one tap shows one dialog instead of one
        // for the down event and another for the up event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {

                case R.id.edtDate:
                    datepicker();
                    break;
            }
        }


        // Returning false leaves the event unconsumed, so the EditText still gets its normal touch
        // handling.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lab_approval, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.logout)
        {
            showAlertDialog("Logout?","Are you sure want to Logout?");
        }
        return super.onOptionsItemSelected(item);
    }
    private void showAlertDialog(String strTitle, String strMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                // CLEAR_TASK with NEW_TASK empties the task's back stack, so pressing back on the
                // login screen cannot return here. The saved login is cleared before the login
                // screen starts.
                Intent intent=new Intent(LabApprovalListActivity.this, LoginActivity.class);
                prefManager.logout();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Cancel has no action of its own; the dialog closes after the button press.
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
