/* Stand-in for Tencent IM's TIMConversation (native code and the vendor's server in the served one): sending
   to a group the logged-in user has joined, which hands the message to the group's members here. */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        TIMManager im = TIMManager.getInstance();
        if (im.loginUser() == null) {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
        } else if (message == null || message.getElementCount() == 0) {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "empty message"));
        } else if (type != TIMConversationType.Group || !TIMGroupManager.getInstance().isMember(peer)) {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + peer));
        } else {
            im.deliver(message);
            TIMManager.post(() -> callback.onSuccess(message));
        }
    }
}
