/*
 * Robolectric tests for the appointment, notification and punch list screens, plus the empty-list
 * panel for a user with no data. Each test logs in, starts a screen, and waits on StubServer for
 * rows or an adapter before reading bound rows through JobScreens. The appointment test also
 * drives the search view and checks that clearing the query restores the full list. The helpers
 * compare row backgrounds by resolved color value.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.count;
import static kg.com.doctorportal.JobScreens.day;
import static kg.com.doctorportal.JobScreens.searchView;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kg.com.doctorportal.Activity.AppointmentListActivity;
import kg.com.doctorportal.Activity.MyPunchActivity;
import kg.com.doctorportal.Activity.NotificationActivity;

/** Jobs 22 (appointments), 23 (notifications), 24 (my punch); the list screens' nothing-found panel. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListsJobTest {

    @Test
    public void appointmentsListedAndSearchedByName() throws Exception {
        JobScreens.loginDoctor();
        AppointmentListActivity activity = start(AppointmentListActivity.class, null);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> count(rv) > 0);
        int all = count(rv);
        // The count is only bounded from below, and the subtitle must match whatever count was
        // bound.
        assertTrue(all >= 5);
        assertEquals("Appointment ( " + all + " )", activity.getSupportActionBar().getSubtitle());
        View first = bind(rv, 0);
        assertEquals("Senthil Kumar", text(first, R.id.patient_name));
        assertEquals("09:00 AM", text(first, R.id.appointment_time));
        assertEquals("09:10 AM", text(first, R.id.visit_time));

        SearchView search = searchView(activity);
        // The lowercase query still matches rows with the capitalised name, so the filter ignores
        // case; every remaining row must contain the name.
        search.setQuery("kavya", false);
        assertTrue(count(rv) >= 1 && count(rv) < all);
        for (int i = 0; i < count(rv); i++) {
            assertTrue(text(bind(rv, i), R.id.patient_name).contains("Kavya"));
        }
        View kavya = bind(rv, 0);
        assertEquals("11:00 AM", text(kavya, R.id.appointment_time));
        // For this appointment the visit time view is hidden rather than left blank.
        assertEquals(View.GONE, kavya.findViewById(R.id.visit_time).getVisibility());

        // An empty query must bring back exactly the original count.
        search.setQuery("", false);
        assertEquals(all, count(rv));
    }

    @Test
    public void notificationsListedWithTodaysHighlighted() throws Exception {
        JobScreens.loginDoctor();
        NotificationActivity activity = start(NotificationActivity.class, null);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(3, count(rv));
        View today = bind(rv, 0);
        assertEquals("Cardiology unit meeting at 4 PM in Hall B", text(today, R.id.notify_message));
        assertEquals("Meeting", text(today, R.id.notify_category));
        // Only today's notification gets the yellow background; the earlier one stays white.
        assertEquals(color(activity, R.color.md_yellow_100), background(today));
        View earlier = bind(rv, 1);
        assertEquals("CME on heart failure this Saturday", text(earlier, R.id.notify_message));
        assertEquals(color(activity, R.color.white), background(earlier));
    }

    @Test
    public void myPunchListsTheMonthsRows() throws Exception {
        JobScreens.loginDoctor();
        MyPunchActivity activity = start(MyPunchActivity.class, null);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(30, count(rv));
        assertEquals("My Punch ( 30 )", activity.getSupportActionBar().getSubtitle());
        View today = bind(rv, 0);
        // The first row is today, followed by its weekday name formatted in Locale.US.
        assertEquals(day(0) + " (" + new SimpleDateFormat("EEEE", Locale.US).format(new Date()) + ")",
                text(today, R.id.cal_date));
        assertEquals("08:58", text(today, R.id.cal_time));
    }

    @Test
    public void listsWithNothingForTheUserShowNothingFound() throws Exception {
        // Logs in as the OT desk user with no appointments, so only the nothing-found panel shows
        // and both the list and loading are hidden.
        JobScreens.logIn("102", "OT", "Priya OT Desk", "9876500102", "otdesk", "ot@123", false);
        AppCompatActivity activity = start(AppointmentListActivity.class, null);
        View nothing = activity.findViewById(R.id.nopatient);
        StubServer.idleUntil(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    private static int color(AppCompatActivity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }

    private static int background(View row) {
        // Assumes the row background is a plain ColorDrawable; any other drawable would fail the
        // cast.
        return ((ColorDrawable) row.findViewById(R.id.row).getBackground()).getColor();
    }
}
