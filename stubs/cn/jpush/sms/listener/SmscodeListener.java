// Stand-in for JPush SMS verification: result of asking for a code to be sent.
package cn.jpush.sms.listener;

public interface SmscodeListener {
    void getCodeSuccess(String uuid);

    void getCodeFail(int errCode, String msg);
}
