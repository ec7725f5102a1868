/*
 * Static helpers that write the user table in the shared App database. saveUser builds a User row
 * from server data plus the current session. deleteAllUsers empties the table. Errors are printed
 * and swallowed.
 */
package com.telberel.rhythmschoolstudent.cache;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.db.entity.User;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.domain.UserInfo;

public class UserRepository
{
    public static void saveUser(UserInfo userInfo)
    {
        try
        {
            User user = new User();
            user.setUserId(userInfo.getId());
            user.setName(userInfo.getName());
            // A null picture id is stored as an empty string.
            user.setAvatarUrl(userInfo.getPictureId() == null ? "":userInfo.getPictureId());
            // The stored name combines, with +, the university id of the current session user and
            // the work number of the user being saved, so a session must be set up before this
            // call.
            user.setEaseUserName(SessionManager.getUserInfo().getUniversityId() + userInfo.getWorkNo());
            App.getInstance().getDatabase().save(user);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void deleteAllUsers()
    {
        try
        {
            App.getInstance().getDatabase().delete(User.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


}
