/*
 * Manages one house's members: it loads them, invites a user by account, removes a member and lets
 * the current user leave. Each action takes the house id from the caller rather than from the
 * cache and sends a small map body. Success is reported as the reply's data text and failure as
 * the reply's message, each action on its own pair of LiveData. No action reloads the member list,
 * so getHouseMembers must be called again after a change to refresh it. The member list is the
 * only request with no failure channel.
 */
package com.veldefen.smart.heatpump.vm.house;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * One house's members: list, invite by phone, remove (owner) and quit (member).
 */
public class HouseMemberManagerViewModel extends BaseViewModel {
    /**
     * Invite outcome: data text on success, while the failed twin holds the reply's message.
     */
    private final MutableLiveData<String> shareHouseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> shareHouseFailedLiveData = new MutableLiveData<>();
    /**
     * Members of the house last requested, replaced on each load.
     */
    private final MutableLiveData<List<HashMap<String, Object>>> houseMembersLiveData = new MutableLiveData<>();
    /**
     * Removal outcome pair; a member is removed by user id within the given house.
     */
    private final MutableLiveData<String> removeHouseMemberLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> removeHouseMemberFailedLiveData = new MutableLiveData<>();
    /**
     * Quit outcome pair; the request names only the house.
     */
    private final MutableLiveData<String> quitHouseMemberLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> quitHouseMemberFailedLiveData = new MutableLiveData<>();

    public HouseMemberManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getShareHouseLiveData() {
        return shareHouseLiveData;
    }

    public MutableLiveData<String> getShareHouseFailedLiveData() {
        return shareHouseFailedLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getHouseMembersLiveData() {
        return houseMembersLiveData;
    }

    public MutableLiveData<String> getRemoveHouseMemberLiveData() {
        return removeHouseMemberLiveData;
    }

    public MutableLiveData<String> getRemoveHouseMemberFailedLiveData() {
        return removeHouseMemberFailedLiveData;
    }

    public MutableLiveData<String> getQuitHouseMemberLiveData() {
        return quitHouseMemberLiveData;
    }

    public MutableLiveData<String> getQuitHouseMemberFailedLiveData() {
        return quitHouseMemberFailedLiveData;
    }

    public void getHouseMembers(long houseId) {
        HashMap<String, Object> query = new HashMap<>();
        // The id goes into the query as a long under houseId.
        query.put("houseId", houseId);
        get(HttpPathConstant.houseMembersUrl, query,
                response -> houseMembersLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData())), null);
    }

    public void shareHouseName(long houseId, String houseName, String account) {
        // The invite sends the house id, the house name and the invitee's account string together.
        HashMap<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        body.put("houseName", houseName);
        body.put("account", account);
        post(HttpPathConstant.shareHouseUrl, body,
                response -> shareHouseLiveData.setValue(response.getData()),
                response -> shareHouseFailedLiveData.setValue(response.getMsg()));
    }

    public void removeHouseMember(long houseId, String userId) {
        // userId is a string here while houseId is a long, matching the parameter types.
        HashMap<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        body.put("userId", userId);
        post(HttpPathConstant.removeHouseMemberUrl, body,
                response -> removeHouseMemberLiveData.setValue(response.getData()),
                response -> removeHouseMemberFailedLiveData.setValue(response.getMsg()));
    }

    public void quitHouseMember(long houseId) {
        HashMap<String, Object> body = new HashMap<>();
        // Only the house id is sent; no user id is part of this body.
        body.put("houseId", houseId);
        post(HttpPathConstant.quitHouseMemberUrl, body,
                response -> quitHouseMemberLiveData.setValue(response.getData()),
                response -> quitHouseMemberFailedLiveData.setValue(response.getMsg()));
    }
}
