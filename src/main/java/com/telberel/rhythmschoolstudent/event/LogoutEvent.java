package com.telberel.rhythmschoolstudent.event;

/**
 * 退出登录事件
 */
public class LogoutEvent {

}
