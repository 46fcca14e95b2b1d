/*
 * Drives the personal info screen. getPersonInfoItems turns the cached profile into display rows,
 * updateUserProfile posts changed fields and hands them back on success, and uploadUserAvatar
 * sends the picture as multipart data, reporting start, percentage, the new avatar URL or the
 * failure message through separate LiveData. Progress is reported from inside the request body
 * while it is written, so it arrives from the upload thread.
 */
package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;
import com.veldefen.smart.retrofit.model.DataResponse;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Personal info: the rows nickname / sex / birthday from the cached profile, saving a changed
 * field, and uploading a new avatar with its progress in percent.
 */
public class PersonInfoViewModel extends BaseViewModel {
    private final MutableLiveData<List<HashMap<String, Object>>> personInfoItemListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> updateUserProfileLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateUserProfileFailedLiveData = new MutableLiveData<>();
    /**
     * true is set before the request starts, for the screen to show progress.
     */
    private final MutableLiveData<Boolean> uploadAvatarStartLiveData = new MutableLiveData<>();
    /**
     * Posted from the upload thread, 0 to 100.
     */
    private final MutableLiveData<Integer> uploadAvatarProgressLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> uploadAvatarCompleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> uploadAvatarFailedLiveData = new MutableLiveData<>();

    public PersonInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getPersonInfoItemListLiveData() {
        return personInfoItemListLiveData;
    }

    public MutableLiveData<Map<String, Object>> getUpdateUserProfileLiveData() {
        return updateUserProfileLiveData;
    }

    public MutableLiveData<String> getUpdateUserProfileFailedLiveData() {
        return updateUserProfileFailedLiveData;
    }

    public MutableLiveData<Boolean> getUploadAvatarStartLiveData() {
        return uploadAvatarStartLiveData;
    }

    public MutableLiveData<Integer> getUploadAvatarProgressLiveData() {
        return uploadAvatarProgressLiveData;
    }

    public MutableLiveData<String> getUploadAvatarCompleteLiveData() {
        return uploadAvatarCompleteLiveData;
    }

    public MutableLiveData<String> getUploadAvatarFailedLiveData() {
        return uploadAvatarFailedLiveData;
    }

    /** Rows in the order the screen's click handler expects: 0 nickname, 1 sex, 2 birthday. */
    public void getPersonInfoItems() {
        JSONObject profile = UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON();
        // Sex is stored as "1" or "0"; any other value, including a missing one, shows empty.
        String sex = profile.getString("sex");
        List<HashMap<String, Object>> items = new ArrayList<>();
        items.add(item("昵称", profile.getString("nickname")));
        items.add(item("性别", "1".equals(sex) ? "男" : "0".equals(sex) ? "女" : ""));
        items.add(item("生日", profile.getString("birthday")));
        personInfoItemListLiveData.setValue(items);
    }

    private static HashMap<String, Object> item(String label, String value) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("label", label);
        // Missing values become "" so a row never shows "null".
        item.put("label_value", value == null ? "" : value);
        return item;
    }

    /** Sends the changed fields; on success hands the same fields back for the cache. */
    public void updateUserProfile(Map<String, Object> fields) {
        // The same map is both the request body and the success value, so the caller can copy
        // exactly what was sent into its cache.
        post(HttpPathConstant.updateUserProfileUrl, fields,
                response -> updateUserProfileLiveData.setValue(fields),
                response -> updateUserProfileFailedLiveData.setValue(response.getMsg()));
    }

    /** Uploads the picture as part "file"; the reply's data is the new avatar URL. */
    public void uploadUserAvatar(String localPath) {
        uploadAvatarStartLiveData.setValue(true);
        File file = new File(localPath);
        // Part name "file" with the local file name; the body is ProgressBody so sending it
        // reports progress.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), new ProgressBody(file));
        // subscribeOn(io) moves the upload off the main thread; onErrorReturn turns a thrown error
        // into a network-error reply so it goes through the same success check in request instead
        // of ending the stream; observeOn brings replies back to the main thread for setValue.
        request(RetrofitSDK.getInstance().getApiService().upload(HttpPathConstant.uploadUserAvatarUrl, part)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(e -> new DataResponse(DataResponse.CODE_NETWORK_ERROR, "网络请求失败"))
                        .observeOn(AndroidSchedulers.mainThread()),
                response -> uploadAvatarCompleteLiveData.setValue(response.getData()),
                response -> uploadAvatarFailedLiveData.setValue(response.getMsg()));
    }

    /** The file's bytes, reporting the share sent so far. */
    private class ProgressBody extends RequestBody {
        private final File file;

        ProgressBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            // Sent as generic binary data whatever the picture format.
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            // Lets OkHttp send a Content-Length header, which must match the bytes writeTo writes.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // At least 1 so an empty file cannot divide by zero; such a file sends no chunk and
            // posts no progress.
            long total = Math.max(1, file.length());
            long sent = 0;
            // 8 KB chunks; example: a 20000-byte file posts 40, 81 and 100.
            byte[] buffer = new byte[8192];
            // try-with-resources closes the stream even when the sink fails midway.
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    // postValue, since setValue is only allowed on the main thread; rapid posts
                    // may merge, so observers can skip values.
                    uploadAvatarProgressLiveData.postValue((int) (sent * 100 / total));
                }
            }
        }
    }
}
