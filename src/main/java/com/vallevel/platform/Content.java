package com.vallevel.platform;

import android.Manifest;

/**
 * Keys of the values kept in Hawk, and the permission groups the screens ask for.
 */
public class Content {

    /** Asked at start (splash, main screen): storage for images and downloads, the phone state for the device id. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /** Calling the customer-service number. */
    public static final String[] CALL_PHONE_PERMISSIONS = {Manifest.permission.CALL_PHONE};

    /** Taking or choosing images (feedback). */
    public static final String[] ABOUT_SELECT_IMAGES_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** The logged-in user (UserBean). */
    public static final String USER_KEY = "user_key";
    /** The hot search words. */
    public static final String HOT_SEARCH_KEY = "hot_search_key";
    /** The server's tab configuration. */
    public static final String SYS_TAB_CONFIG = "sys_tab_config";
    /** The server's bottom menu configuration. */
    public static final String SYS_BOTTOM_CONFIG = "sys_bottom_config";
}
