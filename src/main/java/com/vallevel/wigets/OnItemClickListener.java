/*
 * A callback the selector calls with itself, the chosen place and the level that pick was made on.
 */
package com.vallevel.wigets;

/**
 * A place picked in the AddressSelector; tabPosition is the level it was picked on (0 first).
 */
public interface OnItemClickListener {
    void itemClick(AddressSelector selector, CityInterface city, int tabPosition);
}
