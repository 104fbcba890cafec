/*
 * Checks the report screens opened from an in-patient row's actions dialog: each must load the
 * expected API URL into its WebView or show the expected title. It also checks that the summary
 * list opens a summary view, that TestActivity's two date pickers each set only their own text,
 * and that DownloadDischargeSummaryPDF.downloadFile writes the server's body to a file and writes
 * no file for the visit_id=NONE request. ipActions starts at most one DoctorIPActivity per test
 * and keeps it in ipList, finds a row by patient name and returns the dialog its click opens.
 * started() consumes the next intent fired from that same activity, so it must follow a click made
 * through ipActions.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.count;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kg.com.doctorportal.Activity.DoctorIPActivity;
import kg.com.doctorportal.Activity.InterimLabReportActivity;
import kg.com.doctorportal.Activity.LabReportActivity;
import kg.com.doctorportal.Activity.Pacs_report;
import kg.com.doctorportal.Activity.ScanreportActivity;
import kg.com.doctorportal.Activity.SummaryReportActivity;
import kg.com.doctorportal.Activity.SummaryViewReportActivity;
import kg.com.doctorportal.Download.DownloadDischargeSummaryPDF;

/** Jobs 17-20 (report screens), 28 (TestActivity) and 29 (downloadFile). */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobTest {

    /**
     * The base of every expected URL; port 18080 is the port that StubServer checks is up. Each
     * test appends the route and the query.
     */
    private static final String API = "http://127.0.0.1:18080/PISTHA/web/index.php?r=api/api-doctor-portal-external/";

    /**
     * JUnit builds a new test instance for each test method, so this is null at the start of each
     * test and is shared by every ipActions call within one test.
     */
    private DoctorIPActivity ipList;

    @Before
    public void logIn() throws Exception {
        JobScreens.loginDoctor();
    }

    @Test
    public void interimLabReportOpensFromIpRowWhenOffered() throws Exception {
        // Ravi Shankar's row offers the interim report; the Saroja Devi test below checks that it
        // is hidden for a row without it.
        Dialog actions = ipActions("Ravi Shankar");
        View interim = actions.findViewById(R.id.action_interim_labreport);
        assertEquals(View.VISIBLE, interim.getVisibility());
        interim.performClick();
        // The screen loads the interim route for visit V5001, the visit of the clicked row.
        assertEquals(API + "interim-consolidated-lab-report&trn_visit_id=V5001",
                loadedUrl(started(InterimLabReportActivity.class)));
    }

    @Test
    public void interimLabReportNotOfferedWithoutInterimFlag() throws Exception {
        assertEquals(View.GONE, ipActions("Saroja Devi").findViewById(R.id.action_interim_labreport).getVisibility());
    }

    @Test
    public void labReportShowsConsolidatedReportOfTheVisit() throws Exception {
        ipActions("Ravi Shankar").findViewById(R.id.action_labreport).performClick();
        // The same visit V5001 is used with the consolidated-lab-report route instead of the
        // interim one.
        assertEquals(API + "consolidated-lab-report&trn_visit_id=V5001", loadedUrl(started(LabReportActivity.class)));
    }

    @Test
    public void summaryTemplatesListedAndRowOpensTheSummary() throws Exception {
        // The summary list is started directly, with the extras vid, patname and patcode that
        // carry through to the view screen's URL.
        SummaryReportActivity summaries = start(SummaryReportActivity.class, new Intent()
                .putExtra("vid", "V5003").putExtra("patname", "Imran Khan").putExtra("patcode", "P1003"));
        RecyclerView rv = summaries.findViewById(R.id.recyclerview);
        // The test waits for the adapter to be set rather than for a bound row, then checks that
        // it holds two templates.
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Summary ( 2 )", summaries.getSupportActionBar().getSubtitle());
        View row = bind(rv, 0);
        assertEquals("Discharge Summary", text(row, R.id.formatName));

        row.findViewById(R.id.row).performClick();
        // Robolectric only records the intent of a started activity, so the next lines check its
        // target and start it by hand.
        Intent next = shadowOf(summaries).getNextStartedActivity();
        assertEquals(SummaryViewReportActivity.class.getName(), next.getComponent().getClassName());
        SummaryViewReportActivity view = start(SummaryViewReportActivity.class, next);
        assertEquals("Imran Khan", view.getSupportActionBar().getTitle());
        // visit_id and patient_code come from the extras given above, and template_code DS01 comes
        // from the clicked row 0.
        assertEquals(API + "discharge-summary-data&visit_id=V5003&template_code=DS01&patient_code=P1003", loadedUrl(view));
    }

    @Test
    public void pacsAndScanReportScreensOpenFromIpRow() throws Exception {
        // Both clicks go through the same ipList; each started() call consumes one recorded
        // intent, in the order the clicks were made.
        ipActions("Ravi Shankar").findViewById(R.id.pacsreport).performClick();
        assertEquals("PACS Report", started(Pacs_report.class).getSupportActionBar().getTitle());
        ipActions("Ravi Shankar").findViewById(R.id.scanreport).performClick();
        assertEquals("Scan Report", started(ScanreportActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void testActivitySetsEachDateFromItsOwnDialog() throws Exception {
        TestActivity activity = start(TestActivity.class, null);
        TextView date1 = activity.findViewById(R.id.tvDate);
        TextView date2 = activity.findViewById(R.id.tvDate2);
        // Both fields start with the same text, so later checks can tell which field a dialog
        // changed.
        String today = date1.getText().toString();
        assertEquals(today, date2.getText().toString());

        activity.findViewById(R.id.btnChangeDate).performClick();
        // DatePickerDialog months are 0-based: (2024, 0, 15) shows as "1-15-2024 ", month-day-year
        // without zero padding and with a trailing space.
        pickDate(2024, 0, 15);
        assertEquals("Date1 : 1-15-2024 ", date1.getText().toString());
        // The first dialog must leave the second date untouched; the check after the second dialog
        // does the same the other way round.
        assertEquals(today, date2.getText().toString());

        activity.findViewById(R.id.btnChangeDate2).performClick();
        // Month 11 is December, so the field reads "12-31-2023 ".
        pickDate(2023, 11, 31);
        assertEquals("Date2 : 12-31-2023 ", date2.getText().toString());
        assertEquals("Date1 : 1-15-2024 ", date1.getText().toString());
    }

    @Test
    public void downloadFileSavesTheBodyOfTheUrl() throws Exception {
        String url = API + "discharge-summary-data&visit_id=V5004&template_code=DS01&patient_code=P1004";
        // The same URL is fetched again by get() and compared with the file read back as UTF-8.
        File file = File.createTempFile("summary", ".html");
        DownloadDischargeSummaryPDF.downloadFile(url, file);
        assertEquals(get(url), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // nanoTime makes the name unique, so a file left behind by an earlier run cannot make the
        // check below pass.
        File missing = new File(file.getParentFile(), "missing-" + System.nanoTime() + ".html");
        DownloadDischargeSummaryPDF.downloadFile(API + "discharge-summary-data&visit_id=NONE", missing);
        // The download of visit NONE must leave no file behind.
        assertFalse(missing.exists());
        file.delete();
    }

    private Dialog ipActions(String patient) throws Exception {
        // The list is started only on the first call in a test; later calls click rows of the same
        // activity.
        if (ipList == null) ipList = start(DoctorIPActivity.class, null);
        RecyclerView rv = ipList.findViewById(R.id.recyclerview);
        // count(rv) stays at 0 until the IP list has been bound, so the main looper is idled until
        // rows exist.
        StubServer.idleUntil(() -> count(rv) > 0);
        for (int i = 0; i < count(rv); i++) {
            View row = bind(rv, i);
            // Names are shown as "Name ( token )", so matching on the name plus " (" keeps a name
            // from matching a longer name that starts with it.
            if (text(row, R.id.patient_name).startsWith(patient + " (")) {
                row.findViewById(R.id.row).performClick();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Fails the test when no bound row has that patient.
        throw new AssertionError(patient + " not in the IP list");
    }

    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes and returns the oldest recorded intent; it returns null
        // when none was started, and the getComponent() call then throws.
        Intent next = shadowOf(ipList).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String loadedUrl(AppCompatActivity activity) {
        // The view with id webView is cast to WebView, and the shadow reports the last URL passed
        // to it.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void pickDate(int year, int month, int day) {
        // Only works while the latest dialog is the DatePickerDialog just opened by the button
        // click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button delivers the picked date to the activity's listener; idling the main
        // looper runs any work it posted before the text is read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
        // For a status of 400 or more the error stream is read instead, so the body is still
        // compared when the server answers with an error code.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The body is decoded as UTF-8, the same as the downloaded file, so the two strings
            // compare byte for byte.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
