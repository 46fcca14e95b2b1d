/*
 * Sends the trimmed text through FeedbackViewModel behind a loading dialog. The result LiveData
 * closes the dialog, and on success shows a toast and closes the page.
 */
package com.veldefen.smart.heatpump.view.activity.settings;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivityFeedBackBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.settings.FeedbackViewModel;

/**
 * Feedback: the typed text is sent as a suggestion; empty text is refused.
 */
public class FeedbackActivity extends BaseVMActivity<FeedbackViewModel, ActivityFeedBackBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("意见反馈");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.btnSubmit.setOnClickListener(v -> {
            // The text is trimmed, so input of only whitespace counts as empty and no request is
            // sent.
            String content = viewBinding.etFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            showLoadingDialog();
            viewModel.submitSuggestion(content);
        });
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getSubmitSuggestionLiveData().observe(this, success -> {
            // The dialog is closed on both outcomes. A failed submit keeps the page open with the
            // text, so it can be sent again.
            dismissLoadingDialog();
            if (success) {
                ToastUtils.showShort("提交成功");
                finish();
            }
        });
    }
}
