/*
 * Places an outgoing voice call to one user and follows it to the end. onCreate wires the views,
 * registers this activity as the call-state listener and only then dials, so state changes raised
 * while dialing reach the screen. onCallStateChanged updates the state text and the duration
 * chronometer as the call moves on. hangUp ends the call and closes the screen, and onDestroy
 * removes the listener again.
 */
package com.telberel.chatui.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.telberel.chatui.widget.MyChronometer;
import com.telberel.rhythmschoolstudent.R;

/**
 * 语音通话界面: calls the IM user named by the extra "username", shows the call state and its
 * duration, and ends the call on hang-up.
 */
public class VoiceCallActivity extends AppCompatActivity implements EMCallStateChangeListener {
    private TextView tvCallState;
    private MyChronometer chronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        chronometer = (MyChronometer) findViewById(R.id.chronometer);
        // The same extra is shown as the nick and used as the callee.
        String username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.tv_nick)).setText(username);
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });

        EMClient.getInstance().callManager().addCallStateChangeListener(this);
        try {
            EMClient.getInstance().callManager().makeVoiceCall(username);
        } catch (HyphenateException e) {
            // A failed dial only shows the error text; the screen stays open and the listener
            // stays registered until the user hangs up.
            tvCallState.setText(getString(R.string.call_failed, e.getMessage()));
        }
    }

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        switch (callState) {
            case CONNECTING:
                tvCallState.setText(R.string.call_connecting);
                break;
            case ACCEPTED:
                // The base is reset when the call is accepted, so the shown duration leaves out
                // the ringing time.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                break;
            case DISCONNECTED:
                chronometer.stop();
                // Only ERROR_UNAVAILABLE gets its own text; any other error, or none, reads as a
                // normal end.
                tvCallState.setText(error == CallError.ERROR_UNAVAILABLE ? R.string.call_unavailable : R.string.call_ended);
                break;
            default:
                break;
        }
    }

    private void hangUp() {
        try {
            // A failure here is ignored so that finish below still runs and the screen always
            // closes.
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            // no call in progress: nothing to end
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps later call events away from the views of a destroyed
        // activity, and stopping the chronometer covers a call still running.
        EMClient.getInstance().callManager().removeCallStateChangeListener(this);
        chronometer.stop();
        super.onDestroy();
    }
}
