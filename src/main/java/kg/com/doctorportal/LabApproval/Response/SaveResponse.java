package kg.com.doctorportal.LabApproval.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of approve-lab-test. Status 1 means saved; the message is shown either way.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
