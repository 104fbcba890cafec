package kg.com.doctorportal.LabApproval.Request.save;

import java.util.List;

/**
 * Body of approve-lab-test: {"data":[...],"approved_by":"..."}. It has exactly these two
 * properties, because it is read back from the JSON the details screen builds.
 */
public class SaveRequest {

    private List<Datum> data = null;
    private String approved_by;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }

    @Override
    public String toString() {
        return "SaveRequest{data=" + data + ", approved_by=" + approved_by + "}";
    }
}
