/*
 * Set through setOnBookingCartListener; dispatch calls it after the normal-cart listener for every
 * edit or fold action.
 */
package com.vallevel.platform.module.main.shoppingcart;

import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;

/**
 * How ShoppingCartFragment passes its title-bar actions to the booking (reserve) cart page; the
 * codes are the same as for {@link OnNormalCartClickListener}.
 */
public interface OnBookingCartListener {

    void onCartClick(ShoppingCartEvent event);
}
