/*
 * Holds the server endpoint strings the app's network code uses, as public static fields read
 * directly by name. Two entries are complete web page addresses. Every other entry is a path with
 * no scheme or host, so a caller has to join it to a server base address before sending a request.
 * Paths are grouped by the segment after the api prefix: account, device, house, room and message
 * calls share one service segment, while the engineering-side calls at the end use separate auth
 * and emp segments.
 */
package com.veldefen.smart.heatpump.model.constant;

/**
 * The fields are not final, so code elsewhere can reassign one at runtime, and every later reader
 * of that field then gets the new value.
 */
public class HttpPathConstant {
	/**
	 * These two are full page addresses rather than relative paths, so they are not meant to be
	 * prefixed with the server base.
	 */
	public static String userAgreementUrl = "https://web.vendor.example/privacy/service.html";//服务协议
	public static String privacyProtocolUrl = "https://web.vendor.example/privacy/privacy.html";//隐私政策
	/**
	 * Account calls cover verification code, login, logout, token refresh, registration and
	 * password reset. Checking a registration code and registering itself have separate paths.
	 */
	public static String getSmsCodeUrl = "/api/tecovie-smart-app/app/user/send/verify/code";//发送验证码
	public static String loginBySmsOrPwdUrl = "/api/tecovie-smart-app/app/user/login";//用户登录
	public static String logoutUrl = "/api/tecovie-smart-app/app/user/logoff";//用户注销
	public static String autoLoginUrl = "/api/tecovie-smart-app/app/user/refresh/token";//自动登录
	public static String verifyRegisterCodeUrl = "/api/tecovie-smart-app/app/user/verify/register/code";//验证注册验证码
	public static String registerBySmsUrl = "/api/tecovie-smart-app/app/user/register";//手机号注册
	public static String resetPwdBySmsUrl = "/api/tecovie-smart-app/app/user/reset/password";//手机号重置密码
	public static String getAreaWeatherUrl = "/api/tecovie-smart-app/app/weather/area/to/weather";//获取天气API
	/**
	 * Device calls cover lookup and binding by a random value or bind key, lookup by MAC, listing,
	 * detail, control, space and room updates, and removal.
	 */
	public static String getBindRandomUrl = "/api/tecovie-smart-app/app/user/device/get/by/random";//按随机数获取改设备信息
	public static String bindByRandomCodUrl = "/api/tecovie-smart-app/app/user/device/get/by/bind/key";//按随机数绑定
	public static String updateDeviceSpaceUrl = "/api/tecovie-smart-app/app/user/device/update/space/detail";//按id更新设备
	public static String getDetailByMacUrl = "/api/tecovie-smart-app/app/user/device/getDetailByMac";//按mac获取详情
	public static String deviceListUrl = "/api/tecovie-smart-app/app/user/device/list";//获取已绑定设备列表
	public static String getRoomListUrl = "/api/tecovie-smart-app/app/user/room/list";//获取房间列表
	public static String getHouseListUrl = "/api/tecovie-smart-app/app/user/house/list/all";//获取所有家庭列表
	public static String deviceDetailUrl = "/api/tecovie-smart-app/app/user/device/detail";//获取设备详情
	public static String controlDeviceUrl = "/api/tecovie-smart-app/app/user/device/ctrl";//控制设备
	public static String findDeviceByDeviceKey = "/api/tecovie-smart-app/app/user/device/find/by/product/key";//查找设备
	public static String updateDeviceRoomUrl = "/api/tecovie-smart-app/app/user/device/submit";//更新设备
	public static String deleteDeviceUrl = "/api/tecovie-smart-app/app/user/device/remove/by/device/id";//删除设备
	public static String getUserProfileUrl = "/api/tecovie-smart-app/app/user/get/profile";//获取用户信息
	public static String updateUserProfileUrl = "/api/tecovie-smart-app/app/user/modify/profile";//修改用户信息
	public static String submitSuggestionUrl = "/api/tecovie-smart-app/app/complaint/save";//提交建议
	/**
	 * House and room management: create, update and remove for each, plus sharing a house and
	 * listing, removing and replying to members. Leaving a house has its own path further down.
	 */
	public static String createHouseUrl = "/api/tecovie-smart-app/app/user/house/save";//创建家庭
	public static String updateHouseUrl = "/api/tecovie-smart-app/app/user/house/submit";//更新家庭
	public static String deleteHouseUrl = "/api/tecovie-smart-app/app/user/house/remove";//删除家庭
	public static String createRoomUrl = "/api/tecovie-smart-app/app/user/room/save";//创建空间
	public static String updateRoomUrl = "/api/tecovie-smart-app/app/user/room/update";//更新空间
	public static String deleteRoomUrl = "/api/tecovie-smart-app/app/user/room/remove";//删除空间
	public static String shareHouseUrl = "/api/tecovie-smart-app/app/user/house/share";//家庭分享
	public static String removeHouseMemberUrl = "/api/tecovie-smart-app/app/user/house/revoke";//移除家庭成员
	public static String houseMembersUrl = "/api/tecovie-smart-app/app/user/house/members/list";//获取家庭成员列表
	public static String replyInviteUrl = "/api/tecovie-smart-app/app/user/house/reply";//答复邀请
	public static String deleteAccountBySmsUrl = "/api/tecovie-smart-app/app/user/cancel";//用户注销账号短信
	/**
	 * These two fetch message details. The push history paths for clearing, unread count, paging
	 * and read handling share one segment of their own.
	 */
	public static String getComplaintMessageDetailUrl = "/api/tecovie-smart-app/app/complaint/detail";//app留言消息
	public static String getPublishMessageDetailUrl = "/api/tecovie-smart-app/app/message/detail";//获取公告详情
	public static String clearMessageUrl = "/api/tecovie-smart-app/app/user/push/history/remove/all";//清除全部消息
	public static String getUnreadMessageCountUrl = "/api/tecovie-smart-app/app/user/push/history/count/unRead";//获取未读消息总数
	/**
	 * Product catalog lookups: categories, network setup instructions and the model list.
	 */
	public static String getDeviceCategoryUrl = "/api/tecovie-smart-app/app/product/category/list";//获取设备分类
	public static String getDeviceConfigInstructionUrl = "/api/tecovie-smart-app/app/user/product/setting/detail";//获取设备配网说明
	public static String deviceModelListUrl = "/api/tecovie-smart-app/app/product/info/list";//获取设备型号
	public static String getRandomCodeUrl = "/api/tecovie-smart-app/app/get/random/code";//获取随机码
	public static String pushMessageListUrl = "/api/tecovie-smart-app/app/user/push/history/page";//消息分页列表
	public static String handleMessageUrl = "/api/tecovie-smart-app/app/user/push/history/handlerMsg";//处理消息（主要是已读）
	public static String uploadUserAvatarUrl = "api/tecovie-smart-app/app/user/upload/avatar";//上传头像
	public static String quitHouseMemberUrl = "/api/tecovie-smart-app/app/user/house/quit";//退出家庭
	public static String logUploadUrl = "/api/tecovie-smart-app/app/debugger/log";//用户debug日志上传
	/**
	 * The app and plugins have separate version-check endpoints.
	 */
	public static String getAppLatestVersionUrl = "/api/tecovie-smart-app/app/application/management/latest/app/version";//获取app最新版本
	public static String getPluginLatestVersionUrl = "/api/tecovie-smart-app/app/application/management/latest/plugin/version";//获取插件最新版本
	public static String getMacListByCode = "/api/tecovie-smart-app/app/user/device/get/by/code"; //根据code获取mac列表
	/**
	 * Engineering-side calls use different segments from the app-user paths above: login goes to
	 * an auth segment, and project, product and device creation go to an emp segment.
	 * verifyUserPwd, in between, still uses the app segment.
	 */
	public static String engLogin = "/api/tecovie-auth/postToken";//工程端登录
	public static String getEngProjectList = "/api/tecovie-smart-emp/emp/listProject";//工程端项目获取
	public static String getEngProductList = "/api/tecovie-smart-emp/emp/listProducts";//工程产品列表
	public static String verifyUserPwd = "/api/tecovie-smart-app/app/user/validate/account";//验证用户账号
	public static String postDeviceCode = "/api/tecovie-smart-emp/emp/createMac"; //工程创建设备
}
