/*
 * Keeps the signed-in user as a bean stored with Hawk under Content.USER_KEY, and reports login,
 * visitor and review state from whether that bean exists and what its user_state holds. Saving or
 * clearing the user also updates the Unicorn customer-service profile: a non-null user is pushed
 * there, and a null one logs Unicorn out. Clearing also empties the session, deletes the stored
 * user and hot-search keys, and unbinds the push account. The same singleton caches tab,
 * bottom-bar and home-top config beans, search history and the default share position in Hawk, and
 * can find the current process name.
 */
package com.vallevel.platform.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.vallevel.platform.Content;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.bean.main.home.SearchBean;
import com.vallevel.platform.home.data.bean.TkHomeCacheTopInfo;
import com.vallevel.platform.module.login.register.JoinVallevelActivity;
import com.vallevel.platform.module.login.register.UserStateActivity;
import com.dorletec.repo.source.remote.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmStatic;

public class CommonUtil {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CommonUtil instance = new CommonUtil();

    @JvmStatic
    public static CommonUtil getInstance() {
        return instance;
    }

    private CommonUtil() {
    }

    public UserBean getUserInfo() {
        // Returns null when no user has been saved or after cleanUserInfo deleted the key.
        return Hawk.get(Content.USER_KEY);
    }

    public void saveUserInfo(UserBean userBean) {
        Hawk.put(Content.USER_KEY, userBean);
        // Runs after the put so the customer-service profile matches what was just stored; passing
        // null logs Unicorn out.
        YSFLogin(userBean);
    }

    public void updateYSFInfo() {
        UserBean userBean = Hawk.get(Content.USER_KEY);
        YSFLogin(userBean);
    }

    public String getSession() {
        String session = SessionManager.Companion.get().getCurrent();
        // A null session, or one whose text contains "Invalid", comes back as "" so callers only
        // check for empty.
        if (session == null || session.contains("Invalid")) {
            session = "";
        }
        return session;
    }

    /**
     * With a user, sets the chat's right avatar and sends the user id plus a JSON array built by
     * string concatenation, whose fields are marked hidden or given a label and index; with null,
     * it logs out of Unicorn.
     */
    private void YSFLogin(UserBean mUser) {
        if (mUser != null) {
            YSFOptions ysfOptions = new YSFOptions();
            UICustomization uiCustomization = new UICustomization();
            uiCustomization.rightAvatar = mUser.getUser_head_imgurl();
            ysfOptions.uiCustomization = uiCustomization;
            Unicorn.updateOptions(ysfOptions);
            YSFUserInfo ysfUserInfo = new YSFUserInfo();
            ysfUserInfo.userId = mUser.getId();
            String user_manage_name = mUser.getUser_manage_name();
            // Falls back to the login name when the manage name is null, empty, or the literal
            // text "null", e.g. a bean holding "null" reports its login_name as real_name.
            if (user_manage_name == null || user_manage_name.equals("null") || user_manage_name.isEmpty()) {
                user_manage_name = mUser.getLogin_name();
            }
            ysfUserInfo.data = "[ {\"key\":\"real_name\", \"hidden\":true, \"value\":\""
                    + user_manage_name + "\"}, "
                    + "{\"key\":\"mobile_phone\", \"hidden\":true, \"value\":\""
                    + mUser.getUser_manage_mobilephone() + "\"}, "
                    + "{\"key\":\"avatar\", \"value\":\""
                    + mUser.getUser_head_imgurl() + "\"}, "
                    + "{\"key\":\"address\", \"hidden\":true}, "
                    + "{\"key\":\"email\", \"hidden\":true}, "
                    + "{\"key\":\"level\", \"hidden\":true}, "
                    + "{\"index\":0, \"key\":\"tk_user\",   \"label\":\"登录名\",  \"value\":\""
                    + mUser.getLogin_name() + "\"}, "
                    + "{\"index\":1, \"key\":\"tk_phone\",   \"label\":\"手机\",  \"value\":\""
                    + mUser.getUser_manage_mobilephone() + "\"}, "
                    + "{\"index\":2, \"key\":\"tk_address\", \"label\":\"地址\",  \"value\":\""
                    + mUser.getUser_company_address_deails() + "\"}, "
                    + "{\"index\":3, \"key\":\"recent_sources\", \"label\":\"最近访问来源\",  \"value\":\"示例商店-安卓\"}]";
            // The JSON values are inserted verbatim, so real_name shows the fallback name while
            // tk_user always shows the login name.
            Unicorn.setUserInfo(ysfUserInfo);
        } else {
            Unicorn.logout();
        }
    }


