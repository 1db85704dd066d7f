/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltelix.business.api;

public class userId {
}
