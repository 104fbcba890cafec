/*
 * Declares the HTTP calls the app makes through Retrofit. Each method becomes a POST to a path
 * relative to the Retrofit instance's base URL. Each returns a Call that sends nothing until it is
 * executed or enqueued.
 */
package kg.com.doctorportal.retrofit;

import kg.com.doctorportal.LabApproval.Request.LabListRequest;
import kg.com.doctorportal.LabApproval.Request.LabTestDetailsRequest;
import kg.com.doctorportal.LabApproval.Request.save.SaveRequest;
import kg.com.doctorportal.LabApproval.Response.LabListResponse;
import kg.com.doctorportal.LabApproval.Response.SaveResponse;
import kg.com.doctorportal.LabApproval.mock.MockLabDetailsResponse;
import kg.com.doctorportal.model.AppUpdateRequest;
import kg.com.doctorportal.model.AppUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiServices {
    /**
     * The endpoint route travels in the r query parameter. This prefix stays a compile-time
     * constant so it can be concatenated inside the annotations.
     */
    String url="PISTHA/web/index.php?r=api/api-lab-approval/";
    String url_local="GIT_REPOSITORY/HMISPISTHA/HMIS/web/api/api-lab-approval/";

    @POST("PISTHA/web/index.php?r=api/api-mobile-app")
    Call<AppUpdateResponse> getAppUpdate(@Body AppUpdateRequest mobile);

    /**
     * Sends no request body.
     */
    @POST("PISTHA/web/index.php?r=api/api-lab-approval/approve-lab-test")
    Call<SaveResponse> getdata();

    @Headers("Content-Type: application/json")
    @POST(url+"get-lab-no")
    Call<LabListResponse> getLabList(@Body LabListRequest body);


    @Headers("Content-Type: application/json")
    @POST(url+"get-lab-test-details")
    Call<MockLabDetailsResponse> getLabTestDetails(@Body LabTestDetailsRequest body);

    @Headers("Content-Type: application/json")
    @POST(url+"approve-lab-test")
    Call<SaveResponse> saveTest(@Body SaveRequest body);


}
