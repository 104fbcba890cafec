/*
 * Maps one JSON result object to and from Java through Jackson annotations, and some property
 * names differ from the field names. When writing, Jackson emits the seven named properties in the
 * listed order, skips any that are null, and then adds the extra properties captured during
 * reading. Keys in the JSON that match no named property go into a side map instead of failing the
 * read, so they survive a read followed by a write.
 */
package kg.com.doctorportal.LabApproval.mock;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "request_detail_id",
        "test_field_name",
        "result_value",
        "unit",
        "reference_value",
        "remarks",
        "result_id"
})
public class MainField {

    // The JSON key request_detail_id is stored in a field and accessors named id. Renaming either
    // side must leave the annotation string unchanged.
    @JsonProperty("request_detail_id")
    private Integer id;
    @JsonProperty("result_value")
    private String result_value;
    @JsonProperty("reference_value")
    private String reference_value;
    // This class uses the plural key remarks, while SubField in this package uses the singular
    // remark for the same kind of value.
    @JsonProperty("remarks")
    private String remark;
    @JsonProperty("result_id")
    private Integer result_id;
    @JsonProperty("unit")
    private String unit;
    @JsonProperty("test_field_name")
    private String testFieldName;
    // Ignored so the map itself is not written as a property named additionalProperties. The
    // any-getter writes its entries out as top-level keys instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("request_detail_id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("request_detail_id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("test_field_name")
    public String getTestFieldName() {
        return testFieldName;
    }

    @JsonProperty("test_field_name")
    public void setTestFieldName(String testFieldName) {
        this.testFieldName = testFieldName;
    }

    @JsonProperty("result_value")
    public String getResult_value() {
        return result_value;
    }

    @JsonProperty("result_value")
    public void setResult_value(String result_value) {
        this.result_value = result_value;
    }

    @JsonProperty("unit")
    public String getUnit() {
        return unit;
    }

    @JsonProperty("unit")
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @JsonProperty("reference_value")
    public String getReference_value() {
        return reference_value;
    }

    @JsonProperty("reference_value")
    public void setReference_value(String reference_value) {
        this.reference_value = reference_value;
    }

    @JsonProperty("remarks")
    public String getRemark() {
        return remark;
    }

    @JsonProperty("remarks")
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonProperty("result_id")
    public Integer getResult_id() {
        return result_id;
    }

    @JsonProperty("result_id")
    public void setResult_id(Integer result_id) {
        this.result_id = result_id;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unknown key. A repeated key replaces the earlier value, because
    // the HashMap keeps one entry per key.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
