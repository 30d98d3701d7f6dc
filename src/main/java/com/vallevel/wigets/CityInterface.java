/*
 * Declares the read-only accessors through which a place's name, its own code and its node code
 * reach the selector's lists.
 */
package com.vallevel.wigets;

/**
 * One place (province, city or county) the AddressSelector lists: its name, its code and the code
 * of its node, which the next level is looked up by.
 */
public interface CityInterface {
    String getCityName();

    String getCityCode();

    String getCityNodeCode();
}
