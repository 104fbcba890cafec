/*
 * Carries one result entry as a detail id, a result id, a result value and remarks, each settable
 * on its own.
 */
package kg.com.doctorportal.LabApproval.Request.save;

public class MainField {

    /**
     * Boxed Integer rather than int, so both ids can be null when never set. Unboxing such a null
     * into an int throws NullPointerException.
     */
    private Integer request_detail_id;
    private Integer result_id;
    private String result_value;
    private String remarks;


    public Integer getRequest_detail_id() {
        return request_detail_id;
    }

    public void setRequest_detail_id(Integer request_detail_id) {
        this.request_detail_id = request_detail_id;
    }

    public Integer getResult_id() {
        return result_id;
    }

    public void setResult_id(Integer result_id) {
        this.result_id = result_id;
    }

    public String getResult_value() {
        return result_value;
    }

    public void setResult_value(String result_value) {
        this.result_value = result_value;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
