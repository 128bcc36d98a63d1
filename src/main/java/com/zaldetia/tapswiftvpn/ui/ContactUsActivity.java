/*
 * Collects a feedback title and description and sends them to the server through sendFeedback.
 * clickSubmitButton checks both fields and uses isLoading to block a second send while one is
 * pending. On a 200 code it shows success and closes the page; any other outcome shows a failure
 * toast and keeps the text in place for a retry.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.api.request.FeedbackRequest;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;

public class ContactUsActivity extends BaseActivity {
    private EditText titleEditText, descEditText;
    private Button submitButton;
    /**
     * True while a feedback request is in flight; both callbacks clear it so the user can submit
     * again.
     */
    private boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        showBackButton();
        initData();
        initUI();
    }

    private void initData() {
        this.isLoading=false;
    }

    private void initUI() {
        titleEditText = findViewById(R.id.question_title);
        descEditText = findViewById(R.id.question_desc);
        submitButton = findViewById(R.id.submit);
    }

    public void clickSubmitButton(View view) {
        String title = titleEditText.getText().toString();
        String content = descEditText.getText().toString();
        // Only the exact empty string is rejected, so text made only of spaces passes.
        if (!"".equals(title) && !"".equals(content)) {
            // Checked after the field test, so an empty form still gets its toast while a request
            // is pending.
            if (isLoading) {
                return;
            }
            this.isLoading = true;
            FeedbackRequest feedbackRequest = new FeedbackRequest();
            feedbackRequest.setTitle(title);
            feedbackRequest.setContent(content);
            VpnApiClient.getInstance().getVpnApi().sendFeedback(feedbackRequest.toRequestBody()).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call,
                                       retrofit2.Response<Response> response) {
                    // Cleared before the body is read, so an exception thrown below cannot leave
                    // the form locked.
                    isLoading = false;
                    try {
                        // Retrofit gives a null body for a non-2xx HTTP status, which throws here
                        // and ends in the catch with a failure toast.
                        if (response.body().getCode() == 200) {
                            Toast.makeText(ContactUsActivity.this, getResources().getString(R.string.request_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ContactUsActivity.this, getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ContactUsActivity.this, getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    isLoading = false;
                    Toast.makeText(ContactUsActivity.this, getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_content_is_null), Toast.LENGTH_SHORT).show();
        }

    }
}
