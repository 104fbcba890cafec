/*
 * Holds the two values posted for the lab list, each read and written through its own getter and
 * setter; nothing here checks the date format or whether the id is set.
 */
package kg.com.doctorportal.LabApproval.Request;

/**
 * Body of get-lab-no: {"request_date":"dd-MM-yyyy","user_id":"..."}.
 */
public class LabListRequest {

    private String request_date;
    private String user_id;

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
