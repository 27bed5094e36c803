package com.umeng.update;

/**
 * Stand-in for the update service's callback: the outcome of an update check.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