    public void cleanUserInfo() {
        // The order matters: the user key must be gone before updateYSFInfo, which reads it back
        // as null and so logs Unicorn out instead of re-sending the old profile.
        SessionManager.Companion.get().updateSession("");
        Hawk.delete(Content.USER_KEY);
        Hawk.delete(Content.HOT_SEARCH_KEY);
        updateYSFInfo();
        // Local state is already cleared here; any exception from the push service is only
        // printed, and the unbind result is only logged.
        try {
            //在线推送服务退出登录
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d("unbindAccount onSuccess : " + response);
                }

                @Override
                public void onFailed(String code, String message) {
                    LogUtils.d("unbindAccount onFailed : " + code + "  " + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" rather than null when no user is stored.
     */
    public String getUserID() {
        if (CommonUtil.getInstance().getUserInfo() != null) {
            return CommonUtil.getInstance().getUserInfo().getId();
        }
        return "";
    }

    /**
     * Gives the same result as getUserInfo: the stored bean, or null.
     */
    public UserBean getTokens() {
        if (CommonUtil.getInstance().getUserInfo() != null) {
            return CommonUtil.getInstance().getUserInfo();
        }
        return null;
    }

    /**
     * A visitor is anyone with no stored user or with a user_state other than 1, so pending,
     * rejected and not-joined users all count.
     */
    public boolean isVisitor() {
        UserBean token = getTokens();
        if (token == null) {
            return true;
        }
        UserBean userBean = getUserInfo();
        if (userBean == null) {
            return true;
        }
        //userBean.getUser_state() 当前用户状态0: 待审核 1:审核通过 2:审核失败 6：未加入
        return userBean.getUser_state() != 1;
    }

    public boolean isLogin() {
        return getTokens() != null;
    }

    /**
     * When not logged in, opens the login screen and returns false so the caller can stop.
     */
    public boolean checkLogin(Context context) {
        if (!getInstance().isLogin()) {
            IntentUtil.lunchLogin(context, null);
            return false;
        }
        return true;
    }

    /**
     * Not logged in opens login; state 0 shows a toast and the state screen, 3 opens the state
     * screen, 6 opens the join screen, and 2 returns false with no navigation. Only state 1 and
     * unlisted states return true.
     */
    public boolean checkUserState(Context context) {
        //userBean.getUser_state() 当前用户状态0: 待审核 1:审核通过 2:审核失败 6：未加入
        if (!getInstance().isLogin()) {
            IntentUtil.lunchLogin(context, null);
            return false;
        } else {
            int state = getInstance().getUserInfo().getUser_state();
            switch (state) {
                case 0:
                    ToastUtils.showLong("您的资料还在审核");
                    UserStateActivity.Companion.lunch(context);
                    return false;
                case 1:
                    return true;
                case 2:
                    return false;
                case 3:
                    UserStateActivity.Companion.lunch(context);
                    return false;
                case 6:
                    JoinVallevelActivity.Companion.lunch(context);
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Needs a stored user, since the bean is changed in place; saving it again also refreshes the
     * Unicorn profile.
     */
    public void updateLoginName(String loginName) {
        UserBean userBean = getUserInfo();
        userBean.setLogin_name(loginName);
        saveUserInfo(userBean);
    }

    public int getShareDefaultType() {
        // Defaults to position 0 when nothing has been saved.
        return Hawk.get("share_type_position", 0);
    }

    public boolean setShareDefaultType(int type) {
        return Hawk.put("share_type_position", type);
    }

    public void bindPush() {
        //获取用户id用来绑定推送
        String userId = getInstance().getUserID();
        // getUserID yields "" when no user is stored, so this branch is the one taken in that
        // case.
        if (userId != null) {
            // 调用绑定。
            PushServiceFactory.getCloudPushService().bindAccount(userId, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d("bindAccount onSuccess : " + response);
                }

                @Override
                public void onFailed(String code, String message) {
                    LogUtils.e("bindAccount onFailed : " + code + "   " + message);
                }
            });
        } else {
            LogUtils.e("需要绑定用户id..." + userId);
        }
    }

    public void saveTabSysConfig(MainTabBgBean bean) {
        Hawk.put(Content.SYS_TAB_CONFIG, bean);
    }

    public void saveMainBottomConfig(MainBottomConfig bean) {
        Hawk.put(Content.SYS_BOTTOM_CONFIG, bean);
    }

    public MainBottomConfig getMainBottomConfig() {
        return Hawk.get(Content.SYS_BOTTOM_CONFIG);
    }

    public MainTabBgBean getTabSysConfig() {
        return Hawk.get(Content.SYS_TAB_CONFIG);
    }

    public void saveCacheTkHomeTopBg(TkHomeCacheTopInfo mainTabBgBean){
        Hawk.put("com.vallevel.platform.home.tk_home_top_config", mainTabBgBean);
    }

    public TkHomeCacheTopInfo getCacheTkHomeTopBg(){
        return Hawk.get("com.vallevel.platform.home.tk_home_top_config");
    }


    // 自定义描边颜色和描边  strokeColor  strokeWidth
    public static GradientDrawable getDrawable(int color, int  strokeColor,int  strokeWidth, float cornerRadius) {
        // setStroke takes the width first and the color second, the reverse of this method's
        // parameter order.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }


    /**
     * 处理 RN显示的时机
     *
     * @param context
     * @return
     */
    public boolean isRnEnabled(Context context) {
        // Returns true only for a stored user whose user_state is 1, which is the opposite of
        // isVisitor.
        boolean isLogin = getInstance().isLogin();
        UserBean userBean = getInstance().getUserInfo();
        return isLogin && userBean.getUser_state() == 1;
    }



    public List<SearchBean> getSearchHistoryData(){
        // Returns a new empty list when no history is stored, so callers can add to it and save it
        // back.
        return Hawk.get("com.vallevel.platform.SEARCH_KEY", new ArrayList<>());
    }

    public boolean saveSearchHistoryData(List<SearchBean> dataList){
        return Hawk.put("com.vallevel.platform.SEARCH_KEY", dataList);
    }

    public boolean cleanSearchHistoryData(){
        return Hawk.delete("com.vallevel.platform.SEARCH_KEY");
    }


    public boolean inMainProcess(Context context) {
        // Returns false when the process name can't be read, because TextUtils.equals treats null
        // and a non-null name as different.
        String mainProcessName = context.getApplicationInfo().processName;//这个name就是 是我们在manifess 文件中看到的 ：后面的那部分,如果没定义就是包名
        String processName = getProcessName();
        return TextUtils.equals(mainProcessName, processName);
    }

    // 从 /proc/<pid>/cmdline 读取当前进程名，读取失败返回 null
    public String getProcessName() {
        BufferedReader reader = null;
        try {
            // The kernel writes cmdline as NUL-terminated arguments; trim removes the trailing
            // NUL, since NUL is below the space character.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine().trim();
        } catch (IOException e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public String getProcessName(Context context, int pid) {
        // Scans the running processes for a matching pid and returns null when the list is null or
        // no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
