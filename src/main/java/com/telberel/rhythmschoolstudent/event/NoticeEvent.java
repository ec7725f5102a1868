package com.telberel.rhythmschoolstudent.event;

/**
 * 通知事件
 */
public class NoticeEvent {
}
