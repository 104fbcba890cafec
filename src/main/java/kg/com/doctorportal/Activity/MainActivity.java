/*
 * Runs the doctor's home screen. It shows per-section counts as badges, opens a section screen
 * when a tile is tapped, and keeps checking the stored session. onCreate binds the views and
 * builds one Volley queue. init then sets the toolbar and ad banner, fetches the summary, and
 * starts a 30-second loop that re-fetches the summary and re-validates the stored credentials;
 * onDestroy cancels that loop and stops the queue. A separate Retrofit call compares the server's
 * latest version with versionName. Logout, whether from the menu or from a failed credential
 * check, clears prefManager and restarts the task at LoginActivity.
 */
package kg.com.doctorportal.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.appmsg.AppMsg;
import com.melbemex.androidadslibrary.ads.AdRequest;
import com.melbemex.androidadslibrary.ads.MelbemexAdView;
import com.melbemex.androidadslibrary.ads.MelbemexMobileAds;
import com.melbemex.androidadslibrary.ads.Hcp;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.Adapter.SaveData;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.AppUpdateRequest;
import kg.com.doctorportal.model.AppUpdateResponse;
import kg.com.doctorportal.model.Data;
import kg.com.doctorportal.retrofit.ApiClient;
import kg.com.doctorportal.retrofit.ApiServices;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.admission)
    LinearLayout admission;

    @BindView(R.id.discharge)
    LinearLayout discharge;

    @BindView(R.id.ip)
    LinearLayout ip;

    @BindView(R.id.op)
    LinearLayout op;

    /**
     * Count badges filled by getSummary. The binding class sets these fields during
     * ButterKnife.bind, so they are null until onCreate has made that call.
     */
    @BindView(R.id.admission_badge)
    NotificationBadge ad_badge;

    @BindView(R.id.discharge_badge)
    NotificationBadge dis_badge;

    @BindView(R.id.ip_badge)
    NotificationBadge ip_badge;

    @BindView(R.id.op_badge)
    NotificationBadge op_badge;

    @BindView(R.id.ot_badge)
    NotificationBadge ot_badge;

    @BindView(R.id.appointment_badge)
    NotificationBadge app_badge;


    @BindView(R.id.row)
    LinearLayout layout;

    /**
     * Unlike the six section badges, this one is only written when the server count is nonzero.
     */
    @BindView(R.id.notification_badge)
    NotificationBadge notification_badge;

    /**
     * Created in onCreate before init runs, because init's first getSummary call adds a request to
     * it.
     */
    RequestQueue requestQueue;

    URL URL;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu is built. Its icon follows
     * PrefManager.isWifi() and is swapped on each tap in onOptionsItemSelected.
     */
    MenuItem wifi;
    PrefManager prefManager = new PrefManager(this);
    Toolbar toolbar;
    /**
     * Replaced by a new Handler on every polling cycle. The field therefore always holds the
     * handler with the pending post, which is the one onDestroy clears.
     */
    Handler handler;

    MelbemexAdView melbemexAdView;

    /**
     * Compared by exact string equality with the server's latest_version. A server value of 1.7.0
     * triggers the update dialog; 1.6.9 does not.
     */
    String versionName = "1.6.9";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // One queue serves the summary and the login check for the life of the screen.
        requestQueue = Volley.newRequestQueue(this);
        init();
        funAppUpdateCheck();
    }

    /**
     * The polling ends with the screen, and its queue's threads stop.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Posts the stored uid and pwd and reads data.status and data.otp_status. Status 1 with
     * otp_status 0 logs the user out and restarts the task at LoginActivity, and so does any
     * status other than 1. Status 1 with any other otp_status leaves the screen alone. A network
     * error is ignored, so an offline device stays logged in until a later poll gets an answer.
     */
    private void checkAuthentication() {
        final URL url = new URL();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url.checkLogin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    int status = jsonObject1.getInt("status");

                    if (status == 1) {
                        int otp_status = jsonObject1.getInt("otp_status");

                        if (otp_status == 0) {
                            Intent i = new Intent(MainActivity.this, LoginActivity.class);
                            prefManager.logout();
                            // CLEAR_TASK together with NEW_TASK drops this screen and the rest of
                            // the back stack, so Back from the login screen cannot return here.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                        prefManager.logout();
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks data, status or otp_status when it is
                    // read, ends up here and shows the exception text.
                    toast_confirm(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", prefManager.getUserid());
                params.put("pwd", prefManager.getPassword());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both requests on this screen send the app key from string resources as a header.
                params.put("app_key",getResources().getString(R.string.key));
                return params;
            }

        };

        connectionTime(stringRequest);

        requestQueue.add(stringRequest);

    }

    /**
     * Sets the toolbar title to the stored user name, which is valid only because
     * setSupportActionBar ran just before it. It then registers the ad profile, loads the banner,
     * makes the first summary fetch and starts polling.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(prefManager.getUname());
        doHcpLogin();
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        melbemexAdView = findViewById(R.id.adsView_DOC_60etjkn4gquy0);
        melbemexAdView.loadAd(adRequest);
        getSummary();

        handler();

    }

    /**
     * Registers a practitioner profile with the ad SDK singleton. Every value is a literal rather
     * than read from prefManager, so the same profile is sent for every user.
     */
    private void doHcpLogin(){

        Hcp hcp = new Hcp.HcpBuilder()
                .setFirstName("Jane")
                .setLastName("Doe")
                .setSpecialization("General Medicine")
                .setCity("Sampletown")
                .setZipCode("000000")
                .setGender("Male")
                .setMciRegistrationNumber("ABCDE12345")
                .setEmail("jane.doe@mail.example")
                .setMobile("9999999999")
                .build();

        MelbemexMobileAds.getInstance().loginWith(hcp);
    }

    private void doHcpLogout(){

        MelbemexMobileAds.getInstance().clearUserData();
    }

    // Refreshes the counts and re-checks the login every 30 seconds while logged in.
    private void handler() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once prefManager reports a logout, the Runnable stops rescheduling itself, and
                // the loop stays stopped unless handler() is called again.
                if (!prefManager.isUserLogout()) {
                    getSummary();
                    checkAuthentication();
                    // Calling handler() again creates a fresh Handler and posts the next run, so
                    // runs fall at 30 s, 60 s, 90 s and so on after init.
                    handler();
                }

            }
        }, 30000);
    }

    /**
     * Each tile handler starts its screen and then sets the slide animation.
     * overridePendingTransition applies to the transition just started, so it must follow
     * startActivity.
     */
    @OnClick(R.id.admission)
    public void admission() {
        Intent intent = new Intent(MainActivity.this, DoctorAdmissionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @OnClick(R.id.ip)
    public void ip() {
        Intent intent = new Intent(MainActivity.this, DoctorIPActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @OnClick(R.id.discharge)
    public void Discharge() {

        Intent intent = new Intent(MainActivity.this, DoctorDischargeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }


    @OnClick(R.id.op)
    public void op() {

        Intent intent = new Intent(MainActivity.this, DoctorOpActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    @OnClick(R.id.appointment)
    public void appointment() {
        Intent intent = new Intent(MainActivity.this, AppointmentListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @OnClick(R.id.ot)
    public void ot() {
        Intent intent = new Intent(MainActivity.this, OTListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    @OnClick(R.id.notification)
    public void notification() {
        Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    @OnClick(R.id.mypunch)
    public void mypunch() {
        startActivity(new Intent(MainActivity.this, MyPunchActivity.class));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Gives a request a first timeout of 60 000 ms and one retry. With Volley's DefaultRetryPolicy
     * the timeout grows by itself times the 1.0 multiplier, so the retry waits 120 000 ms.
     */
    private void connectionTime(StringRequest stringRequest) {
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int)
                TimeUnit.SECONDS.toMillis(60), 1, 1.0f));
    }

    /**
     * Posts uid and mob. When data.status is 1, it writes the seven counts from data.details into
     * the badges; the toolbar subtitle is then set from details.disdate whatever the status.
     * details is read before status is checked, so a response without it fails parsing even when
     * status is not 1. A network error shows a connectivity message. The method runs from init,
     * from every poll and from each network toggle.
     */
    private void getSummary() {
        final URL url = new URL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url.getAll_sum(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("details");
                    int status = jsonObject1.getInt("status");


                    if (status == 1) {

                        int adcnt = jsonObject2.getInt("adcnt");
                        int discnt = jsonObject2.getInt("discnt");
                        int ipcnt = jsonObject2.getInt("ipcnt");
                        int opcnt = jsonObject2.getInt("opcnt");
                        int appcnt = jsonObject2.getInt("apcnt");
                        int notificationcnt = jsonObject2.getInt("ntcnt");
                        int otcnt = jsonObject2.getInt("otcnt");
                        ad_badge.setNumber(adcnt);
                        dis_badge.setNumber(discnt);
                        ip_badge.setNumber(ipcnt);
                        op_badge.setNumber(opcnt);
                        ot_badge.setNumber(otcnt);
                        app_badge.setNumber(appcnt);
                        // With a zero count the badge is not touched, so it keeps whatever number
                        // it showed before.
                        if (notificationcnt != 0)
                            notification_badge.setNumber(notificationcnt);

                    }

                    getSupportActionBar().setSubtitle(jsonObject2.getString("disdate"));
                } catch (JSONException e) {
                    toast_confirm(e.toString());
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toast_confirm("Check Internet Connection");
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                // This request sends getUid, while checkAuthentication sends getUserid.
                params.put("uid", prefManager.getUid());
                params.put("mob", prefManager.getMobile());


                return params;

            }

            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("app_key", getResources().getString(R.string.key));

                return headers;
            }
        };

        connectionTime(stringRequest);

        requestQueue.add(stringRequest);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * The notification item is hidden, yet its action view still gets a listener that opens
     * NotificationActivity. The wifi icon is read from the static PrefManager.isWifi() each time
     * the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        View view = MenuItemCompat.getActionView(menu.findItem(R.id.notification));
        MenuItem notification = menu.findItem(R.id.notification);
        notification.setVisible(false);
        wifi = menu.findItem(R.id.wifi);
        MenuItemCompat.getActionView(notification);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(i);
            }
        });
        if (!PrefManager.isWifi()) {
            wifi.setIcon(R.drawable.ic_action_wifi);
        } else {
            wifi.setIcon(R.drawable.ic_action_enable_wifi);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch ends by returning the superclass result, so this method reports no item as
        // handled on its own.
        switch (item.getItemId()) {

            default:
                break;

            case R.id.logout:
                showAlertDialog("Logout?", "Are you sure want to Logout?");


                break;


            case R.id.wifi:
                // Flips the stored flag, passing the local_ip string when switching on and the
                // public_ip string when switching off, and swaps the icon to match. The summary is
                // then fetched at once instead of waiting for the next poll.
                if (!PrefManager.isWifi()) {
                    wifi.setIcon(R.drawable.ic_action_enable_wifi);
                    prefManager.setIsWifi(true, getResources().getString(R.string.local_ip));

                } else {
                    wifi.setIcon(R.drawable.ic_action_wifi);
                    prefManager.setIsWifi(false, getResources().getString(R.string.public_ip));
                }
                getSummary();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only OK acts: it clears the ad SDK profile, then the stored session, then replaces the whole
     * task with LoginActivity. The Cancel listener is empty, so Cancel just closes the dialog.
     */
    private void showAlertDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doHcpLogout();
                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                prefManager.logout();
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }

    /**
     * Shows every message on this screen except the update-check failure, which uses a plain
     * Toast.
     */
    public void toast_confirm(String msg) {

        AppMsg.makeText(MainActivity.this, msg, AppMsg.STYLE_CONFIRM).show();
    }

    /**
     * Asks the update service for the latest release, identified by app name. On an HTTP success
     * whose status is "success", it saves updated_at under sLastUpdate and shows appUpdateDialog
     * when latest_version differs from versionName. An HTTP error code is only logged; a transport
     * failure is logged and also shown as a Toast.
     */
    public void funAppUpdateCheck() {

        ApiServices apiServices = ApiClient.getClient().create(ApiServices.class);
        AppUpdateRequest appUpdateRequest = new AppUpdateRequest();
        appUpdateRequest.setName("KG Doctors");

        Call<AppUpdateResponse> call = apiServices.getAppUpdate(appUpdateRequest);
        call.enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, retrofit2.Response<AppUpdateResponse> response) {

                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Data data = response.body().getData();

                    if (status.equals("success")) {
                        String latestVersion = data.getLatest_version();
                        SaveData.saveData("sLastUpdate", data.getUpdated_at(), MainActivity.this);

                        if (!latestVersion.equals(versionName)) {
                            appUpdateDialog();
                        }
                    }
                } else {
                    Log.e("checkupdate", " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                Log.d("TAG ERROR", t.toString());
                Toast.makeText(MainActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The dialog cannot be cancelled and has a single Yes button, so Back and outside taps do not
     * close it. Yes tries the store app through a market: URI and, if no activity handles that,
     * opens the store's web page for the same package.
     */
    public void appUpdateDialog() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        dialogBuilder.setMessage("Doctor Portal app latest version available on playstore, want to update");
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String appId = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                }
            }
        });
        dialogBuilder.create().show();
    }

}
