package com.umeng.update;

/**
 * Stand-in for the update service's description of a newer version.
 */
public class UpdateResponse {

    public final String version;
    public final String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
