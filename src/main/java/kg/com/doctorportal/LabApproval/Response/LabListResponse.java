package kg.com.doctorportal.LabApproval.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Reply of get-lab-no. Status 0 means no lab numbers for the date. Other keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LabListResponse {

    private int status;
    private List<Datum> data = null;

    public int getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
