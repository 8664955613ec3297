/*
 * Holds the values for saving one balance confirmation record and is filled through setters only.
 * With no getters, its private fields can be reached from outside only by reflection.
 */
package com.garrilia.products.sp.webservice.balance_confirmation;

public class SaveBalanceConfirmationDetailsBody {
    /**
     * The amounts are stored as text exactly as given, and nothing here parses or checks them, so
     * format, empty and null values pass through unchanged.
     */
    private String BcPeriod,CompanyCode,NetAmount,CustomerCode,Note,SalesmanCode,CustomerAcceptance,GrossAmount,PDCAmount,LocationCode,UserName;
    /**
     * Source is a primitive int, so it reads 0 when never set, unlike the String fields, which
     * stay null.
     */
    private int  Source;

    public void setBcPeriod(String bcPeriod) {
        BcPeriod = bcPeriod;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setCustomerAcceptance(String customerAcceptance) {
        CustomerAcceptance = customerAcceptance;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public void setGrossAmount(String grossAmount) {
        GrossAmount = grossAmount;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setPDCAmount(String PDCAmount) {
        this.PDCAmount = PDCAmount;
    }

    public void setSalesmanCode(String salesmanCode) {
        SalesmanCode = salesmanCode;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
