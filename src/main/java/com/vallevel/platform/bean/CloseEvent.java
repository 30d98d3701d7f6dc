/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.vallevel.platform.bean;

public class CloseEvent {
}
