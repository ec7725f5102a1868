// Stand-in for JPush SMS verification: result of checking a code the user typed.
package cn.jpush.sms.listener;

public interface SmscheckListener {
    void checkCodeSuccess(String uuid);

    void checkCodeFail(int errCode, String msg);
}
