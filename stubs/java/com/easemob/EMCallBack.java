package com.easemob;

/**
 * Stand-in for the chat SDK's callback (the SDK is not served): told how a send goes, from the
 * chat manager's own thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
