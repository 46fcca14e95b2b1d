/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, opens a detail
 * screen for messages whose type is not "share", sends accept or reject for invitation messages,
 * and clears all messages after confirmation. The refresh and load-more listeners share
 * currentPage with the LiveData observers, which use it to decide whether a result replaces or
 * extends the list, and move it back when a page comes back empty or fails. The screen registers
 * with RxBus in onCreate and unregisters in onDestroy. While registered, status events posted by
 * other screens update the matching row by message id.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityMessageCenterBinding;
import com.veldefen.smart.heatpump.model.event.AgreeInviteEvent;
import com.veldefen.smart.heatpump.model.event.MessageCenterActivityFinishEvent;
import com.veldefen.smart.heatpump.model.event.RejectInviteEvent;
import com.veldefen.smart.heatpump.model.event.UpdateMessageStateEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.adapter.MessageCenterAdapter;
import com.veldefen.smart.heatpump.vm.me.MessageCenterViewModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class MessageCenterActivity extends BaseVMActivity<MessageCenterViewModel, ActivityMessageCenterBinding> {

    /**
     * Created in the constructor, so it exists before initView attaches it and before any RxBus
     * event handler reads it.
     */
    private MessageCenterAdapter messageCenterAdapter;

    /**
     * Page numbers start at 1, and the value is changed before each request. For example, after
     * two load-mores it is 3; if page 3 comes back empty or fails, the observers move it back to
     * 2, so the next load-more asks for page 3 again.
     */
    private int currentPage = 1;

    public MessageCenterActivity() {
        this.messageCenterAdapter = new MessageCenterAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the @Subscribe methods below receive events; onDestroy undoes it.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Posted after unregistering, so only other subscribers get the finish notice.
        RxBus.get().post(new MessageCenterActivityFinishEvent());
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("消息中心");
        // The right title works as the clear-all button handled by onRightTitleClick.
        rightTitleView.setText("清空");
    }

    @Override
    protected void onRightTitleClick(TextView rightTitleView) {
        new RxDialogSureCancel(this)
                .setTitle("提示")
                .setContent("确认是否清除所有消息?")
                .setSureListener(new RxDialogSureCancel.OnClickListener() {
                    @Override
                    public void onClick(View v, Dialog mDialog) {
                        // The loading dialog stays up until the clear observer in initObserver
                        // receives the result; cancelling the dialog sends no request.
                        showLoadingDialog();
                        viewModel.clearMessage();
                    }
                })
                .show();
    }

    @Override
    protected void initView() {
        super.initView();

        viewBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        viewBinding.smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBinding.smartRefreshLayout.setOnRefreshListener((refreshLayout -> {
            // Resetting to 1 makes the list observer replace the adapter data instead of
            // appending.
            currentPage = 1;
            viewModel.getMessageList(currentPage);
        }));
        viewBinding.smartRefreshLayout.setOnLoadMoreListener((refreshLayout -> {
            // The counter moves forward before the request; the observers move it back if no rows
            // arrive.
            currentPage++;
            viewModel.getMessageList(currentPage);
        }));

        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(messageCenterAdapter);

        messageCenterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                try {
                    // Each item's "extAttr" value is parsed as a JSON string. A null parse result
                    // becomes an empty object, so the type is null and the item still opens the
                    // detail screen.
                    JSONObject extAttrJson = JSONObject.parseObject(MapUtils.getString("extAttr", messageCenterAdapter.getItem(position)));
                    if (extAttrJson == null) {
                        extAttrJson = new JSONObject();
                    }

                    String type = extAttrJson.getString("type");
                    // Only "share" items do nothing on a row tap. Any other type, including a
                    // missing one, passes the whole extAttr JSON as a string extra. Any exception
                    // in parsing is swallowed, and then the tap does nothing.
                    if (!"share".equals(type)) {
                        Intent intent = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
                        intent.putExtra("extAttr", extAttrJson.toString());
                        startActivity(intent);
                    }
                } catch (Exception ignored) {

                }
            }
        });

        messageCenterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The loading dialog is shown before parsing. The catch block dismisses it, and
                // otherwise the update observers do once the view model answers.
                showLoadingDialog();
                try {
                    JSONObject extAttrJson = JSONObject.parseObject(MapUtils.getString("extAttr", messageCenterAdapter.getItem(position)));
                    // The join button sends status 1 and the reject button sends 2; the agree and
                    // reject events below use the same codes. If extAttr parses to null, put
                    // throws, and the exception message is shown as a toast.
                    if (view.getId() == R.id.btn_join) {
                        extAttrJson.put("status", 1);
                        viewModel.handleMessage(extAttrJson);
                    } else if (view.getId() == R.id.btn_reject) {
                        extAttrJson.put("status", 2);
                        viewModel.handleMessage(extAttrJson);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getMessageListLiveData().observe(this, (messageList -> {
            // Page 1 finishes the refresh and replaces all rows, even with a null or empty list.
            // Later pages are appended only when they hold rows; an empty page ends load-more and
            // moves the page counter back.
            if (1 == currentPage) {
                viewBinding.smartRefreshLayout.finishRefresh();
                messageCenterAdapter.setNewInstance(messageList);
            } else {
                if (messageList != null && messageList.size() > 0) {
                    messageCenterAdapter.addData(messageList);
                    viewBinding.smartRefreshLayout.finishLoadMore();
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore();
                    currentPage--;
                }
            }
        }));
        viewModel.getMessageListFailedLiveData().observe(this, (integer -> {
            // The failure value is compared with 1. A value of 1 only ends the refresh. Any other
            // value ends load-more and moves currentPage back by one, so the failed page is
            // requested again next time.
            if (1 == integer) {
                viewBinding.smartRefreshLayout.finishRefresh();
            } else {
                currentPage--;
                viewBinding.smartRefreshLayout.finishLoadMore();
            }
        }));
        viewModel.getClearMessageLiveData().observe(this, (bool -> {
            dismissLoadingDialog();
            // After a successful clear the list is reloaded from page 1; after a failed clear the
            // list is left as it is.
            if (bool) {
                currentPage = 1;
                viewModel.getMessageList(currentPage);
            }
        }));
        viewModel.getUpdateMessageStateLiveData().observe(this, (jo -> {
            dismissLoadingDialog();
            // The status is taken from the view model's returned object, not from the button that
            // was pressed, and the adapter updates the row whose id matches.
            long id = jo.getLongValue("id");
            int status = jo.getIntValue("status");

            messageCenterAdapter.updateMessageState(id, status);
        }));
        viewModel.getUpdateMessageStateFailedLiveData().observe(this, (e -> {
            dismissLoadingDialog();
        }));
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // At first load currentPage is still 1, so this fills the list from the first page.
        viewModel.getMessageList(currentPage);
    }


    /**
     * Marks the message with this id as accepted (status 1), the same code the join button sends.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onAgreeInviteEvent(AgreeInviteEvent event) {
        if (messageCenterAdapter != null) {
            messageCenterAdapter.updateMessageState(event.id, 1);
        }
    }

    /**
     * Marks the message with this id as rejected (status 2), the same code the reject button
     * sends.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRejectInviteEvent(RejectInviteEvent event) {
        if (messageCenterAdapter != null) {
            messageCenterAdapter.updateMessageState(event.id, 2);
        }
    }

    /**
     * MessageDetailActivity posts this event after the view model confirms a status change, so the
     * list row changes without a reload.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onUpdateMessageStateEvent(UpdateMessageStateEvent event) {
        if (messageCenterAdapter != null) {
            messageCenterAdapter.updateMessageState(event.id, event.status);
        }
    }

}
