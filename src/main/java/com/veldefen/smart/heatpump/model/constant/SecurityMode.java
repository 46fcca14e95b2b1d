/*
 * Two ways to open the app: with no check, or after a gesture pattern.
 */
package com.veldefen.smart.heatpump.model.constant;

/**
 * 打开应用时的安全验证方式
 */
public enum SecurityMode {
    SECURITY_MODE_NONE,
    SECURITY_MODE_GESTURE
}
