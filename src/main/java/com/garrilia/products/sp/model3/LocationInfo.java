/*
 * Plain holder for a location's label, code and contact; the fields are package-private, so
 * classes in this package can also set them without the setters.
 */
package com.garrilia.products.sp.model3;

/**
 * LocationInfo entity class.
 */

public class LocationInfo {
    String label;
    String code;
    String contact;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getContact() {
        return contact;
    }

    public void setRemark(String remark) {
        // The value is not stored.
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
