/*
 * Wraps a manual delivery for saving. It holds the company, division and location codes, the
 * device identity and the transaction code, and nests the whole MaterialDocHeader under
 * ManualDeliveryDetails, where Gson serializes it recursively so the header's own fields shape
 * that part of the JSON.
 */
package com.garrilia.products.sp.webservice.mdo.save;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.base.AppVersion;

public class SaveMDORequestBody extends AppVersion {

    @SerializedName("CompanyCode")
    public String CompanyCode;
    @SerializedName("DeviceIdentity")
    public String DeviceIdentity;
    @SerializedName("DivisionCode")
    public String DivisionCode;
    @SerializedName("LocationCode")
    public String LocationCode;
    @SerializedName("ManualDeliveryDetails")
    public MaterialDocHeader ManualDeliveryDetails;
    @SerializedName("TransactionCode")
    public String TransactionCode;

    public void setCompanyCode(String str) {
        this.CompanyCode = str;
    }

    public void setDeviceIdentity(String str) {
        this.DeviceIdentity = str;
    }

    public void setDivisionCode(String str) {
        this.DivisionCode = str;
    }

    public void setLocationCode(String str) {
        this.LocationCode = str;
    }

    /**
     * The header is stored by reference, so changes made to it after this call still appear when
     * the body is serialized.
     */
    public void setManualDeliveryDetails(MaterialDocHeader materialDocHeader) {
        this.ManualDeliveryDetails = materialDocHeader;
    }

    public void setTransactionCode(String str) {
        this.TransactionCode = str;
    }
}
