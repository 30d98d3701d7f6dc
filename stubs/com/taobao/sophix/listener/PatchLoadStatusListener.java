/* Stand-in for the Aliyun Sophix hot-fix SDK (not served): patch status callback; code is one of PatchStatus.CODE_*. */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
