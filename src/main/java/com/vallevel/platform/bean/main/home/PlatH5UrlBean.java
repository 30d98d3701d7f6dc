package com.vallevel.platform.bean.main.home;

/**
 * 未登录状态
 * {
 * "url": "https://www.portal.example"
 * }
 * 用户成功状态
 * {
 * "url": "https://www.portal.example?aolai_token=<TOKEN>&aolai_user_id=<USER_ID>&aolai_portal=pingtai_VALLEVEL"
 * }
 * 授权失败状态
 * {
 * "error": "请重新登录"
 * }
 */
public class PlatH5UrlBean {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
