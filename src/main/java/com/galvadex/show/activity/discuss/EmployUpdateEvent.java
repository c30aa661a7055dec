package com.galvadex.show.activity.discuss;

/**
 * 评价提交成功后发送的事件
 */

public class EmployUpdateEvent {
}
