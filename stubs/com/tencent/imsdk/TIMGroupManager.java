/* Stand-in for Tencent IM's TIMGroupManager (native code and the vendor's server in the served one): joining
   and quitting a group for the logged-in user, kept in this process. */
package com.tencent.imsdk;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Set<String> joined = ConcurrentHashMap.newKeySet();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user joins the group (open groups such as a live room's take anyone). */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (TIMManager.getInstance().loginUser() == null) {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
        } else if (groupId == null || groupId.isEmpty()) {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "group id empty"));
        } else {
            // Any non-empty id is joined at once, with no approval step, even for groups that need
            // approval in Tencent IM.
            joined.add(groupId);
            TIMManager.post(callback::onSuccess);
        }
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        if (groupId != null && joined.remove(groupId)) {
            TIMManager.post(callback::onSuccess);
        } else {
            TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupId));
        }
    }

    boolean isMember(String groupId) {
        return joined.contains(groupId);
    }

    void leaveAll() {
        joined.clear();
    }
}
