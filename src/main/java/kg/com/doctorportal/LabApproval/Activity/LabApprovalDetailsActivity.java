/*
 * Shows one lab request's tests for approval and posts the approved results. onCreate reads the
 * lab id from the launching intent and calls funMockGetLabDetailsList, which fetches the details
 * with Retrofit, turns each test into a DummyParentDataItem holding its main-field rows and its
 * sub-test groups, and installs RecyclerDataAdapter over that list. The approve button then reads
 * the same parent items back from the adapter, builds a JSON payload from the checked ones, binds
 * it to SaveRequest with Jackson and hands it to funSaveTest, which returns to
 * LabApprovalListActivity when the server reports status 1.
 */
package kg.com.doctorportal.LabApproval.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import kg.com.doctorportal.LabApproval.Adapter.RecyclerDataAdapter;
import kg.com.doctorportal.LabApproval.Model.labdetails.DummyChildDataItem;
import kg.com.doctorportal.LabApproval.Model.labdetails.DummyParentDataItem;
import kg.com.doctorportal.LabApproval.Request.LabTestDetailsRequest;
import kg.com.doctorportal.LabApproval.Request.save.SaveRequest;
import kg.com.doctorportal.LabApproval.Response.SaveResponse;
import kg.com.doctorportal.LabApproval.mock.MainField;
import kg.com.doctorportal.LabApproval.mock.MockLabDetailsResponse;
import kg.com.doctorportal.LabApproval.mock.SubField;
import kg.com.doctorportal.LabApproval.mock.SubTestDetail;
import kg.com.doctorportal.LabApproval.mock.TestDetail;
import kg.com.doctorportal.LabApproval.subtest.SubTestChildDataItem;
import kg.com.doctorportal.LabApproval.subtest.SubTestParentDataItem;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.retrofit.ApiClient;
import kg.com.doctorportal.retrofit.ApiServices;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabApprovalDetailsActivity extends AppCompatActivity {
    private Context mContext;
    /**
     * Lab request id taken from the "sID" extra; sent as the id of the details request.
     */
    String sLabId;
    PrefManager prefManager = new PrefManager(this);

    private Button btnApprove;

    private RecyclerView mRecyclerView;
    private RecyclerDataAdapter recyclerDataAdapter;

    /**
     * Filled by the details response with one parent per test, in response order, and handed to
     * the adapter; it is only appended to, never cleared, so it reflects a single load.
     */
    ArrayList<DummyParentDataItem> arrDummyData = new ArrayList<>();
    /**
     * Scratch lists that are rebuilt for each sub-test and each test while the response is
     * converted; once built, the lists belong to the parent items and are not read through these
     * fields again.
     */
    ArrayList<SubTestChildDataItem> subtest_childDataItems = new ArrayList<>();
    ArrayList<SubTestParentDataItem> subtest_arrDummyData;
    ArrayList<DummyChildDataItem> childDataItems;

    /**
     * Set while the payload is built when at least one test is checked; decides between sending
     * the request and showing the prompt.
     */
    boolean isApprove = false;

    /**
     * Marked for ButterKnife binding, and also assigned directly in onCreate with findViewById, so
     * it is set even without a binder call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labapproval_details);

        mContext = this;

        btnApprove = findViewById(R.id.btnApprove);
        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);

        // ToolBar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Test Details");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must be read before the details call below, because that call sends it as the request
        // id.
        sLabId = getIntent().getStringExtra("sID");

        // Call Service
        funMockGetLabDetailsList();

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap decides afresh whether any test is checked.
                isApprove = false;
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArrayMain = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    JSONObject jsonObjectMain = new JSONObject();

                    JSONObject jsonObjectSubType = new JSONObject();
                    JSONArray jsonArraySubType = new JSONArray();
                    JSONArray mainFieldArray = new JSONArray();
                    JSONArray subFieldArray = new JSONArray();
                    String str_json_obje = "";


                    // Until the details response arrives recyclerDataAdapter is still null, so a
                    // tap at that point throws here and the catch below only prints the exception.
                    // The check states come from these parent items, which the adapter holds.
                    List<DummyParentDataItem> parentDataItems = recyclerDataAdapter.getParentDataItems();
                    for (int i = 0; i < parentDataItems.size(); i++) {
                        final DummyParentDataItem dummyParentDataItem = parentDataItems.get(i);

                        // Unchecked tests add nothing to the payload.
                        if (parentDataItems.get(i).isIs_check()) {
                            isApprove = true;

                            for (int j = 0; j < dummyParentDataItem.getChildDataItems().size(); j++) {

                                // Each main-field row becomes one main_field entry; null result
                                // values and remarks are sent as empty strings.
                                int request_detail_id = dummyParentDataItem.getChildDataItems().get(j).getId();
                                int result_id = dummyParentDataItem.getChildDataItems().get(j).getResultId();
                                String result_value = "";
                                if (dummyParentDataItem.getChildDataItems().get(j).getResult_value() != null) {
                                    result_value = dummyParentDataItem.getChildDataItems().get(j).getResult_value();
                                }
                                String remarks = "";
                                if (dummyParentDataItem.getChildDataItems().get(j).getRemark() != null) {
                                    remarks = dummyParentDataItem.getChildDataItems().get(j).getRemark();
                                }
                                str_json_obje = str_json_obje + "\n" + dummyParentDataItem.getChildDataItems().get(j).getChildName().toString() + " - " + dummyParentDataItem.getChildDataItems().get(j).getResult_value().toString();

                                // Entry for this test's main_field array; for example, a test
                                // whose rows have ids 11 and 12 yields two entries in that order.
                                JSONObject jsonObject_temp = new JSONObject();
                                jsonObject_temp.put("request_detail_id", request_detail_id);
                                jsonObject_temp.put("result_id", result_id);
                                jsonObject_temp.put("result_value", result_value);
                                jsonObject_temp.put("remarks", remarks);
                                mainFieldArray.put(jsonObject_temp);

                                jsonObject2.put("request_detail_id", request_detail_id);
                                jsonObject2.put("result_id", result_id);
                                jsonObject2.put("result_value", result_value);
                                jsonObject2.put("remarks", remarks);
                                jsonObjectSubType.put(String.valueOf(request_detail_id), jsonObject2);
                            }

                            for (int k = 0; k < dummyParentDataItem.getSubTestParentDataItems().size(); k++) {

                                // Every field of every sub-test group under this test becomes one
                                // sub_field entry, with the field's id sent as sub_unit_id.
                                for (int l = 0; l < dummyParentDataItem.getSubTestParentDataItems().get(k).getChildDataItems().size(); l++) {

                                    int sub_unit_id = dummyParentDataItem.getSubTestParentDataItems().get(k).getChildDataItems().get(l).getRequest_id();
                                    String result_value = dummyParentDataItem.getSubTestParentDataItems().get(k).getChildDataItems().get(l).getResult_value();
                                    int result_id = dummyParentDataItem.getSubTestParentDataItems().get(k).getChildDataItems().get(l).getResult_id();

                                    JSONObject jsonObject_temp = new JSONObject();
                                    jsonObject_temp.put("sub_unit_id", sub_unit_id);
                                    jsonObject_temp.put("result_value", result_value);
                                    jsonObject_temp.put("result_id", result_id);
                                    subFieldArray.put(jsonObject_temp);

                                    jsonObject1.put("sub_unit_id", sub_unit_id);
                                    jsonObject1.put("result_value", result_value);
                                    jsonObject2.put(String.valueOf(sub_unit_id), jsonObject1);
                                }
                            }
                            // One object per checked test, shaped {main_field:[...],
                            // sub_field:[...]}, appended to the data array in list order.
                            JSONObject jsonObjectTest = new JSONObject();
                            jsonObjectTest.put("main_field", mainFieldArray);
                            jsonObjectTest.put("sub_field", subFieldArray);

                            // Fresh arrays are needed because jsonObjectTest keeps references to
                            // the old ones, and reusing them would add the next test's fields to
                            // this test's object as well. Example: if tests A and B are checked,
                            // with 2 and 3 main fields, data[0].main_field has length 2 and
                            // data[1].main_field has length 3.
                            mainFieldArray = new JSONArray(new ArrayList<String>());
                            subFieldArray = new JSONArray(new ArrayList<String>());

                            jsonArraySubType.put(jsonObjectTest);
                            // Putting these again for each checked test replaces the same keys
                            // with the same array and user id, so the result is {data:[...],
                            // approved_by:uid}; when nothing is checked the object stays empty.
                            jsonObject.put("data", jsonArraySubType);
                            jsonObject.put("approved_by", prefManager.getUid());

                        }

                    }
                    jsonArrayMain.put(jsonObjectSubType);
                    jsonObjectMain.put("approved_by", 1);
                    jsonObjectMain.put("data", jsonArrayMain);
                    System.out.println("JSON \n" + jsonObject);
                    ObjectMapper mapper = new ObjectMapper();
                    // Jackson binds the JSON text to SaveRequest; if the text does not fit that
                    // class, the exception is caught below and nothing is sent.
                    SaveRequest requestStructureMock = mapper.readValue(String.valueOf(jsonObject), SaveRequest.class);
                    System.out.println("readValue = " + requestStructureMock);

                    // Only the checked flag decides whether to send; the payload built above is
                    // dropped when no test was checked.
                    if (isApprove) {
                        funSaveTest(requestStructureMock);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please approve some test", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the lab details and builds the adapter's data. A progress dialog stays up until the
     * response callback or the failure callback dismisses it.
     */
    public void funMockGetLabDetailsList() {

        final ProgressDialog progress = new ProgressDialog(LabApprovalDetailsActivity.this);
        progress.setMessage("Please wait...");
        progress.show();

        String uid = getIntent().getStringExtra("uid");

        LabTestDetailsRequest requestStructureMock = new LabTestDetailsRequest();
        requestStructureMock.setId(String.valueOf(sLabId));
        // Integer.parseInt throws NumberFormatException when the "uid" extra is missing or not
        // numeric, and that happens before any request is made.
        requestStructureMock.setUser_id(Integer.parseInt(uid));
        ApiServices apiServices = ApiClient.getClient().create(ApiServices.class);
        Call<MockLabDetailsResponse> req = apiServices.getLabTestDetails(requestStructureMock);

        req.enqueue(new Callback<MockLabDetailsResponse>() {

            public void onResponse(Call<MockLabDetailsResponse> call,
                                   Response<MockLabDetailsResponse> response) {
                // Only a successful HTTP response builds the list; any other response shows the
                // HTTP status message in a toast.
                if (response.isSuccessful()) {
                    progress.dismiss();
                    int iStatusId = response.body().getStatus();
                    String sMessage = response.body().getMessage();

                    List<TestDetail> arrTestDetails = response.body().getTestDetails();

                    for (int i = 0; i < arrTestDetails.size(); i++) {

                        // SubTest ---------------------------------------------------------------------------
                        List<SubTestDetail> arrSubTestDetails = arrTestDetails.get(i).getSubTestDetails();

                        // A new group list is made for each test, so each parent item receives
                        // only its own sub-tests.
                        subtest_arrDummyData = new ArrayList<SubTestParentDataItem>();
                        for (int j = 0; j < arrSubTestDetails.size(); j++) {

                            String subTest_subTestName = String.valueOf(arrSubTestDetails.get(j).getSubTestName());
                            List<SubField> arrSubField = arrSubTestDetails.get(j).getSubField();

                            // A new child list is made for each sub-test; a null field list leaves
                            // the group with no children instead of failing.
                            subtest_childDataItems = new ArrayList<SubTestChildDataItem>();
                            if (arrSubField != null) {
                                for (int k = 0; k < arrSubField.size(); k++) {
                                    int subTest_id = arrSubField.get(k).getId();
                                    int subTest_result_id = arrSubField.get(k).getResult_id();
                                    String subTest_subtest_field_name = "";
                                    if (arrSubField.get(k).getSubtest_field_name() != null) {
                                        subTest_subtest_field_name = arrSubField.get(k).getSubtest_field_name();
                                    }
                                    String subTest_result_value = "";
                                    if (arrSubField.get(k).getResult_value() != null) {
                                        subTest_result_value = arrSubField.get(k).getResult_value();
                                    }
                                    String subTest_remark = "";
                                    if (arrSubField.get(k).getRemark() != null) {
                                        subTest_remark = arrSubField.get(k).getRemark();
                                    }

                                    // String.valueOf turns a null unit into the text "null", while
                                    // a null reference value becomes an empty string.
                                    subtest_childDataItems.add(new SubTestChildDataItem(subTest_id,
                                            subTest_subtest_field_name,
                                            subTest_result_value,
                                            String.valueOf(arrSubField.get(k).getUnit()),
                                            arrSubField.get(k).getReference_value() == null ? "" : arrSubField.get(k).getReference_value(),
                                            subTest_remark,
                                            subTest_result_id));
                                }
                            }

                            // Sub-test groups start unchecked, with empty extra text fields.
                            subtest_arrDummyData.add(new SubTestParentDataItem(subTest_subTestName,
                                    false,
                                    "",
                                    "",
                                    subtest_childDataItems)
                            );
                        }

                        // Test ------------------------------------------------------------------------------
                        String sTestName = String.valueOf(arrTestDetails.get(i).getTestName());
                        List<MainField> arrMainField = arrTestDetails.get(i).getMainField();
                        childDataItems = new ArrayList<DummyChildDataItem>();
                        // Each main field becomes a child row; null result, reference and remark
                        // values become empty strings, so the rows never hold null for these
                        // three.
                        for (int j = 0; j < arrMainField.size(); j++) {

                            int iId = arrMainField.get(j).getId();
                            int iResult_id = arrMainField.get(j).getResult_id();
                            String sTestFieldName = String.valueOf(arrMainField.get(j).getTestFieldName());
                            String sResult_value = "";
                            if (arrMainField.get(j).getResult_value() != null) {
                                sResult_value = arrMainField.get(j).getResult_value();
                            }
                            String sUnit = String.valueOf(arrMainField.get(j).getUnit());
                            String sReference_value = "";
                            if (arrMainField.get(j).getReference_value() != null) {
                                sReference_value = arrMainField.get(j).getReference_value();
                            }
                            String sRemark = "";
                            if (arrMainField.get(j).getRemark() != null) {
                                sRemark = arrMainField.get(j).getRemark();
                            }

                            childDataItems.add(new DummyChildDataItem(iId,
                                    iResult_id,
                                    sTestFieldName,
                                    sResult_value,
                                    sUnit,
                                    sReference_value,
                                    sRemark));
                        }

                        // The parent starts unchecked; the approve button later reads its check
                        // state through the adapter.
                        arrDummyData.add(new DummyParentDataItem(sTestName,
                                false,
                                "",
                                "",
                                childDataItems,
                                subtest_arrDummyData));
                    }
                    // The adapter is created only here, after the data is built, which is why the
                    // approve handler depends on this response having arrived.
                    recyclerDataAdapter = new RecyclerDataAdapter(getApplicationContext(), arrDummyData);
                    mRecyclerView.setAdapter(recyclerDataAdapter);

                } else {
                    progress.dismiss();
                    Toast.makeText(LabApprovalDetailsActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }

            }

            // On a network or conversion failure the error is logged and the dialog dismissed; the
            // user sees no message and no adapter is set.
            public void onFailure(Call<MockLabDetailsResponse> call, Throwable t) {
                Log.d("TAG", t.toString());
                progress.dismiss();
            }
        });

    }

    /**
     * Posts the approval. Status 1 in the body means saved: the server message is shown,
     * LabApprovalListActivity is opened with the user id, and this screen finishes so Back does
     * not return to it. Any other status only shows the message and leaves the screen as it is for
     * another try.
     */
    public void funSaveTest(SaveRequest requestStructureMock) {

        final ProgressDialog progress = new ProgressDialog(LabApprovalDetailsActivity.this);
        progress.setMessage("Please wait...");

        progress.show();

        ApiServices apiServices = ApiClient.getClient().create(ApiServices.class);
        Call<SaveResponse> req = apiServices.saveTest(requestStructureMock);

        req.enqueue(new Callback<SaveResponse>() {

            public void onResponse(Call<SaveResponse> call, Response<SaveResponse> response) {
                if (response.isSuccessful()) {
                    progress.dismiss();
                    int iStatus = response.body().getStatus();
                    String sMessage = response.body().getMessage();

                    if (iStatus == 1) {
                        Toast.makeText(getApplicationContext(), sMessage, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LabApprovalListActivity.class);
                        intent.putExtra("uid", prefManager.getUid());
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), sMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(LabApprovalDetailsActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }

            }

            public void onFailure(Call<SaveResponse> call, Throwable t) {
                Log.d("TAG", t.toString());
                progress.dismiss();
            }
        });

    }
}
