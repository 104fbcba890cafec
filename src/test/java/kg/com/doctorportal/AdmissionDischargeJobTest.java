/*
 * Robolectric tests for the admission and discharge list screens against the stub server, each run
 * after a doctor login in @Before. Each test starts an activity and passes StubServer.idleUntil a
 * condition on the list or the action bar. It then reads the bound rows through the JobScreens
 * helpers. The admission test also drives the date picker and repeated reloads, and the discharge
 * tests share openDischarges to reach a loaded list.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.count;
import static kg.com.doctorportal.JobScreens.day;
import static kg.com.doctorportal.JobScreens.pickDate;
import static kg.com.doctorportal.JobScreens.settle;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kg.com.doctorportal.Activity.DoctorAdmissionActivity;
import kg.com.doctorportal.Activity.DoctorDischargeActivity;

/** Jobs 8, 9 and 12 (discharge row), a picked date. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionDischargeJobTest {

    @Before
    public void login() throws Exception {
        JobScreens.loginDoctor();
    }

    @Test
    public void admissionListShowsTodayThenPickedDayAsDdMmYyyy() throws Exception {
        DoctorAdmissionActivity a = start(DoctorAdmissionActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Waits until today's two stubbed admissions are bound before reading the title, so the
        // assertions do not race the load.
        StubServer.idleUntil(() -> count(rv) == 2);
        assertEquals(day(0), a.getSupportActionBar().getTitle().toString().trim());
        assertEquals("Admission ( 2 )", a.getSupportActionBar().getSubtitle());
        assertEquals("Saroja Devi ( 203-B )", text(bind(rv, 0), R.id.patient_name));
        assertEquals("George Mathew ( 211 )", text(bind(rv, 1), R.id.patient_name));

        a.findViewById(R.id.datepicker).performClick();
        // Picks the day three back in the dialog titled Selected Date; the title then switches to
        // that date and the list drops to that day's one admission.
        pickDate(a, "Selected Date", -3);
        StubServer.idleUntil(() -> day(-3).equals(String.valueOf(a.getSupportActionBar().getTitle())));
        assertEquals(1, count(rv));
        assertEquals("Ravi Shankar ( 201-A )", text(bind(rv, 0), R.id.patient_name));

        // Two reloads sent back to back must leave one copy of the picked day's single row, not
        // two, and must not fall back to today's two rows; settle lets the later reply land before
        // the count is checked.
        a.rety();
        a.rety();
        StubServer.idleUntil(() -> count(rv) > 0);
        settle();
        assertEquals(1, count(rv));
        assertEquals("Admission ( 1 )", a.getSupportActionBar().getSubtitle());
    }

    @Test
    public void dischargeListShowsTodaysDischarge() throws Exception {
        RecyclerView rv = openDischarges();
        View r = bind(rv, 0);
        assertEquals("Anitha Ramesh ( 209 )", text(r, R.id.patient_name));
        assertEquals("DOA :" + day(-2) + " 01:20 PM", text(r, R.id.admission_time));
        assertEquals("DOD :" + day(0) + " 10:45 AM", text(r, R.id.discharge_time));
    }

    @Test
    public void dischargeRowProfileShowsThePatient() throws Exception {
        RecyclerView rv = openDischarges();
        bind(rv, 0).findViewById(R.id.row).performClick();
        // The row click opens an action dialog and its profile action opens a second one, so the
        // latest dialog is fetched again before any field is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_profile).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        View p = profile.getWindow().getDecorView();
        assertEquals("Anitha Ramesh", text(p, R.id.patient_name));
        assertEquals("P1004", text(p, R.id.patient_code));
        assertEquals("9840011004", text(p, R.id.mobile_number));
        assertEquals("209", text(p, R.id.room_no));
        assertEquals(day(0) + " 10:45 AM", text(p, R.id.discharge_time));
        assertEquals("Dr. Sheela", text(p, R.id.referral_doctor_name));
    }

    /**
     * Starts the discharge screen, waits for any row, and checks that the subtitle counts one
     * discharge before handing back the list.
     */
    private RecyclerView openDischarges() throws Exception {
        DoctorDischargeActivity a = start(DoctorDischargeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> count(rv) > 0);
        assertEquals("Discharge ( 1 )", a.getSupportActionBar().getSubtitle());
        return rv;
    }
}
