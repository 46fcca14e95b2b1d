/*
 * Fetches one message's detail by id through GET, on one of two endpoints depending on its kind,
 * and posts the reply text to a LiveData for that kind. Marking a message read posts its extAttr
 * to handleMessageUrl and, on success, echoes the same object back.
 */
package com.veldefen.smart.heatpump.vm.me;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Message detail: a complaint (with its reply) or a published notice, as JSON text; and marking
 * the message read.
 */
public class MessageDetailViewModel extends BaseViewModel {
    private final MutableLiveData<String> publishMessageDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> complaintMessageDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<JSONObject> updateMessageStateLiveData = new MutableLiveData<>();

    public MessageDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getPublishMessageDetailLiveData() {
        return publishMessageDetailLiveData;
    }

    public MutableLiveData<String> getComplaintMessageDetailLiveData() {
        return complaintMessageDetailLiveData;
    }

    public MutableLiveData<JSONObject> getUpdateMessageStateLiveData() {
        return updateMessageStateLiveData;
    }

    /**
     * Both detail requests send only {id} as the query and give no failure callback, so only a
     * successful reply is posted.
     */
    public void getComplaintMessageDetail(long id) {
        get(HttpPathConstant.getComplaintMessageDetailUrl, idQuery(id),
                response -> complaintMessageDetailLiveData.setValue(response.getData()), null);
    }

    public void getPublishMessageDetail(long id) {
        get(HttpPathConstant.getPublishMessageDetailUrl, idQuery(id),
                response -> publishMessageDetailLiveData.setValue(response.getData()), null);
    }

    /** extAttr holds the message's {id, type, status}, status being the new one. */
    public void handleMessage(JSONObject extAttr) {
        // Unlike MessageCenterViewModel.handleMessage, this always uses handleMessageUrl, even for
        // a "share" message, and posts no RxBus event.
        post(HttpPathConstant.handleMessageUrl, extAttr, response -> updateMessageStateLiveData.setValue(extAttr));
    }

    /**
     * Shared by both detail requests; for id 42 the query is {id: 42}.
     */
    private static Map<String, Object> idQuery(long id) {
        Map<String, Object> query = new HashMap<>();
        query.put("id", id);
        return query;
    }
}
