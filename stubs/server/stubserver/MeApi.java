// Part of the cloud API stand-in (see ApiServer): the "me" paths — avatar upload, the user's
// messages (page, mark read, clear), feedback saved as a complaint, complaint and notice details.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

final class MeApi {
    static void register(ApiServer api) {
        Store store = api.store;

        // multipart part "file" -> the picture is served back at the returned URL
        api.route(HttpPathConstant.uploadUserAvatarUrl, call -> {
            JSONObject user = call.user();
            byte[] bytes = filePart(call);
            if (bytes == null) throw ApiServer.fail("请选择图片");
            String path = "/stub/avatar/" + store.nextId() + ".jpg";
            api.routeRaw(path, exchange -> ApiServer.send(exchange, 200, "image/jpeg", bytes));
            String url = api.baseUrl() + path.substring(1);
            user.put("avatar", url);
            return url;
        });

        // page (1-based), size -> [{id, title, content, pushTime, extAttr}], newest first
        api.route(HttpPathConstant.pushMessageListUrl, call -> {
            long userId = call.user().getLongValue("userId");
            long page = Math.max(1, call.num("page"));
            long size = call.num("size") > 0 ? call.num("size") : 20;
            List<JSONObject> mine = Store.all(store.messages, m -> m.getLongValue("userId") == userId);
            Collections.reverse(mine);
            JSONArray records = new JSONArray();
            for (long i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JSONObject m = mine.get((int) i);
                JSONObject record = new JSONObject();
                for (String key : new String[]{"id", "title", "content", "pushTime", "extAttr"}) record.put(key, m.get(key));
                records.add(record);
            }
            return records;
        });

        // the message's extAttr {id, type, status} -> marked read, status stored
        api.route(HttpPathConstant.handleMessageUrl, call -> {
            JSONObject message = message(store, call.user(), call.str("type"), call.num("id"));
            JSONObject extAttr = JSON.parseObject(message.getString("extAttr"));
            extAttr.put("status", call.num("status"));
            message.put("extAttr", extAttr.toJSONString());
            message.put("read", true);
            return null;
        });

        api.route(HttpPathConstant.clearMessageUrl, call -> {
            long userId = call.user().getLongValue("userId");
            store.messages.removeIf(m -> m.getLongValue("userId") == userId);
            return null;
        });

        // content -> a complaint, and a complaint message to the user
        api.route(HttpPathConstant.submitSuggestionUrl, call -> {
            long userId = call.user().getLongValue("userId");
            String content = call.str("content").trim();
            if (content.isEmpty()) throw ApiServer.fail("请输入反馈内容");
            JSONObject complaint = new JSONObject();
            complaint.put("id", store.nextId());
            complaint.put("userId", userId);
            complaint.put("content", content);
            complaint.put("createTime", Store.now());
            complaint.put("replyTime", "");
            complaint.put("replyContent", "");
            store.complaints.add(complaint);

            JSONObject extAttr = new JSONObject();
            extAttr.put("id", complaint.get("id"));
            extAttr.put("type", "complaint");
            extAttr.put("status", 0);
            JSONObject message = new JSONObject();
            message.put("id", store.nextId());
            message.put("userId", userId);
            message.put("title", "意见反馈");
            message.put("content", content);
            message.put("pushTime", Store.now());
            message.put("read", false);
            message.put("extAttr", extAttr.toJSONString());
            store.messages.add(message);
            return null;
        });

        // id -> {createTime, content, replyTime, replyContent}
        api.route(HttpPathConstant.getComplaintMessageDetailUrl, call -> {
            long userId = call.user().getLongValue("userId");
            long id = call.num("id");
            JSONObject complaint = Store.first(store.complaints,
                    c -> c.getLongValue("id") == id && c.getLongValue("userId") == userId);
            if (complaint == null) throw ApiServer.fail("反馈不存在");
            return complaint;
        });

        // id (extAttr id of a publish message) -> {title, createTime, content}
        api.route(HttpPathConstant.getPublishMessageDetailUrl, call -> {
            JSONObject message = message(store, call.user(), "publish", call.num("id"));
            JSONObject detail = new JSONObject();
            detail.put("title", message.get("title"));
            detail.put("createTime", message.get("pushTime"));
            detail.put("content", message.get("content"));
            return detail;
        });
    }

    /** The user's message whose extAttr has this type and id. */
    private static JSONObject message(Store store, JSONObject user, String type, long id) {
        long userId = user.getLongValue("userId");
        JSONObject message = Store.first(store.messages, m -> {
            JSONObject extAttr = JSON.parseObject(m.getString("extAttr"));
            return m.getLongValue("userId") == userId && extAttr != null
                    && type.equals(extAttr.getString("type")) && extAttr.getLongValue("id") == id;
        });
        if (message == null) throw ApiServer.fail("消息不存在");
        return message;
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(ApiServer.Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "");
        String text = new String(call.raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
