/*
 * Represents one named sub-test in JSON: the key test gives its name, and the key main_field holds
 * its list of SubField entries. Unknown keys are collected on reading and written back after the
 * two named properties, and null properties are left out.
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
        "main_field"
})
public class SubTestDetail {

    @JsonProperty("test")
    private String subTestName;
    // The key is main_field even though the list holds SubField objects, so a sub-test uses the
    // same key as a top-level test's main results. The list stays null, not empty, when the key is
    // absent.
    @JsonProperty("main_field")
    private List<SubField> subField = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("test")
    public String getSubTestName() {
        return subTestName;
    }

    @JsonProperty("test")
    public void setSubTestName(String subTestName) {
        this.subTestName = subTestName;
    }

    @JsonProperty("main_field")
    public List<SubField> getSubField() {
        return subField;
    }

    @JsonProperty("main_field")
    public void setSubField(List<SubField> subField) {
        this.subField = subField;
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
