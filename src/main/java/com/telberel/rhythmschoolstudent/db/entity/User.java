package com.telberel.rhythmschoolstudent.db.entity;

import com.b.a.a.a.c_2;
import com.b.a.a.a.i;
import com.b.a.a.a.k;

@k("user")
public class User
{

    @c_2("user_id")
    private String userId;

    @i
    @c_2("name")
    private String name;

    @c_2("avatar_url")
    private String avatarUrl;

    @c_2("ease_user_name")
    private String easeUserName;


    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
    }

    public void setEaseUserName(String easeUserName)
    {
        this.easeUserName = easeUserName;
    }

}
