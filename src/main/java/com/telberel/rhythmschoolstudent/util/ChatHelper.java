/*
 * Installs two providers into the EaseUI chat kit: one builds user profiles and one shapes message
 * notifications. initChat installs both, and does nothing when EaseUI.getInstance() returns null.
 * The profile provider reads SessionManager afresh on each call and fills the avatar and nickname
 * only when isCurrentUser matches the username.
 */
package com.telberel.rhythmschoolstudent.util;

import android.content.Intent;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.UserInfo;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * 环信IM帮助类
 */
public class ChatHelper {

    /**
     * Any other username comes back with only its name set, with no avatar or nickname.
     */
    private static EaseUI.EaseUserProfileProvider userProfileProvider = new EaseUI.EaseUserProfileProvider() {
        @Override
        public EaseUser getUser(String username) {
            EaseUser easeUser = new EaseUser(username);
            UserInfo userInfo = SessionManager.getUserInfo();
            if (userInfo != null && isCurrentUser(username)){
                // The avatar URL is the download base plus the picture id, with the current access
                // token added after "&token=", so the image request carries the session token in
                // use at that moment.
                easeUser.setAvatar(ApiUtils.downloadBaseUrl+userInfo.getPictureId()+"&token="+SessionManager.getAccessToken());
                easeUser.setNickname(userInfo.getName());
            }
            return easeUser;
        }
    };
    private static EaseNotifier.EaseNotificationInfoProvider notificationInfoProvider = new EaseNotifier.EaseNotificationInfoProvider() {
        @Override
        public String getDisplayedText(EMMessage message) {
            // 设置状态栏的消息提示
            String ticker = "";
            EaseUser easeUser = EaseUserUtils.getUserInfo(message.getFrom());
            if (easeUser != null && easeUser.getNick() != null){
                ticker = easeUser.getNick();
            }else{
                // When no nickname is found, a fixed generic sender label is used; in both cases
                // the same fixed suffix is added to the text.
                ticker = "您的好友";
            }
            ticker += " 发来一条消息";
            return ticker;
        }

        @Override
        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
            // Returns null here and in getTitle, so this provider supplies neither of those
            // values.
            return null;
        }

        @Override
        public String getTitle(EMMessage message) {
           return null;
        }

        @Override
        public int getSmallIcon(EMMessage message) {
            return R.mipmap.ic_launcher;
        }

        @Override
        public Intent getLaunchIntent(EMMessage message) {
            Intent intent;
            // If MainActivity is running, the tap reopens it with the action "message". Otherwise
            // the package's launch intent starts the app and carries "message" as an extra named
            // "action", so the two paths mark a message differently.
            if (MainActivity.isAlive()){
                intent = new Intent(App.getAppContext(),MainActivity.class);
                intent.setAction("message");
            }else{
               intent = App.getAppContext().getPackageManager().getLaunchIntentForPackage(App.getAppContext().getPackageName());
               intent.putExtra("action","message");
            }
            return intent;
        }
    };

    public static void initChat(){
        EaseUI easeUI = EaseUI.getInstance();
        if (easeUI != null){
            easeUI.setUserProfileProvider(userProfileProvider);
            easeUI.getNotifier().setNotificationInfoProvider(notificationInfoProvider);
        }
    }


    private static boolean isCurrentUser(String username){
        UserInfo userInfo = SessionManager.getUserInfo();
        // With no session user this gives false, so no profile gets filled.
        return userInfo != null && ObjectUtils.equals(username,userInfo.getUniversityId() + userInfo.getWorkNo());
    }
}
