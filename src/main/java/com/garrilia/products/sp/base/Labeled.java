/*
 * Lets a type expose a text label through getLabel.
 */
package com.garrilia.products.sp.base;

@SuppressWarnings("unused")
public interface Labeled {

    String getLabel();
}
