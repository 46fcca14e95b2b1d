/*
 * Wraps RetrofitSDK calls for the view models: post and get build the call, request subscribes to
 * it and sorts each reply by isSuccess into the success or failure callback, and every
 * subscription is kept in one CompositeDisposable that is disposed when the view model is cleared.
 * A failure callback may be null, in which case a failed reply only produces its toast.
 */
package com.veldefen.smart.heatpump.vm.base;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.retrofit.model.DataResponse;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the view models: requests to the cloud API whose replies arrive on the main thread.
 * A failed reply shows its message as a toast, then goes to the failure callback.
 */
public class BaseViewModel extends AndroidViewModel {
    /**
     * Collects every request so onCleared can cancel them together.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    protected void post(String path, Object body, Callback success) {
        // Without a failure callback the caller learns of a failure only through the toast.
        post(path, body, success, null);
    }

    protected void post(String path, Object body, Callback success, Callback failure) {
        request(RetrofitSDK.getInstance().post(path, body), success, failure);
    }

    protected void get(String path, Map<String, Object> query, Callback success, Callback failure) {
        request(RetrofitSDK.getInstance().get(path, query), success, failure);
    }

    protected void request(Observable<DataResponse> call, Callback success, Callback failure) {
        // success is called without a null check, so it must always be given.
        compositeDisposable.add(call.subscribe(response -> {
            if (response.isSuccess()) {
                success.onResult(response);
            } else {
                // An empty or missing message shows no toast; the toast comes before the failure
                // callback runs.
                if (!TextUtils.isEmpty(response.getMsg())) ToastUtils.showShort(response.getMsg());
                if (failure != null) failure.onResult(response);
            }
        }));
    }

    @Override
    protected void onCleared() {
        // Cancels every pending request so none of their callbacks touch LiveData after clearing.
        compositeDisposable.dispose();
        super.onCleared();
    }

    /**
     * One method taking the whole reply, used for both outcomes.
     */
    public interface Callback {
        void onResult(DataResponse response);
    }
}
