/*
 * LiteOrm entity for the "user" table. Its fields are set only through setters, and only name is
 * marked not null. No field carries a primary-key annotation.
 */
package com.telberel.rhythmschoolstudent.db.entity;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Table;

@Table("user")
public class User
{

    @Column("user_id")
    private String userId;

    @NotNull
    @Column("name")
    private String name;

    @Column("avatar_url")
    private String avatarUrl;

    @Column("ease_user_name")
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
