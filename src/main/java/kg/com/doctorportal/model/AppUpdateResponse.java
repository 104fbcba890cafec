package kg.com.doctorportal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of the update check: {"status":"success","data":{...}}. Other keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUpdateResponse {

    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
