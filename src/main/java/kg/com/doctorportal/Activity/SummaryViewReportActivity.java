package kg.com.doctorportal.Activity;

/**
 * One discharge summary (extras url, patname), shown like the interim lab report.
 */
public class SummaryViewReportActivity extends InterimLabReportActivity
{
    @Override
    protected String reportUrl()
    {
        return getIntent().getStringExtra("url");
    }
}
