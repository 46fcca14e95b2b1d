/*
 * Key names for values kept in shared preferences and read through SPStaticUtils, such as the
 * React debug switch and the dev server address.
 */
package com.veldefen.smart.heatpump.model.constant;

public interface SPConstant {

	String USER_PROFILE = "user_profile";
	String DEVICE_UUID = "device_uuid";
	String HOME_WIFI_SSID = "home_wifi_ssid";
	String HOME_WIFI_PWD = "home_wifi_pwd";
	String FIRST_INSTALL = "first_install";
	String IF_AGREE_PRIVACY = "if_agree_privacy";
	/**
	 * These three keys contain %d and must go through String.format with the user id. For id 42,
	 * CURRENT_HOUSE_ID becomes userid_42_houseid, so each user keeps a separate value.
	 */
	String CURRENT_USER_SECURITY_MODE = "current_user_%d_security_mode";
	String CURRENT_USER_GESTURE_PATTERN = "current_user_%d_gesture_pattern";
	String CURRENT_HOUSE_ID = "userid_%d_houseid";
	String ACCESS_TOKEN="accessToken";
	String RN_SERVER_URL="rn_server_url";
	String RN_SERVER_DEBUG_SWITCH="rn_server_debug_switch";
	String DEVELOPER_MODE="developer_mode";
	String UPLOAD_LOG_TO_SERVER="upload_log_to_server";
	String REFRESH_TOKEN="refreshToken";
	String LAST_LOGIN_USER="last_login_user";
}
