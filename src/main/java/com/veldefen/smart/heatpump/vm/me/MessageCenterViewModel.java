/*
 * Drives the message list: GET fetches a page, POST clears all messages, and handleMessage sends a
 * changed state to one of two endpoints chosen by message type. After a successful state change
 * the same extAttr object is posted back, and an accepted or rejected invitation is also announced
 * on RxBus so other screens can react.
 */
package com.veldefen.smart.heatpump.vm.me;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.model.event.AgreeInviteEvent;
import com.veldefen.smart.heatpump.model.event.RejectInviteEvent;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message center: pages of messages, clearing them, and answering one. A "share" message is a
 * house invitation, answered through replyInviteUrl; any other is marked read.
 */
public class MessageCenterViewModel extends BaseViewModel {
    /**
     * Fixed size sent with every page request; callers only choose the page number.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<HashMap<String, Object>>> messageListLiveData = new MutableLiveData<>();
    /**
     * Posts the number of the page that failed, not a message, so the observer can tell which page
     * request failed.
     */
    private final MutableLiveData<Integer> messageListFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearMessageLiveData = new MutableLiveData<>();
    /**
     * Posts back the very extAttr object that was sent, so the observer can find the message by
     * its id and apply its new status.
     */
    private final MutableLiveData<JSONObject> updateMessageStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateMessageStateFailedLiveData = new MutableLiveData<>();

    public MessageCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getMessageListLiveData() {
        return messageListLiveData;
    }

    public MutableLiveData<Integer> getMessageListFailedLiveData() {
        return messageListFailedLiveData;
    }

    public MutableLiveData<Boolean> getClearMessageLiveData() {
        return clearMessageLiveData;
    }

    public MutableLiveData<JSONObject> getUpdateMessageStateLiveData() {
        return updateMessageStateLiveData;
    }

    public MutableLiveData<String> getUpdateMessageStateFailedLiveData() {
        return updateMessageStateFailedLiveData;
    }

    public void getMessageList(int page) {
        Map<String, Object> query = new HashMap<>();
        query.put("page", page);
        query.put("size", PAGE_SIZE);
        get(HttpPathConstant.pushMessageListUrl, query,
                response -> messageListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData())),
                response -> messageListFailedLiveData.setValue(page));
    }

    public void clearMessage() {
        post(HttpPathConstant.clearMessageUrl, null,
                response -> clearMessageLiveData.setValue(true),
                response -> clearMessageLiveData.setValue(false));
    }

    /** extAttr holds the message's {id, type, status}, status being the new one. */
    public void handleMessage(JSONObject extAttr) {
        long id = extAttr.getLongValue("id");
        int status = extAttr.getIntValue("status");
        // Only the type "share" counts as an invitation; every other type, including a missing
        // one, goes to handleMessageUrl.
        boolean invite = "share".equals(extAttr.getString("type"));
        // The whole extAttr is the request body, so id, type and status are sent exactly as the
        // caller set them.
        post(invite ? HttpPathConstant.replyInviteUrl : HttpPathConstant.handleMessageUrl, extAttr, response -> {
            updateMessageStateLiveData.setValue(extAttr);
            // Status 1 announces an acceptance and status 2 a rejection, each carrying the message
            // id; any other status, or a message that is not an invitation, posts no event.
            if (invite && status == 1) {
                RxBus.get().post(new AgreeInviteEvent(id));
            } else if (invite && status == 2) {
                RxBus.get().post(new RejectInviteEvent(id));
            }
        }, response -> updateMessageStateFailedLiveData.setValue(response.getMsg()));
    }
}
