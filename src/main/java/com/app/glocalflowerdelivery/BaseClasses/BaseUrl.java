/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.glocalflowerdelivery.BaseClasses;

public class BaseUrl {
}
