/*
 * Robolectric tests for the discharge intimation screen opened for visit V5001, which already has
 * an intimation. One test changes status, date, time and remarks, submits, and reopens the screen
 * to see the saved values. Another checks that submitting without a status or a date stops with a
 * message and never shows loading. The last points the stored host at a failing port and opens
 * unknown visits, expecting every load to end quietly. Each test starts from a doctor login in
 * @Before and uses open to wait until the form shows its Update button.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.awaitLoading;
import static kg.com.doctorportal.JobScreens.day;
import static kg.com.doctorportal.JobScreens.firstFreeSlot;
import static kg.com.doctorportal.JobScreens.hasText;
import static kg.com.doctorportal.JobScreens.pickDate;
import static kg.com.doctorportal.JobScreens.shownDialogWith;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kg.com.doctorportal.Activity.DischargeIntimation_IP;

/** Job 16 for V5001 (which has an earlier intimation), and submits the screen stops. */
@RunWith(RobolectricTestRunner.class)
public class DischargeIntimationJobTest {

    @Before
    public void login() throws Exception {
        JobScreens.loginDoctor();
    }

    @Test
    public void earlierIntimationIsShownAndTheUpdateIsSaved() throws Exception {
        DischargeIntimation_IP a = open();
        RadioGroup statuses = statuses(a);
        // The group holds four statuses, and the tests rely on each button's id equalling its
        // index from 0 to 3.
        assertEquals(4, statuses.getChildCount());
        assertEquals("Discharge planned", ((RadioButton) statuses.getChildAt(0)).getText().toString());
        assertEquals("Leaving against medical advice", ((RadioButton) statuses.getChildAt(3)).getText().toString());
        assertEquals("Intimated by Dr. Arun Kumar", text(a.getWindow().getDecorView(), R.id.intimation_status));

        // Moves one step from the loaded status so the save is observable; loaded id 2 gives 3,
        // and loaded id 3 wraps to 0.
        int chosen = (statuses.getCheckedRadioButtonId() + 1) % 4;
        statuses.getChildAt(chosen).performClick();
        a.findViewById(R.id.datetime).performClick();
        pickDate(a, "Discharge Date", 1);
        // The picker is a framework DialogFragment, so pending transactions are run before it is
        // looked up by its tag.
        a.getFragmentManager().executePendingTransactions();
        TimePickerDialog time = (TimePickerDialog) a.getFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) time.getDialog().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(12, 40));
        time.getDialog().findViewById(R.id.mdtp_ok).performClick();
        String when = ((EditText) a.findViewById(R.id.datetime)).getText().toString();
        // Only the picked day at the start and the 12:40 PM time at the end are checked; the text
        // between them is not asserted.
        assertTrue(when, when.startsWith(day(1) + " ") && when.endsWith(" 12:40 PM"));
        // A nanoTime suffix makes the remarks unique, so reading them back on reopen proves this
        // run's save and not an earlier one.
        String remarks = "Review echo " + System.nanoTime();
        ((EditText) a.findViewById(R.id.remarks)).setText(remarks);
        a.findViewById(R.id.btn).performClick();
        StubServer.idleUntil(() -> hasText(a, "Discharge intimation updated"));

        DischargeIntimation_IP again = open();
        // The reopened screen must check the button whose id equals the chosen index, and show the
        // same date text and remarks.
        assertEquals(chosen, statuses(again).getCheckedRadioButtonId());
        assertEquals(when, ((EditText) again.findViewById(R.id.datetime)).getText().toString());
        assertEquals(remarks, ((EditText) again.findViewById(R.id.remarks)).getText().toString());
    }

    @Test
    public void submitWithoutStatusOrDateIsStoppedWithAMessage() throws Exception {
        DischargeIntimation_IP a = open();
        // Clearing the loaded status is enough to trigger the status message; the date check is
        // exercised separately on a fresh screen.
        statuses(a).clearCheck();
        a.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(a, "Select Patient status"));
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());

        DischargeIntimation_IP b = open();
        ((EditText) b.findViewById(R.id.datetime)).setText("");
        b.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(b, "Select Estimated Date and Time"));
        assertEquals(View.GONE, b.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void failedOrRefusedLoadsLeaveNoLoadingNoSlotAndNoCrash() throws Exception {
        DischargeIntimation_IP a = open();
        a.findViewById(R.id.nextreview).performClick();
        awaitLoading();
        View free = firstFreeSlot(shownDialogWith(R.id.timeslot_layout));
        // Stores a host with port 1 so the next requests fail, then picks a free slot; the review
        // field must stay empty and loading must end.
        new PrefManager(RuntimeEnvironment.getApplication()).setIsWifi(true, "127.0.0.1:1");
        free.performClick();
        awaitLoading();
        assertEquals("", text(a.findViewById(R.id.nextreview)));
        a.findViewById(R.id.nextreview).performClick();
        awaitLoading();

        // Opened while the failing host is still stored, the screen shows its internet panel, and
        // tapping the date field must not crash.
        DischargeIntimation_IP offline = start(DischargeIntimation_IP.class, visit("V5001"));
        StubServer.idleUntil(() -> offline.findViewById(R.id.internet).getVisibility() == View.VISIBLE);
        offline.findViewById(R.id.datetime).performClick();

        // Logs in again before opening the unknown visit V9999, which must still end with the
        // loading view gone.
        JobScreens.loginDoctor();
        DischargeIntimation_IP unknown = start(DischargeIntimation_IP.class, visit("V9999"));
        StubServer.idleUntil(() -> unknown.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    /** Opens the screen as the IP row's action does for Ravi Shankar (V5001) and waits for the form. */
    private static DischargeIntimation_IP open() throws Exception {
        DischargeIntimation_IP a = start(DischargeIntimation_IP.class, visit("V5001"));
        StubServer.idleUntil(() -> "Update".equals(((Button) a.findViewById(R.id.btn)).getText().toString()));
        return a;
    }

    /**
     * Only trn_visit_id varies between callers; the other extras stay fixed for the same patient.
     */
    private static Intent visit(String id) {
        Intent i = new Intent();
        i.putExtra("trn_visit_id", id);
        i.putExtra("room_no", "201-A");
        i.putExtra("patname", "Ravi Shankar");
        i.putExtra("patcode", "P1001");
        i.putExtra("patgen", "Male");
        i.putExtra("patadd", "12, Gandhi Street, Peelamedu");
        i.putExtra("patmno", "9840011001");
        return i;
    }

    private static RadioGroup statuses(DischargeIntimation_IP a) {
        // The radiogroup view is a container, and the RadioGroup itself is its first child.
        return (RadioGroup) ((ViewGroup) a.findViewById(R.id.radiogroup)).getChildAt(0);
    }
}
