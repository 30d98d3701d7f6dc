/*
 * Holds the area in two forms. The x, y, width and height strings are the page's report and are
 * filled only by deserialisation. The public int bounds are set through the second constructor or
 * written directly.
 */
package com.vallevel.platform.bean.main;

/**
 * An area of an H5 page where touches belong to the page (a swiper, say) and must not move the
 * native pager. The page reports x, y, width and height (CSS pixels, maybe fractional, hence text);
 * the app keeps the area as top, left, right and bottom.
 */
public class PagerDesc {
    private String x;
    private String y;
    private String width;
    private String height;

    public int top;
    public int left;
    public int right;
    public int bottom;

    public PagerDesc() {
    }

    /**
     * The arguments run top, left, right, bottom. For example, an area 100px down, 20px in, 300px
     * wide and 80px tall is new PagerDesc(100, 20, 320, 180).
     */
    public PagerDesc(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
