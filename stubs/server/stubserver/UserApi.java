// Part of the cloud API stand-in (see ApiServer): the paths of one area, accounts and profile.
// SMS codes go to store.smsCodes (the last code per phone) with their purpose in store.smsTypes.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.util.concurrent.ThreadLocalRandom;

final class UserApi {
    static void register(ApiServer api) {
        Store store = api.store;
        api.route(HttpPathConstant.getSmsCodeUrl, call -> {
            String mobile = call.str("mobile");
            int type = (int) call.num("type");
            boolean known = store.userByPhone(mobile) != null;
            if (type == 0) {
                type = known ? 0 : 1;
            } else if (type == 1 && known) {
                throw ApiServer.fail("该手机号已注册");
            } else if ((type == 2 || type == 3) && !known) {
                throw ApiServer.fail("该手机号未注册");
            } else if (type < 0 || type > 3) {
                throw ApiServer.fail("验证码类型错误");
            }
            // No SMS actually goes out here: the code is only stored as the phone's last code,
            // replacing any earlier one, so a test reads it from store.smsCodes. It is zero-padded
            // to six digits, so a draw of 42 becomes "000042".
            store.smsCodes.put(mobile, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
            store.smsTypes.put(mobile, type);
            return type;
        });
        api.route(HttpPathConstant.loginBySmsOrPwdUrl, call -> {
            JSONObject user = store.userByPhone(call.str("mobile"));
            if (user == null) throw ApiServer.fail("该手机号未注册");
            if (call.body.containsKey("code")) {
                useCode(store, call.str("mobile"), call.str("code"), 0, true);
            } else if (!user.getString("password").equals(call.str("password"))) {
                throw ApiServer.fail("密码错误");
            }
            return login(store, user);
        });
        api.route(HttpPathConstant.autoLoginUrl, call -> {
            JSONObject tokens = store.refresh(call.str("refreshToken"));
            if (tokens == null) throw new ApiServer.ApiException(401, "登录已过期，请重新登录");
            JSONObject reply = profile(store.userByAccessToken(tokens.getString("accessToken")));
            reply.putAll(tokens);
            return reply;
        });
        api.route(HttpPathConstant.verifyRegisterCodeUrl, call -> {
            useCode(store, call.str("mobile"), call.str("code"), 1, false);
            return true;
        });
        api.route(HttpPathConstant.registerBySmsUrl, call -> {
            String mobile = call.str("mobile");
            if (store.userByPhone(mobile) != null) throw ApiServer.fail("该手机号已注册");
            useCode(store, mobile, call.str("code"), 1, true);
            JSONObject user = new JSONObject();
            user.put("userId", store.nextId());
            user.put("mobile", mobile);
            user.put("password", call.str("password"));
            user.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.put("avatar", "");
            store.users.add(user);
            JSONObject house = store.createHouse(user.getLongValue("userId"), "我的家");
            store.createRoom(house.getLongValue("houseId"), "客厅");
            return profile(user);
        });
        api.route(HttpPathConstant.resetPwdBySmsUrl, call -> {
            JSONObject user = store.userByPhone(call.str("mobile"));
            if (user == null) throw ApiServer.fail("该手机号未注册");
            useCode(store, call.str("mobile"), call.str("code"), 2, true);
            user.put("password", call.str("password"));
            return true;
        });
        api.route(HttpPathConstant.getUserProfileUrl, call -> profile(call.user()));
        api.route(HttpPathConstant.updateUserProfileUrl, call -> {
            JSONObject user = call.user();
            user.putAll(call.body);
            return profile(user);
        });
        api.route(HttpPathConstant.logoutUrl, call -> {
            store.revokeTokens(call.user().getLongValue("userId"));
            return true;
        });
        api.route(HttpPathConstant.deleteAccountBySmsUrl, call -> {
            JSONObject user = call.user();
            useCode(store, user.getString("mobile"), call.str("code"), 3, true);
            store.users.remove(user);
            store.revokeTokens(user.getLongValue("userId"));
            return true;
        });
    }

    /** Refuses a code that is empty, not the last one sent to the phone, or sent for another purpose. */
    private static void useCode(Store store, String mobile, String code, int type, boolean consume) {
        Integer sentType = store.smsTypes.get(mobile);
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile)) || sentType == null || sentType != type) {
            throw ApiServer.fail("验证码错误");
        }
        if (consume) {
            store.smsCodes.remove(mobile);
            store.smsTypes.remove(mobile);
        }
    }

    private static JSONObject profile(JSONObject user) {
        JSONObject profile = (JSONObject) user.clone();
        profile.remove("password");
        return profile;
    }

    private static JSONObject login(Store store, JSONObject user) {
        JSONObject reply = profile(user);
        reply.putAll(store.issueTokens(user));
        return reply;
    }
}
