/*
 * Collects feedback text and contact details from two fields. The send menu item checks both
 * fields in order, builds a Feedback from them plus session and device data, and posts it
 * asynchronously through FeedbackApi. On success the user sees a toast and the screen closes. The
 * pending call is kept in feedbackCall so that onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.FeedbackApi;
import com.telberel.server_api.domain.Feedback;

import retrofit2.Call;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.et_contact)
    EditText etContact;

    /**
     * Each send replaces this, so only the most recent request is held for cancelling.
     */
    private Call<ServerResponse<Void>> feedbackCall;

    /**
     * Because the field is static, one service instance is shared by every instance of this
     * activity.
     */
    private static final FeedbackApi feedbackApi = ApiUtils.createService(FeedbackApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_send_feedback: {
                validateAndSend();
                break;
            }
        }
        // super runs for every item, including the send item, so the base class's own handling
        // still applies.
        return super.onOptionsItemSelected(item);
    }

    private void validateAndSend() {
        // Content is checked before contact, so when both are empty only the content prompt
        // appears. A failing check returns before any request is built.
        if (!TextViewChecker.checkTextOrShowMessage(etContent, "请输入您要反馈的内容")) {
            return;
        }
        if (!TextViewChecker.checkTextOrShowMessage(etContact, "请输入您的联系方式")) {
            return;
        }
        send();
    }

    private void send() {
        Feedback feedback = new Feedback();
        // The session user is dereferenced without a null check, so this path assumes a logged-in
        // user.
        feedback.setUserId(SessionManager.getUserInfo().getId());
        feedback.setContact(etContact.getText().toString().trim());
        feedback.setRetroaction(etContent.getText().toString().trim());
        feedback.setVersion(SystemUtils.getVersionName());
        feedback.setPhoneModels(Build.MODEL);
        feedback.setType(1);

        feedbackCall = feedbackApi.createFeedback(feedback);
        // Only the success branch acts. On failure this override does nothing more, so the screen
        // and the typed text stay for another try.
        feedbackCall.enqueue(new ResponseCallback<Void>(this, "正在发送...") {

            @Override
            public void onResult(boolean isSuccess, ServerResponse<Void> response) {
                if (isSuccess) {
                    ToastUtils.showSuccess(getString(R.string.send_success));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops an unfinished request from going on after the activity is destroyed. On
        // a call that has already finished it has no effect.
        if (feedbackCall != null) {
            feedbackCall.cancel();
        }
        super.onDestroy();
    }
}
