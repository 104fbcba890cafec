package kg.com.doctorportal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** What the job tests do on the app's screens: log in, start a screen, read rows and texts, pick a date. */
final class JobScreens {

    static final String HOST = "127.0.0.1:18080";

    private JobScreens() {
    }

    /** Stores a login as LoginActivity does, with the stand-in as host; starts the stand-in if needed. */
    static void logIn(String uid, String utype, String uname, String mobile, String userid, String password,
                      boolean labApproval) throws Exception {
        StubServer.ensureRunning();
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.saveLoginDetails(uid, utype, uname, mobile, userid, password, labApproval);
        prefs.setIsWifi(true, HOST);
    }

    static void loginDoctor() throws Exception {
        logIn("101", "D", "Dr. Arun Kumar", "9876500101", "arun", "arun@123", false);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Binds a fresh holder for the row at position, as the list would, and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bind(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    static SearchView searchView(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Picks the day (offset from today) in the picker dialog shown with this tag and presses OK. */
    static void pickDate(Activity a, String tag, int offset) {
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog dialog = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        dialog.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDialog().findViewById(R.id.mdtp_ok).performClick();
    }

    /** Whether a view under the activity's window (where AppMsg puts its messages) shows this text. */
    static boolean hasText(Activity a, String text) {
        return hasText(a.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The latest dialog still on screen that holds a view with this id. */
    static Dialog shownDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        }
        return null;
    }

    static void awaitLoading() throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        StubServer.idleUntil(() -> !progress.isShowing());
    }

    static View firstFreeSlot(Dialog slots) {
        ViewGroup grid = slots.findViewById(R.id.timeslot_layout);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup line = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < line.getChildCount(); c++) {
                if (line.getChildAt(c).hasOnClickListeners()) return line.getChildAt(c);
            }
        }
        assertNotNull("no free slot", null);
        return null;
    }

    /** Lets answers already on their way arrive: idles the main looper for half a second of real time. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
