/*
 * Tests the login and OTP screens against the stub server: the form, routing by user type, stored
 * preferences, error messages, the no-server path and the update prompt. login fills the form and
 * taps the button; loginAndWait then idles until an activity start is queued and returns its
 * intent, whose target class and extras the tests check. A successful login is read back through
 * PrefManager, with the wifi flag and IP read statically. Tests that stop the server either
 * restart it in a finally block or start it again at once, so later tests find it running.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.hasText;
import static kg.com.doctorportal.JobScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kg.com.doctorportal.Activity.LoginActivity;
import kg.com.doctorportal.Activity.MainActivity;
import kg.com.doctorportal.Activity.OTListActivity;
import kg.com.doctorportal.Activity.OTPActivity;
import kg.com.doctorportal.LabApproval.Activity.LabApprovalListActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        // The server must be up before launch, because the login screen asks for the update check
        // as soon as it starts, as updateCheckOffersStoreListing shows.
        StubServer.ensureRunning();
        LoginActivity activity = start(LoginActivity.class, null);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        // Each cast also checks the view type: a view of another type throws ClassCastException
        // and fails the test.
        assertNotNull((EditText) activity.findViewById(R.id.ed_uname));
        assertNotNull((EditText) activity.findViewById(R.id.ed_pass));
        assertNotNull((Button) activity.findViewById(R.id.btn_login));
    }

    @Test
    public void doctorLoginSavesHostAndUserAndOpensDashboard() throws Exception {
        StubServer.ensureRunning();
        Intent next = loginAndWait("arun", "arun@123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("101", prefs.getUid());
        assertEquals("D", prefs.getUtype());
        assertEquals("arun", prefs.getUserid());
        // A wifi login stores the host it reached, here the stub server address.
        assertTrue(PrefManager.isWifi());
        assertEquals("127.0.0.1:18080", PrefManager.getIP());
    }

    @Test
    public void loginRoutesOtAdminAndLabUsers() throws Exception {
        StubServer.ensureRunning();
        // Each loginAndWait starts a new LoginActivity, so three logins run in one test; OT desk
        // and admin users both land on the OT list.
        assertEquals(OTListActivity.class.getName(), loginAndWait("otdesk", "ot@123").getComponent().getClassName());
        assertEquals(OTListActivity.class.getName(), loginAndWait("admin", "admin@123").getComponent().getClassName());
        Intent lab = loginAndWait("labtech", "lab@123");
        assertEquals(LabApprovalListActivity.class.getName(), lab.getComponent().getClassName());
        // The lab user's uid travels as an extra, which the lab list reads.
        assertEquals("104", lab.getStringExtra("uid"));
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).getIsLabApproval());
    }

    @Test
    public void emptyFieldAndWrongPasswordShowMessages() throws Exception {
        StubServer.ensureRunning();
        LoginActivity empty = login("arun", "");
        // Messages are drawn as views in the activity window, so hasText searches the decor view
        // tree instead of a toast.
        StubServer.idleUntil(() -> hasText(empty, "Should enter username and password"));
        LoginActivity wrong = login("arun", "nope");
        StubServer.idleUntil(() -> hasText(wrong, "Invalid username or password"));
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // An empty uid shows that neither failed attempt saved a login.
        assertEquals("", new PrefManager(RuntimeEnvironment.getApplication()).getUid());
    }

    @Test
    public void noServerAtEitherHostShowsCheckConnection() throws Exception {
        StubServer.ensureRunning();
        // stop returns false when the server runs outside this test run; assumeTrue then skips the
        // test instead of failing it.
        assumeTrue("the stand-in runs outside this test run", StubServer.stop());
        try {
            LoginActivity activity = login("arun", "arun@123");
            StubServer.idleUntil(() -> hasText(activity, "Check Internet Connection..."));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The IP stays empty, so no host is saved when no server answers.
            assertEquals("", PrefManager.getIP());
        } finally {
            // Restarted even when an assertion fails, so later tests still find the server.
            StubServer.ensureRunning();
        }
    }

    @Test
    public void updateCheckOffersStoreListing() throws Exception {
        StubServer.ensureRunning();
        LoginActivity activity = start(LoginActivity.class, null);
        // The prompt comes from the server reply after launch, without any login.
        StubServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("KGH Doctor app latest version available on playstore, want to update",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work queued by the button click runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=kg.com.doctorportal", store.getDataString());
    }

    // meena is the stand-in's one OTP user; a right OTP marks her verified, so this test restarts the stand-in first.
    @Test
    public void otpLoginChecksCodeThenOpensDashboard() throws Exception {
        StubServer.ensureRunning();
        // Skipped, like the no-server test, when the server cannot be stopped here, since the
        // restart is what makes meena ask for an OTP again.
        assumeTrue("the stand-in runs outside this test run", StubServer.stop());
        StubServer.ensureRunning();
        Intent handOver = loginAndWait("meena", "meena@123");
        assertEquals(OTPActivity.class.getName(), handOver.getComponent().getClassName());
        assertEquals("105", handOver.getStringExtra("uid"));
        assertEquals("T105", handOver.getStringExtra("tid"));
        // A lab_approval of "0" makes a correct OTP open the dashboard rather than the lab list.
        assertEquals("0", handOver.getStringExtra("lab_approval"));

        OTPActivity otp = start(OTPActivity.class, handOver);
        // "1111" is refused by the server and "4321" is accepted.
        verify(otp, "1111");
        StubServer.idleUntil(() -> hasText(otp, "Invalid OTP"));
        assertNull(shadowOf(otp).getNextStartedActivity());
        verify(otp, "4321");
        // Finishing marks a successful check; the started intent is read only after that.
        StubServer.idleUntil(otp::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("105", prefs.getUid());
        assertEquals("meena", prefs.getUserid());
        assertFalse(prefs.getIsLabApproval());
    }

    @Test
    public void otpRoutesLabUserWithLabApproval() throws Exception {
        StubServer.ensureRunning();
        // Carries the same extras as the login hand-over, but with utype LAB and lab_approval "1",
        // so the OTP screen's route to the lab list is tested without a login.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("uid", "105").putExtra("utype", "LAB").putExtra("uname", "Dr. Meena Rao")
                .putExtra("umobile", "9876500105").putExtra("tid", "T105").putExtra("username", "meena")
                .putExtra("password", "meena@123").putExtra("lab_approval", "1");
        OTPActivity otp = start(OTPActivity.class, extras);
        verify(otp, "4321");
        StubServer.idleUntil(otp::isFinishing);
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(LabApprovalListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("uid"));
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).getIsLabApproval());
    }

    private static LoginActivity login(String user, String password) {
        LoginActivity activity = start(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.ed_uname)).setText(user);
        ((EditText) activity.findViewById(R.id.ed_pass)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static Intent loginAndWait(String user, String password) throws InterruptedException {
        LoginActivity activity = login(user, password);
        // peek leaves the intent queued, so the get below still returns it.
        StubServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Types the code and taps verify; the reply arrives later, so callers idle until the result
     * shows.
     */
    private static void verify(OTPActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.ed_otp)).setText(code);
        otp.findViewById(R.id.btn_verify).performClick();
    }
}
