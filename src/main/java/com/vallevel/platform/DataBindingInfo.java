/*
 * Declares DataBindingInfo, a public class with no members or behavior.
 */
package com.vallevel.platform;

public class DataBindingInfo {
}
