/*
 * Stores the app account as a Gson JSON string in the preference slot written by
 * AppPreferences.setRemoteHost, and reads it back. It also pushes the saved account's host to
 * RetrofitUrlManager as the global base domain. applyGlobalDomain only has an effect after
 * saveAccount has stored an account that has a non-empty host.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telberel.rhythmschoolstudent.client.mine.account.model.Account;
import com.google.gson.Gson;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * <pre>
 * Desc   :  用户信息管理类
 * </pre>
 */
public class AccountStorage {

    /**
     * One shared Gson instance serves both serialization and parsing.
     */
    private static Gson gson = new Gson();

    /**
     * App 账户保存
     *
     * @param account
     */
    public static void saveAccount(Account account) {
        AppPreferences.setRemoteHost(gson.toJson(account));
    }


    /**
     * 获得App 账户信息
     */
    @Nullable
    public static Account getAccount() {
        String accountJson = AppPreferences.getRemoteHost();
        // An unsaved account reads back as the preference default "", so it returns null without a
        // parse attempt.
        if (!TextUtils.isEmpty(accountJson)) {
            return gson.fromJson(accountJson, Account.class);
        }
        return null;
    }


    /**
     * 设置全局的URL
     * <p>
     * 项目需要中将相关的url中用户信息保存在这里，然后在这里统一设置URL全局Domain
     */
    public static void applyGlobalDomain() {


        Account account = getAccount();
        if (account != null) {
            String host = account.getHost();

            // With a null or empty host, RetrofitUrlManager keeps whatever global domain it
            // already had.
            if (!TextUtils.isEmpty(host)) {
                RetrofitUrlManager.getInstance().setGlobalDomain(host);
            }
        }

    }

}
