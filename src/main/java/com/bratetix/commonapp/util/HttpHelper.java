/*
 * Wraps one OkHttpClient per application and sends every request as a POST form or multipart body,
 * adding the stored login token as a "token" field when it is non-empty. request sends a form
 * asynchronously but switches to upload when a parameter holds a file. upload builds the multipart
 * body, while execute and download block the calling thread. Asynchronous answers pass through
 * ResponseDecryptCallback before reaching the caller's HttpCallback, and blocking failures go
 * straight to the callback's onFailure.
 */
package com.bratetix.commonapp.util;

import android.app.Application;
import android.util.Log;

import com.bratetix.commonapp.api.SignKeys;
import com.bratetix.commonapp.cache.user.UserCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.DES;
import lib.util.StringUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：参数以表单提交，登录后每个请求都带上token
 */
public class HttpHelper {

    private static final String TAG = "tag_http_res";
    private static final String TOKEN_KEY = "token";

    // 时间戳签名用的密钥
    public static final String secretKey = SignKeys.secretKey;

    private static HttpHelper instance;

    private final Application application;
    private final OkHttpClient client;
    private String token;

    private HttpHelper(Application application) {
        this.application = application;
        // Writing a body may take up to 60 s, against 15 s to connect and 30 s to read.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // A login kept from an earlier run is used until the next login sets a new token.
        token = UserCache.getInstance().getCache().token;
    }

    /**
     * One helper per application; a new application (as in tests) gets a new helper.
     */
    public static synchronized HttpHelper getInstance(Application application) {
        // The check is by identity. A replaced helper builds a new client and reads the token from
        // UserCache again, so a token given only through setToken does not carry over.
        if (instance == null || instance.application != application) {
            instance = new HttpHelper(application);
        }
        return instance;
    }

    /**
     * An empty token stops adding it to requests.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Asynchronous; the callback is called on the http thread with the body, decrypted when it
     * can be, or with the failure.
     */
    public void request(String url, RequestParam params, HttpCallback callback) {
        // A file among the pairs (putFile) can only go in a multipart body.
        if (params != null) {
            // One file anywhere among the pairs is enough to send the whole request as multipart,
            // text pairs included.
            for (RequestParam.ParamKV kv : params.getParams()) {
                if (kv.getFile() != null) {
                    upload(url, params, callback);
                    return;
                }
            }
        }
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        client.newCall(request).enqueue(new ResponseDecryptCallback(this, callback));
    }

    /**
     * Blocking; the caller reads the body. A failure goes to the callback and gives null.
     */
    public ExecuteResponse execute(String url, RequestParam params, HttpCallback callback) {
        // Unlike request, a file pair here is not switched to multipart; formBody sends its value
        // as text.
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        Call call = client.newCall(request);
        try {
            // Any HTTP status returns an ExecuteResponse; only an IOException counts as failure.
            // The caller has to read or close the body to free the connection.
            return new ExecuteResponse(call, call.execute());
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            if (callback != null) {
                callback.onFailure(new CallMessage(call), e);
            }
            return null;
        }
    }

    /**
     * Multipart: text pairs and files in one body; the callback hears the upload progress too.
     */
    public void upload(String url, RequestParam params, HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        if (params != null) {
            for (RequestParam.ParamKV kv : params.getParams()) {
                if (kv.getFile() != null) {
                    // The pair's value is used as the part's file name, and every file goes as
                    // application/octet-stream.
                    builder.addFormDataPart(kv.getKey(), kv.getValue(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), kv.getFile()));
                } else {
                    builder.addFormDataPart(kv.getKey(), kv.getValue() == null ? "" : kv.getValue());
                }
                empty = false;
            }
        }
        if (!StringUtil.isEmptyOrNull(token)) {
            builder.addFormDataPart(TOKEN_KEY, token);
            empty = false;
        }
        // For example, no params and no token give a body with just an empty "token" part.
        if (empty) {
            // a multipart body needs at least one part
            builder.addFormDataPart(TOKEN_KEY, "");
        }
        RequestBody body = new ProgressRequestBody(builder.build(), new UploadProgressCallback(this, callback));
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new ResponseDecryptCallback(this, callback));
    }

    /**
     * Blocking GET of url into the file savePath; true when the whole file was written.
     */
    public boolean download(String url, String savePath, HttpCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        File target = new File(savePath);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status is thrown into the catch below, so it deletes the target and
                // reaches onFailure like a network error.
                throw new IOException("download failed: " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server gives no length, so in that case total reaches
            // onProgress as -1.
            long total = body.contentLength();
            long current = 0;
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                // Missing parent folders are created before the file is opened for writing.
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (callback != null) {
                        callback.onProgress(current, total, false);
                    }
                }
            }
            if (callback != null) {
                // The last onProgress call has its third argument true, and then onDownloadFinish
                // gets the path; both run on the calling thread.
                callback.onProgress(current, total, true);
                callback.onDownloadFinish(savePath);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            // a partly written file is not kept
            target.delete();
            if (callback != null) {
                callback.onFailure(new CallMessage(call), e);
            }
            return false;
        }
    }

    /**
     * 记录无法解析的返回
     */
    public void reportParseError(CallMessage call, String response) {
        // Only logs; nothing is sent or thrown.
        Log.e(TAG, "parse error: " + call + " -> " + response);
    }

    public void reportParseError(CallMessage call, String path, String response) {
        Log.e(TAG, "parse error: " + path + " " + call + " -> " + response);
    }

    public void reportParseError(CallMessage call) {
        Log.e(TAG, "parse error: " + call);
    }

    /**
     * DES of text with key, Base64; empty when it cannot be encrypted.
     */
    public static String encrypt(String text, String key) {
        try {
            return DES.encryptDES(text, key);
        } catch (Exception e) {
            Log.e(TAG, "encrypt: ", e);
            return "";
        }
    }

    private RequestBody formBody(RequestParam params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (RequestParam.ParamKV kv : params.getParams()) {
                // Null values go as empty fields. A "token" pair in params is sent alongside the
                // stored token, not replaced by it.
                builder.add(kv.getKey(), kv.getValue() == null ? "" : kv.getValue());
            }
        }
        if (!StringUtil.isEmptyOrNull(token)) {
            builder.add(TOKEN_KEY, token);
        }
        // With no params and no token the form is empty.
        return builder.build();
    }

    /**
     * 请求参数
     */
    public static class RequestParams extends RequestParam {

        public RequestParams() {
        }

        /**
         * 旧接口以action参数区分操作
         */
        public void setAction(String action) {
            // Stored as an ordinary "action" pair and sent like any other parameter.
            put("action", action);
        }
    }
}
