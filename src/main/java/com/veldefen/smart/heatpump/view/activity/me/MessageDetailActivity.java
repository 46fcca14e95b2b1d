/*
 * Shows one message from the extAttr JSON string passed in the intent. It picks a complaint layout
 * or a general layout by the message type and fetches the matching detail by id. Before the fetch,
 * an unread message (status 0) is sent to the view model as status 1. Once the view model confirms
 * the change, an UpdateMessageStateEvent is posted so the message list can update its row.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.databinding.ActivityMessageDetailBinding;
import com.veldefen.smart.heatpump.model.event.UpdateMessageStateEvent;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.me.MessageDetailViewModel;
import com.hwangjr.rxbus.RxBus;

public class MessageDetailActivity extends BaseVMActivity<MessageDetailViewModel, ActivityMessageDetailBinding> {

    /**
     * Set in initData from the intent. initView, loadDataAsync and handleMessage all read its
     * "type", "id" and "status" fields.
     */
    private JSONObject extAttrJson;

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("消息详情");
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // A null parse result becomes an empty object, so the later type and id lookups yield
            // null or 0 instead of throwing.
            extAttrJson = JSONObject.parseObject(getIntent().getStringExtra("extAttr"));
            if (extAttrJson == null) {
                extAttrJson = new JSONObject();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        String type = extAttrJson.getString("type");
        // Only "complaint" shows the complaint container; any other or missing type shows the
        // general one. loadDataAsync repeats this test, so the request always matches the visible
        // layout.
        if ("complaint".equals(type)) {
            viewBinding.clComplaintMessageContainer.setVisibility(View.VISIBLE);
        } else {
            viewBinding.clOtherMessageContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // The read marking is sent before the detail request; it does not wait for that request.
        handleMessage();
        String type = extAttrJson.getString("type");
        if ("complaint".equals(type)) {
            // getLongValue yields 0 when "id" is missing, so the request still goes out with id 0.
            viewModel.getComplaintMessageDetail(extAttrJson.getLongValue("id"));
        } else {
            viewModel.getPublishMessageDetail(extAttrJson.getLongValue("id"));
        }
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getPublishMessageDetailLiveData().observe(this, (str -> {
            JSONObject jsonObject = JSONObject.parseObject(str);
            if (jsonObject != null) {
                viewBinding.tvTitle.setText(jsonObject.getString("title"));
                viewBinding.tvTime.setText(jsonObject.getString("createTime"));
                viewBinding.tvContent.setText(jsonObject.getString("content"));
            }
        }));

        viewModel.getComplaintMessageDetailLiveData().observe(this, (str -> {
            JSONObject jsonObject = JSONObject.parseObject(str);
            if (jsonObject != null) {
                viewBinding.tvFeedbackTime.setText(jsonObject.getString("createTime"));
                viewBinding.tvFeedbackContent.setText(jsonObject.getString("content"));

                viewBinding.tvReplyTime.setText(jsonObject.getString("replyTime"));
                viewBinding.tvReplayContent.setText(jsonObject.getString("replyContent"));
            }
        }));

        viewModel.getUpdateMessageStateLiveData().observe(this, (jo -> {
            dismissLoadingDialog();
            long id = jo.getLongValue("id");
            int status = jo.getIntValue("status");
            // The id and status come from the view model's returned object; MessageCenterActivity
            // subscribes to this event and updates its row.
            RxBus.get().post(new UpdateMessageStateEvent(id, status));
        }));
    }


    /**
     * Only status 0 is changed, to 1. Any other status sends no request, and exceptions are
     * ignored.
     */
    private void handleMessage() {
        try {
            if (extAttrJson == null) {
                extAttrJson = new JSONObject();
            }

            int status = extAttrJson.getIntValue("status");

            if (status == 0) {
                extAttrJson.put("status", 1);
                viewModel.handleMessage(extAttrJson);
            }

        } catch (Exception ignored) {

        }
    }
}
