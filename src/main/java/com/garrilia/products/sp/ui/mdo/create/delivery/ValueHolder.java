package com.garrilia.products.sp.ui.mdo.create.delivery;

import com.garrilia.products.sp.base.Labeled;

/**
 * Wraps a string so it can be listed as a label.
 */
public final class ValueHolder implements Labeled {
    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    /**
     * The label is the wrapped string as is, so a null value gives a null label.
     */
    @Override
    public final String getLabel() {
        return value;
    }
}
