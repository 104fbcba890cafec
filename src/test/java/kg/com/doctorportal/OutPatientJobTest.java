/*
 * Drives DoctorOpActivity under Robolectric against the local HTTP server that StubServer waits
 * on, checking the out-patient list rows, the profile dialog opened from a row, and booking a next
 * appointment from the slot dialog. Each test starts from the login in the @Before method and then
 * starts a fresh activity. openList waits for rows and checks that the subtitle count is three.
 * openSlots then walks row, actions dialog, next-appointment form, date field and a timeline day,
 * and returns the form and the slot dialog in that order. The slot tests read a slot's time before
 * clicking it, because the date field and toasts must echo that time.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.awaitLoading;
import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.count;
import static kg.com.doctorportal.JobScreens.day;
import static kg.com.doctorportal.JobScreens.firstFreeSlot;
import static kg.com.doctorportal.JobScreens.shownDialogWith;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kg.com.doctorportal.Activity.DoctorOpActivity;

/** Jobs 11, 12 (OP row) and 15; a slot taken by another desk. */
@RunWith(RobolectricTestRunner.class)
public class OutPatientJobTest {

    /**
     * Runs before each test, so every activity below is started by a doctor who has already logged
     * in.
     */
    @Before
    public void login() throws Exception {
        JobScreens.loginDoctor();
    }

    @Test
    public void listShowsTokenAppointmentTimeAndNewIcon() throws Exception {
        DoctorOpActivity a = start(DoctorOpActivity.class, null);
        RecyclerView rv = openList(a);
        // The action bar title is today's date as day(0) formats it; trim() lets padding around
        // the title text pass.
        assertEquals(day(0), a.getSupportActionBar().getTitle().toString().trim());
        // bind(rv, 0) gives the view bound for adapter position 0; rows 0, 1 and 2 are checked in
        // turn below.
        View senthil = bind(rv, 0);
        // The list shows the token in parentheses after the name; the profile dialog shows the
        // same token "1" on its own.
        assertEquals("Senthil Kumar ( 1 )", text(senthil, R.id.patient_name));
        assertEquals("09:10 AM", text(senthil, R.id.visit_time));
        // Row 0 has an appointment today, so its appointment row is shown and carries the booked
        // time, which differs from the 09:10 visit time above.
        assertEquals(View.VISIBLE, senthil.findViewById(R.id.row_apptime).getVisibility());
        assertEquals("App Time : 09:00 AM", text(senthil, R.id.txt_apptime));
        assertEquals("Last Visit : " + day(-20), text(senthil, R.id.txt_lastvisit));
        // The new icon stays hidden on row 0, whose patient has a last visit 20 days back, and
        // shows on row 1.
        assertEquals(View.GONE, senthil.findViewById(R.id.newicon).getVisibility());
        assertEquals(View.VISIBLE, bind(rv, 1).findViewById(R.id.newicon).getVisibility());
        // Murugan has insurance but no appointment today.
        assertEquals(View.GONE, bind(rv, 2).findViewById(R.id.row_apptime).getVisibility());
    }

    @Test
    public void rowProfileShowsTheVisit() throws Exception {
        RecyclerView rv = openList(start(DoctorOpActivity.class, null));
        // Clicking the row opens an actions dialog; the next line clicks its profile entry, which
        // opens a second dialog.
        bind(rv, 0).findViewById(R.id.row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_profile).performClick();
        // getLatestDialog now returns the profile dialog, not the actions dialog, so the fields
        // are read from its decor view.
        View p = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Senthil Kumar", text(p, R.id.patient_name));
        assertEquals("P1009", text(p, R.id.patient_code));
        assertEquals("9840011009", text(p, R.id.mobile_number));
        // The profile splits what the list row combined: the token, the visit time and the
        // appointment time each appear without their labels.
        assertEquals("1", text(p, R.id.token));
        assertEquals("09:10 AM", text(p, R.id.visitdate));
        assertEquals("09:00 AM", text(p, R.id.appointment));
        assertEquals(day(-20), text(p, R.id.lastvisit));
    }

