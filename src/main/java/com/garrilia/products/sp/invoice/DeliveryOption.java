package com.garrilia.products.sp.invoice;

/**
 * One choice of the quotation validity spinner: the label shown and its number of days.
 */
public class DeliveryOption {

    private String label;
    private int days;

    public DeliveryOption(String label, int days) {
        this.label = label;
        this.days = days;
    }

    public String getLabel() {
        return label;
    }

    public int getDays() {
        return days;
    }
}
