/*
 * Plain serializable holder whose public fields callers set directly; because it is Serializable,
 * it can travel as an Intent or Bundle extra.
 */
package com.vallevel.platform.module.share.model;

import java.io.Serializable;

/**
 * A web page to share to WeChat: its title, description, address and a small thumbnail (JPEG
 * bytes, at most 32 KB as WeChat asks).
 */
public class WechatShareModel implements Serializable {
    public String title;
    public String description;
    public String url;
    public byte[] thumbData;
}
