/*
 * An immutable holder: all four values are plain strings fixed at construction. The price, colours
 * and sizes must therefore be passed in already as text, and any change means building a new
 * instance.
 */
package com.vallevel.platform.bean.share;

/** The name, price, colours and sizes printed on a parameter share picture. */
public class ShareBaseInfoBean {
    private final String name;
    private final String price;
    private final String color;
    private final String size;

    public ShareBaseInfoBean(String name, String price, String color, String size) {
        this.name = name;
        this.price = price;
        this.color = color;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }
}
