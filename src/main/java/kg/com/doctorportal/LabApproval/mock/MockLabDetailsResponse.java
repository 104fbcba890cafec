/*
 * Maps the lab-test-details reply onto three read-only properties. There are no setters, so
 * Jackson fills the private fields directly through their @JsonProperty names. Any other top-level
 * key goes to the any-setter map, which nothing in this class reads back.
 */
package kg.com.doctorportal.LabApproval.mock;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply of get-lab-test-details: {"status":1,"message":"...","test_details":[TestDetail...]}.
 */
public class MockLabDetailsResponse {

    @JsonProperty("status")
    private Integer status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("test_details")
    private List<TestDetail> testDetails = null;
    // Keys with no mapped property are collected here instead of failing the read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("test_details")
    public List<TestDetail> getTestDetails() {
        return testDetails;
    }

    /**
     * Jackson calls this once for each unmapped key; a repeated key overwrites the earlier value
     * in the map.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
