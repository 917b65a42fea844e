package com.youzan.sms.model;

/**
 * Result body returned when an sms code is validated; it carries no fields.
 */
public class SmsSendResult {
}
