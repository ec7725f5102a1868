/*
 * Keeps local user records keyed by a string built from the session user's university id and a
 * user's work number. saveUserInfo builds a model and passes it to the database's t method only
 * when findByEaseUserName finds nothing for that key. Every method catches and prints exceptions,
 * so callers never see a failure.
 */
package com.telberel.rhythmschoolstudent.databases.dao;

import android.support.annotation.Nullable;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.databases.model.UserInfoModel;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.domain.UserInfo;
import com.litesuits.b.a.b.d_2;

import java.util.ArrayList;

public class UserInfoDao {

    @Nullable
    public static UserInfoModel findByEaseUserName(String easeUserName) {
        try {
            ArrayList<UserInfoModel> userInfoModels = App.getInstance().getDatabase().a(new d_2(UserInfoModel.class).e("ease_user_name", easeUserName));
            // Returns the first match, or null for an empty result; an exception also ends in
            // null.
            return userInfoModels.size() > 0 ? userInfoModels.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        try {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setUserId(userInfo.getId());
            userInfoModel.setName(userInfo.getName());
            // A missing picture id is stored as an empty string.
            userInfoModel.setAvatarUrl(userInfo.getPictureId() == null ? "" : userInfo.getPictureId());
            // The university id comes from the current session user, not from userInfo: for
            // example, 12 and work number "A7" give "12A7".
            String easeUserName = UserUtils.getUserInfo().getUniversityId() + userInfo.getWorkNo();
            userInfoModel.setEaseUserName(easeUserName);
            if (findByEaseUserName(easeUserName) == null) {
                App.getInstance().getDatabase().t(userInfoModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearUserInfo() {
        try {
            App.getInstance().getDatabase().z(UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
