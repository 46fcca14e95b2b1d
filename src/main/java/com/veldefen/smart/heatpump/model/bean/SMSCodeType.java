/*
 * Integer codes for the purpose of an SMS verification code: login, registration, password
 * recovery and account deletion, with -1 when the type is undefined.
 */
package com.veldefen.smart.heatpump.model.bean;

public interface SMSCodeType {
    /*登陆验证码*/
    public static final int SMS_LOGIN = 0;
    /*注册验证码*/
    public static final int SMS_REGISTER = 1;
    /*忘记密码时，找回密码验证码*/
    public static final int SMS_FORGET_PASSWORD = 2;
    /*注销账号验证码*/
    public static final int SMS_DELETE_ACCOUNT = 3;
    /*未定义*/
    public static final int SMS_TYPE_UNKNOWN = -1;
}
