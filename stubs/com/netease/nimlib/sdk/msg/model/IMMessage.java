/* Stand-in for the NetEase NIM SDK (not served): a chat message, only the members this app reads. */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
    /** Time the message was sent, in milliseconds. */
    long getTime();

    String getContent();

    /** JSON text of a non-text message's attachment, or null. */
    String getAttachStr();
}
