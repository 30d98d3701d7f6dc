/*
 * Set through setOnCartClickListener; ShoppingCartFragment.dispatch calls it first, then the
 * booking listener, with the same event object.
 */
package com.vallevel.platform.module.main.shoppingcart;

import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;

/**
 * How ShoppingCartFragment passes its title-bar actions to the normal cart page: code 0 edit
 * mode (delete controls), 1 done, 2 collapse every group, 3 expand every group.
 */
public interface OnNormalCartClickListener {

    void onCartClick(ShoppingCartEvent event);
}
