/*
 * Models one top-level test in JSON and ties the mock classes together. The key test names it,
 * main_field carries MainField results, and sub_field carries SubTestDetail entries, each holding
 * SubField results under its own main_field key. Nulls are omitted on writing, and unknown keys
 * are kept and written back.
 */
package kg.com.doctorportal.LabApproval.mock;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "test",
        "main_field",
        "sub_field"
})
public class TestDetail {

    @JsonProperty("test")
    private String testName;
    // Null rather than empty when the key is missing, so callers that iterate it must check first.
    @JsonProperty("main_field")
    private List<MainField> mainField = null;
    // Each sub_field element is read as a whole SubTestDetail object, not a SubField, so its JSON
    // must be shaped as test plus main_field.
    @JsonProperty("sub_field")
    private List<SubTestDetail> subTestDetails = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("test")
    public String getTestName() {
        return testName;
    }

    @JsonProperty("test")
    public void setTestName(String testName) {
        this.testName = testName;
    }

    @JsonProperty("main_field")
    public List<MainField> getMainField() {
        return mainField;
    }

    @JsonProperty("main_field")
    public void setMainField(List<MainField> mainField) {
        this.mainField = mainField;
    }

    @JsonProperty("sub_field")
    public List<SubTestDetail> getSubTestDetails() {
        return subTestDetails;
    }

    @JsonProperty("sub_field")
    public void setSubTestDetails(List<SubTestDetail> subTestDetails) {
        this.subTestDetails = subTestDetails;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
