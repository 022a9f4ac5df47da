/*
 * RtcManager.publish calls exactly one of these per publish: onFailure with a message when no room
 * is joined, otherwise onSuccess.
 */
package com.bratetix.rtcowt;

/**
 * Result of RtcManager.publish. Subclasses call super first and then record the outcome.
 */
public abstract class OWTPublishListener {

    public void onSuccess(SuccessInfo info) {
    }

    public void onFailure(String message) {
    }

    /**
     * Details of a successful publish; the room code reads none of them.
     */
    public static class SuccessInfo {
    }
}
