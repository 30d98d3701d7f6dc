package com.vallevel.platform.utils.rx.event;

/**
 * 购物车编辑状态事件：0 进入编辑（显示删除），1 退出编辑（显示结算），2 收起全部商品分组。
 */
public class ShoppingCartEvent {
    private final int code;

    public ShoppingCartEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
