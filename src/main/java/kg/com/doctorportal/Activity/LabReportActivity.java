package kg.com.doctorportal.Activity;

import kg.com.doctorportal.URL;

/**
 * The visit's consolidated lab report (extras patname, visitid).
 */
public class LabReportActivity extends InterimLabReportActivity
{
    @Override
    protected String reportUrl()
    {
        return new URL().lab_report+getIntent().getStringExtra("visitid");
    }
}
