/*
 * Posts the feedback text to submitSuggestionUrl and reports the outcome as a single Boolean.
 */
package com.veldefen.smart.heatpump.vm.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: sends the text as a complaint; the posted value says whether it was accepted.
 */
public class FeedbackViewModel extends BaseViewModel {
    /**
     * True on success, false on failure; it holds null until the first reply.
     */
    private final MutableLiveData<Boolean> submitSuggestionLiveData = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getSubmitSuggestionLiveData() {
        return submitSuggestionLiveData;
    }

    public void submitSuggestion(String content) {
        Map<String, Object> body = new HashMap<>();
        // The body has just this one key; an empty string is sent as it is, since nothing here
        // checks it.
        body.put("content", content);
        post(HttpPathConstant.submitSuggestionUrl, body,
                response -> submitSuggestionLiveData.setValue(true),
                response -> submitSuggestionLiveData.setValue(false));
    }
}
