/*
 * Gathers the header choices for a dispatch: route, warehouse, document, partner, agent, two code
 * and name pairs, and free notes. It is a plain mutable holder with no serialization annotations
 * or parceling; each setter stores the reference it is given, and each getter returns it, null
 * until set.
 */
package com.garrilia.products.sp.model3;

public class DispatchHeader {
    /**
     * Route's getLabel returns its name, so any labeled display of this value shows the name, not
     * the code.
     */
    private Route route;
    private TxnParam warehouse;
    /**
     * DocumentHeader supplies getTitle, which joins transaction code, number, sys id and company
     * code with hyphens.
     */
    private DocumentHeader document;
    private Location partner;
    private Customer agent;
    private String primaryCode;
    private String primaryName;
    private String secondaryName;
    /**
     * The primary and secondary code and name fields are set independently; nothing here keeps a
     * code in step with its name.
     */
    private String secondaryCode;
    private String notes;

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public Route getRoute() {
        return route;
    }

    public Location getPartner() {
        return partner;
    }

    public DocumentHeader getDocument() {
        return document;
    }

    public Customer getAgent() {
        return agent;
    }


    public TxnParam getWarehouse() {
        return warehouse;
    }

    public String getPrimaryCode() {
        return primaryCode;
    }

    public String getNotes() {
        return notes;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public void setRoute(Route route) {
        this.route = route;
    }


    public void setPartner(Location partner) {
        this.partner = partner;
    }


    public void setDocument(DocumentHeader document) {
        this.document = document;
    }

    public void setAgent(Customer agent) {
        this.agent = agent;
    }


    public void setWarehouse(TxnParam warehouse) {
        this.warehouse = warehouse;
    }

    public void setCarrier(Vehicle carrier) {
        // The value is not stored.
    }

    public void setPrimaryCode(String primaryCode) {
        this.primaryCode = primaryCode;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
