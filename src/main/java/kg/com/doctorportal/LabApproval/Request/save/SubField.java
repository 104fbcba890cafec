/*
 * Carries one sub-unit result as a sub-unit id, a result value and a result id, each starting null
 * until set.
 */
package kg.com.doctorportal.LabApproval.Request.save;

public class SubField {

    /**
     * Integer, not int, so an id that was never set reads back as null rather than zero.
     */
    private Integer sub_unit_id;
    private String result_value;
    private Integer result_id;

    public Integer getSub_unit_id() {
        return sub_unit_id;
    }

    public void setSub_unit_id(Integer sub_unit_id) {
        this.sub_unit_id = sub_unit_id;
    }

    public String getResult_value() {
        return result_value;
    }

    public void setResult_value(String result_value) {
        this.result_value = result_value;
    }

    public Integer getResult_id() {
        return result_id;
    }

    public void setResult_id(Integer result_id) {
        this.result_id = result_id;
    }

}