    @Test
    public void nextAppointmentBooksAFreeSlot() throws Exception {
        // Offset 4 picks the fifth day in the timeline, four days after today, so the expected
        // date below is day(4).
        Dialog[] dialogs = openSlots(4);
        Dialog form = dialogs[0];
        View slot = firstFreeSlot(dialogs[1]);
        // The time is read before the click, because the date field and the toast must both echo
        // it.
        String time = slotTime(slot);
        slot.performClick();
        EditText next = form.findViewById(R.id.nextreview);
        // Picking a slot fills the field only after the app has had its answer, so the main looper
        // is idled until text appears.
        StubServer.idleUntil(() -> next.getText().length() > 0);
        // The field joins the date and the slot time with one space, for example day(4) followed
        // by " 09:30 AM" for a 09:30 AM slot.
        assertEquals(day(4) + " " + time, next.getText().toString());
        // The slot dialog closes once a slot has been accepted.
        assertFalse(dialogs[1].isShowing());

        // Submitting the form books the slot; the toast is read only after the form has closed.
        form.findViewById(R.id.btn).performClick();
        StubServer.idleUntil(() -> !form.isShowing());
        assertEquals("Appointment booked for Senthil Kumar on " + day(4) + " " + time, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slotTakenMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        // This desk loads the day-6 slots first, while the slot is still free, so it holds a stale
        // view of that slot.
        Dialog[] mine = openSlots(6);
        View slot = firstFreeSlot(mine[1]);
        String time = slotTime(slot);

        // A second activity with its own dialogs loads the same day; the next assertion confirms
        // that both desks picked the same time.
        Dialog[] other = openSlots(6);
        View same = firstFreeSlot(other[1]);
        assertEquals(time, slotTime(same));
        same.performClick();
        // The other desk's slot dialog closes only when its pick is accepted, so the slot is taken
        // before this desk clicks.
        StubServer.idleUntil(() -> !other[1].isShowing());

        slot.performClick();
        // Waits for the first toast of the test; the assertion then checks that it is the refusal
        // text naming the slot.
        StubServer.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Slot " + time + " is already reserved", ShadowToast.getTextOfLatestToast());
        // After the refusal the slot dialog stays open and the date field stays empty, so the user
        // can pick another slot.
        assertTrue(mine[1].isShowing());
        assertEquals("", ((EditText) mine[0].findViewById(R.id.nextreview)).getText().toString());
    }

    private static RecyclerView openList(DoctorOpActivity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // count(rv) stays at 0 until the list answer has been bound, so the main looper is idled
        // until rows exist.
        StubServer.idleUntil(() -> count(rv) > 0);
        // Every caller also checks that the list loaded three out-patients.
        assertEquals("OP ( 3 )", a.getSupportActionBar().getSubtitle());
        return rv;
    }

    /** First OP row → Next appointment → date field → timeline day (offset from today); returns {form, slots}. */
    private static Dialog[] openSlots(int dayOffset) throws Exception {
        RecyclerView rv = openList(start(DoctorOpActivity.class, null));
        bind(rv, 0).findViewById(R.id.row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_nextappointment).performClick();
        // The form is found by its nextreview field rather than as the latest dialog.
        Dialog form = shownDialogWith(R.id.nextreview);
        form.findViewById(R.id.nextreview).performClick();
        Dialog slots = shownDialogWith(R.id.timeslot_layout);
        // Loading must end before the timeline is read; a second wait follows the day click,
        // because picking a day starts another load.
        awaitLoading();
        ViewGroup timeline = slots.findViewById(R.id.timeline);
        // The timeline's second child wraps a row with one view per day, starting at today, so
        // child dayOffset is today plus dayOffset days.
        ViewGroup days = (ViewGroup) ((ViewGroup) timeline.getChildAt(1)).getChildAt(0);
        days.getChildAt(dayOffset).performClick();
        awaitLoading();
        return new Dialog[]{form, slots};
    }

    private static String slotTime(View slot) {
        // A slot view is a ViewGroup whose first child is the TextView with the slot's time, in
        // the same form that the date field and the toast show.
        return ((TextView) ((ViewGroup) slot).getChildAt(0)).getText().toString();
    }
}
