/*
 * Read-only holder with no setters and no constructor arguments, so its values come from
 * deserialisation.
 */
package com.vallevel.platform.bean;

/**
 * 一个视图在屏幕上的位置（y，像素）与尺寸，用于列表进入详情时的过渡动画。
 */
public class ViewAttr {
    private int y;
    private int width;
    private int height;

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
