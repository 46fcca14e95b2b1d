/*
 * String tags that tell a forgotten-password reset apart from a password change made in the user
 * center.
 */
package com.veldefen.smart.heatpump.model.bean;

public interface ResetPwdType {
        /*忘记密码重设密码*/
        String FORGET_PASSWORD = "forget_password";
        /*在用户中心修改密码*/
        String MODIFY_PASSWORD = "modify_password";
}
