/*
 * Holds two boolean states for the decrease and increase buttons of a cart row; both read false
 * until set.
 */
package com.vallevel.platform.bean.main.shoppingcart;

public class CartBtnState {

    private boolean decreaseState;
    private boolean increaseState;

    public boolean isDecreaseState() {
        return decreaseState;
    }

    public void setDecreaseState(boolean decreaseState) {
        this.decreaseState = decreaseState;
    }

    public boolean isIncreaseState() {
        return increaseState;
    }

    public void setIncreaseState(boolean increaseState) {
        this.increaseState = increaseState;
    }
}
