package kg.com.doctorportal.LabApproval.Request;

/**
 * Body of get-lab-test-details: the lab request id as text and the user id as a number.
 */
public class LabTestDetailsRequest {

    private String id;
    private int user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
