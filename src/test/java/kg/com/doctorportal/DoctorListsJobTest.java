package kg.com.doctorportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kg.com.doctorportal.Activity.AppointmentListActivity;
import kg.com.doctorportal.Activity.MyPunchActivity;
import kg.com.doctorportal.Activity.NotificationActivity;

/** Jobs 22 (appointments), 23 (notifications), 24 (my punch). */
@RunWith(RobolectricTestRunner.class)
public class DoctorListsJobTest {

    @Before
    public void startServer() throws Exception {
        StubServer.ensureRunning();
    }

    @Test
    public void appointmentsListedAndSearchedByName() throws Exception {
        logIn("101");
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        int all = rv.getAdapter().getItemCount();
        assertTrue(all >= 5);
        assertEquals("Appointment ( " + all + " )", activity.getSupportActionBar().getSubtitle());
        View first = bind(rv, 0);
        assertEquals("Senthil Kumar", text(first, R.id.patient_name));
        assertEquals("09:00 AM", text(first, R.id.appointment_time));
        assertEquals("09:10 AM", text(first, R.id.visit_time));

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("kavya", false);
        assertTrue(rv.getAdapter().getItemCount() >= 1 && rv.getAdapter().getItemCount() < all);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            assertTrue(text(bind(rv, i), R.id.patient_name).contains("Kavya"));
        }
        View kavya = bind(rv, 0);
        assertEquals("11:00 AM", text(kavya, R.id.appointment_time));
        assertEquals(View.GONE, kavya.findViewById(R.id.visit_time).getVisibility());

        search.setQuery("", false);
        assertEquals(all, rv.getAdapter().getItemCount());
    }

    @Test
    public void notificationsListedWithTodaysHighlighted() throws Exception {
        logIn("101");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        View today = bind(rv, 0);
        assertEquals("Cardiology unit meeting at 4 PM in Hall B", text(today, R.id.notify_message));
        assertEquals("Meeting", text(today, R.id.notify_category));
        assertEquals(color(activity, R.color.md_yellow_100), background(today));
        View earlier = bind(rv, 1);
        assertEquals("CME on heart failure this Saturday", text(earlier, R.id.notify_message));
        assertEquals(color(activity, R.color.white), background(earlier));
    }

    @Test
    public void myPunchListsTheMonthsRows() throws Exception {
        logIn("101");
        MyPunchActivity activity = Robolectric.buildActivity(MyPunchActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(30, rv.getAdapter().getItemCount());
        assertEquals("My Punch ( 30 )", activity.getSupportActionBar().getSubtitle());
        View today = bind(rv, 0);
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now)
                + " (" + new SimpleDateFormat("EEEE", Locale.US).format(now) + ")", text(today, R.id.cal_date));
        assertEquals("08:58", text(today, R.id.cal_time));
    }

    @Test
    public void listsWithNothingForTheUserShowNothingFound() throws Exception {
        logIn("102");
        assertNothingFound(Robolectric.buildActivity(AppointmentListActivity.class).setup().get());
        assertNothingFound(Robolectric.buildActivity(NotificationActivity.class).setup().get());
        assertNothingFound(Robolectric.buildActivity(MyPunchActivity.class).setup().get());
    }

    private static void assertNothingFound(AppCompatActivity activity) throws Exception {
        View nothing = activity.findViewById(R.id.nopatient);
        StubServer.idleUntil(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    private static void logIn(String uid) {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        if (uid.equals("101")) {
            prefs.saveLoginDetails("101", "D", "Dr. Arun Kumar", "9876500101", "arun", "arun@123", false);
        } else {
            prefs.saveLoginDetails("102", "OT", "Priya OT Desk", "9876500102", "otdesk", "ot@123", false);
        }
        prefs.setIsWifi(true, "127.0.0.1:18080");
    }

    private static int color(AppCompatActivity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }

    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.row).getBackground()).getColor();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bind(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
