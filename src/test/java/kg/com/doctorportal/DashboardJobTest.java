/*
 * Robolectric tests for the dashboard, each logging in with a chosen password and waiting for
 * today's date in the subtitle plus the update prompt. After that they either advance the main
 * looper past the 30 second refresh or click toolbar menu items, then check badges, stored prefs,
 * started intents, the ad store and the Volley threads. Clearing the subtitle before advancing
 * time is what lets a later wait prove that a new poll really ran. The helpers below read state
 * straight from views, SharedPreferences, live threads and the Volley log.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.day;
import static kg.com.doctorportal.JobScreens.settle;
import static kg.com.doctorportal.JobScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NetworkDispatcher;
import com.melbemex.androidadslibrary.ads.MelbemexMobileAds;
import com.nex3z.notificationbadge.NotificationBadge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import kg.com.doctorportal.Activity.LoginActivity;
import kg.com.doctorportal.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {

    /**
     * Computed once when the class loads, so every test compares against the same date string.
     */
    private static final String TODAY = day(0);

    @Test
    public void dashboardShowsCountsAndDateAndRefreshesEvery30s() throws Exception {
        MainActivity activity = dashboard("arun@123");
        assertEquals("Dr. Arun Kumar", activity.getSupportActionBar().getTitle().toString());
        assertEquals("2", badge(activity, R.id.admission_badge));
        assertEquals("1", badge(activity, R.id.discharge_badge));
        assertEquals("3", badge(activity, R.id.ip_badge));
        assertEquals("3", badge(activity, R.id.op_badge));
        assertEquals("1", badge(activity, R.id.ot_badge));
        assertEquals("1", badge(activity, R.id.notification_badge));
        assertTrue(Integer.parseInt(badge(activity, R.id.appointment_badge)) >= 5);
        assertEquals("Doctor Portal app latest version available on playstore, want to update",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The subtitle is blanked so that only a fresh poll can set it back to today; waiting on
        // it after 31 seconds proves the refresh fired.
        activity.getSupportActionBar().setSubtitle(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        StubServer.idleUntil(() -> TODAY.equals(subtitle(activity)));
        settle();
        // With the accepted password the poll must start no new screen and keep the stored uid.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("101", new PrefManager(RuntimeEnvironment.getApplication()).getUid());
    }

    @Test
    public void pollingKeepsOneRequestQueueThatStopsWithTheScreen() throws Exception {
        JobScreens.loginDoctor();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        StubServer.idleUntil(() -> TODAY.equals(subtitle(screen.get())));
        // Advancing 61 seconds covers two refresh cycles; if each poll built its own request
        // queue, the NetworkDispatcher thread count would grow.
        long threads = volleyThreads();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals(threads, volleyThreads());
        // Destroying the screen must stop its queue, so the dispatcher thread count has to fall
        // below the level it held while polling.
        screen.destroy();
        StubServer.idleUntil(() -> volleyThreads() < threads);
    }

    @Test
    public void pollLogsOutRejectedLogin() throws Exception {
        // The stub rejects this password on the poll, so after one refresh the screen must send
        // the user back to login.
        MainActivity activity = dashboard("changed-password");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        StubServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertLoggedOutTo(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wifiItemSwitchesStoredHostAndIconAndReloads() throws Exception {
        MainActivity activity = dashboard("arun@123");
        assertEquals(R.drawable.ic_action_enable_wifi, wifiIcon(activity));

        activity.getSupportActionBar().setSubtitle(null);
        shadowOf(activity).clickMenuItem(R.id.wifi);
        assertFalse(PrefManager.isWifi());
        assertEquals("localhost:18080", PrefManager.getIP());
        assertEquals(R.drawable.ic_action_wifi, wifiIcon(activity));
        StubServer.idleUntil(() -> TODAY.equals(subtitle(activity)));

        shadowOf(activity).clickMenuItem(R.id.wifi);
        assertTrue(PrefManager.isWifi());
        assertEquals("127.0.0.1:18080", PrefManager.getIP());
        assertEquals(R.drawable.ic_action_enable_wifi, wifiIcon(activity));
    }

    @Test
    public void adBannerIsSetUpAndItsFailedRequestIsRetried() throws Exception {
        dashboard("arun@123");
        assertNotNull(MelbemexMobileAds.getInstance());
        assertTrue(adStore().contains("Jane"));
        // Counts Volley log lines mentioning a bad URL: one after the first ad request, and a
        // second after the 31 second refresh, which shows the failed request is retried.
        StubServer.idleUntil(() -> failedAdRequests() == 1);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        StubServer.idleUntil(() -> failedAdRequests() == 2);
    }

    @Test
    public void logoutConfirmClearsLoginAndAdUser() throws Exception {
        MainActivity activity = dashboard("arun@123");
        shadowOf(activity).clickMenuItem(R.id.logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Logout?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm click posts its work, so the main looper is idled before the started intent
        // and the ad store are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedOutTo(shadowOf(activity).getNextStartedActivity());
        assertFalse(adStore().contains("Jane"));
    }

    private static MainActivity dashboard(String password) throws Exception {
        JobScreens.logIn("101", "D", "Dr. Arun Kumar", "9876500101", "arun", password, false);
        MainActivity activity = start(MainActivity.class, null);
        // Waits for both today's subtitle and the update alert, so tests that read the alert or
        // clear the subtitle start from a loaded screen.
        StubServer.idleUntil(() -> TODAY.equals(subtitle(activity)) && ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    private static void assertLoggedOutTo(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Logout must clear the back stack, so the flags are compared exactly, not just checked
        // for presence.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).isUserLogout());
    }

    private static String subtitle(MainActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getSubtitle());
    }

    private static String badge(MainActivity activity, int id) {
        return ((NotificationBadge) activity.findViewById(id)).getTextView().getText().toString();
    }

    private static int wifiIcon(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Compares by the drawable resource the menu icon was created from, because two loaded
        // drawables cannot be compared directly.
        return shadowOf(toolbar.getMenu().findItem(R.id.wifi).getIcon()).getCreatedFromResId();
    }

    private static String adStore() {
        // Joins all stored values into one string, so a contains check finds the ad user wherever
        // it is stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad_store", Context.MODE_PRIVATE)
                .getAll().values().toString();
    }

    private static long volleyThreads() {
        // Each started Volley RequestQueue runs its own NetworkDispatcher threads, so this count
        // tracks how many queues are alive.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static long failedAdRequests() {
        return ShadowLog.getLogsForTag("Volley").stream().filter(l -> l.msg.contains("Bad URL")).count();
    }
}
