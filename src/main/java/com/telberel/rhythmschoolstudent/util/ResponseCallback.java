/*
 * Wraps Retrofit callbacks for calls that return a ServerResponse, and hands subclasses a single
 * onResult with a success flag. A progress dialog can be shown when the callback is built, and it
 * is dismissed on response, failure or cancel. onResponse reads the header code: 0 is success, 401
 * ends the session and opens the login screen, 9999 and other codes show a toast. A non-2xx HTTP
 * response is turned into a ResponseException and passed to onFailure, which logs it and shows a
 * network error toast unless that toast is turned off or the call was cancelled.
 */
package com.telberel.rhythmschoolstudent.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;
import com.telberel.server_api.ServerResponse;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T>
        implements DialogInterface.OnCancelListener, Callback<ServerResponse<T>> {

  private ProgressDialog progressDialog;
  /**
   * Only the network error toast in onFailure reads this flag, through shouldShowNetworkError; the
   * toasts for server error codes in onResponse are shown either way.
   */
  private boolean showErrorToast = true;

  /**
   * Passes a null context, so no progress dialog is created and every dismiss is a no-op.
   */
  public ResponseCallback() {
    this(null, null);
  }

  public ResponseCallback(Context context, String message) {
    this(context, message, false);
  }

  /**
   * With lockDialog, the back key and outside touches cannot close the dialog, and the cancel
   * listener is only registered in this case.
   */
  public ResponseCallback(Context context, String message, boolean lockDialog) {
    if (context != null) {
      this.progressDialog = ProgressDialog.show(context, "提示", message != null ? message : "请稍后...");
      if (lockDialog) {
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOnCancelListener(this);
      }
    }
  }

  /**
   * Runs only when the HTTP call succeeded and the body has a header; success is true just for
   * code 0. For error codes it runs after the toast or logout handling below.
   */
  public abstract void onResult(boolean success, ServerResponse<T> response);

  @Override
  public void onResponse(Call<ServerResponse<T>> call, Response<ServerResponse<T>> resp) {
    // Dismissing first closes the dialog on every path, including a null header, which never
    // reaches onResult.
    dismissProgressDialog();
    if (resp.isSuccessful()) {
      ServerResponse<T> response = resp.body();
      if (response.getHeader() != null) {
        int code = response.getHeader().getCode();
        boolean success = (code == 0);
        if (!success) {
          switch (code) {
            case 401:
              // The token, the stored user info and the local user records are cleared before the
              // chat logout and LogoutEvent. The login activity needs FLAG_ACTIVITY_NEW_TASK
              // because it is started from the application context rather than from an activity.
              SessionManager.setAccessToken(null);
              SessionManager.saveUserInfo(null);
              UserRepository.deleteAllUsers();

              if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().logout(false, null);
              }

              if (App.getAppContext() != null) {
                EventBus.getDefault().post(new LogoutEvent());
                Intent intent = new Intent(App.getAppContext(), StudentIdLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
              }
              break;

            case 9999:
              ToastUtils.error(R.string.system_error);
              break;

            default:
              try {
                // An empty server message falls back to a text built from the code, e.g. code 1002
                // gives "操作失败，错误码：1002". Catching here lets onResult still run if the toast
                // throws.
                ToastUtils.warning(TextUtils.isEmpty(response.getHeader().getMessage()) ? "操作失败，错误码：" + response.getHeader().getCode() : response.getHeader().getMessage());
              } catch (Exception e) {
                e.printStackTrace();
              }
              break;
          }
        }
        // Also reached for 401 and the other error codes, so subclasses must check success before
        // using the data.
        onResult(success, response);
      }
    } else {
      String message = resp.message();
      int code = resp.code();

      // For HTTP 500 the error body text replaces the reason phrase; if reading the body fails,
      // the reason phrase from resp.message() is kept.
      if (code == 500) {
        try {
          message = "error = " + resp.errorBody().string();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      // Non-2xx responses take the same path as transport failures, so they get the same logging
      // and network error toast.
      onFailure(call, new ResponseException(code, message));
    }
  }

  @Override
  public void onFailure(Call<ServerResponse<T>> call, Throwable t) {
    dismissProgressDialog();
    // A cancelled call is silent: no log and no toast, though the dialog has already been closed.
    if (call.isCanceled()) {
      return;
    }
    try {
      // Kept in a try so a failure while building the log line cannot stop the toast below.
      Logger.i("请求接口失败" + call.request().url(), t != null ? t.getMessage() : "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (t != null) {
      t.printStackTrace();
    }
    if (shouldShowNetworkError()) {
      ToastUtils.error(R.string.network_error);
    }
  }

  /**
   * Subclasses can override this to decide per call; by default it returns the flag set through
   * setShowErrorToast.
   */
  protected boolean shouldShowNetworkError() {
    return showErrorToast;
  }

  public void setShowErrorToast(boolean showErrorToast) {
    this.showErrorToast = showErrorToast;
  }

  @Override
  public void onCancel(DialogInterface di) {
    dismissProgressDialog();
  }

  /**
   * Clearing the field makes later calls no-ops; an HTTP error reaches this twice, once in
   * onResponse and once in onFailure.
   */
  private void dismissProgressDialog() {
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  /**
   * The detail message joins the code and the message, e.g. 404 with "Not Found" gives "响应 ： 404
   * Not Found".
   */
  private static class ResponseException extends RuntimeException {

    private int responseCode;
    private String responseMessage;

    public ResponseException(int code, String message) {
      this("响应 ： " + code + "  " + message, code, message);
    }

    public ResponseException(String detailMessage, int code, String message) {
      super(detailMessage);
      responseCode = code;
      responseMessage = message;
    }
  }
}
