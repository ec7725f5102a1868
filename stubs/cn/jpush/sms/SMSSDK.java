// Stand-in for JPush SMS verification: makes a 6-digit code per phone, keeps it, logs it instead of texting it, and checks it.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

/**
 * No SMS is sent: {@link #getSmsCodeAsyn} makes a random 6-digit code for the phone, keeps it
 * (a new request replaces it) and writes it to the log under tag "SMSSDK";
 * {@link #getSentCode(String)} reads it back, so a test or a run can type the code that was
 * "sent". {@link #checkSmsCodeAsyn} compares the given code with the kept one. Listeners are
 * called on the main thread.
 */
public class SMSSDK {
    private static final String TAG = "SMSSDK";

    /** checkSmsCodeAsyn: no code was asked for this phone. */
    public static final int ERROR_NO_CODE_SENT = 3001;
    /** checkSmsCodeAsyn: the code differs from the one sent. */
    public static final int ERROR_WRONG_CODE = 3002;
    /** getSmsCodeAsyn: no phone number was given. */
    public static final int ERROR_NO_PHONE = 3003;

    private static final SMSSDK instance = new SMSSDK();

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> uuids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean debugMode;

    public static SMSSDK getInstance() {
        return instance;
    }

    public void initSdk(Context context) {
        if (debugMode) {
            Log.d(TAG, "initialised for " + context.getPackageName());
        }
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** tempId names the message template; it is not used here. */
    public void getSmsCodeAsyn(final String phone, String tempId, final SmscodeListener listener) {
        if (phone == null || phone.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.getCodeFail(ERROR_NO_PHONE, "no phone number");
                }
            });
            return;
        }
        final String code = String.format("%06d", random.nextInt(1000000));
        final String uuid = UUID.randomUUID().toString();
        synchronized (this) {
            codes.put(phone, code);
            uuids.put(phone, uuid);
        }
        Log.i(TAG, "verification code for " + phone + ": " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getCodeSuccess(uuid);
            }
        });
    }

    public void checkSmsCodeAsyn(String phone, String code, final SmscheckListener listener) {
        final String sentCode;
        final String uuid;
        synchronized (this) {
            sentCode = codes.get(phone);
            uuid = uuids.get(phone);
        }
        final int errorCode;
        final String message;
        if (sentCode == null) {
            errorCode = ERROR_NO_CODE_SENT;
            message = "no code was sent to this phone";
        } else if (!sentCode.equals(code)) {
            errorCode = ERROR_WRONG_CODE;
            message = "wrong code";
        } else {
            errorCode = 0;
            message = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0) {
                    listener.checkCodeSuccess(uuid);
                } else {
                    listener.checkCodeFail(errorCode, message);
                }
            }
        });
    }

    /** Stand-in accessor (no SMS SDK has it): the code last "sent" to phone, null if none. */
    public static String getSentCode(String phone) {
        synchronized (instance) {
            return instance.codes.get(phone);
        }
    }
}
