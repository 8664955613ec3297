/*
 * Request body naming a customer, an aging slot, a location, a company, a user and a ProcID; it
 * subclasses AppVersion.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class SOAAgingBalancePostRequestBody extends AppVersion {

    private String LocationCode;

    private String CustCode;

    private String AgingSlot;

    /**
     * A double that reads 0.0 when unset; this class neither rounds nor checks the value given to
     * setProcID.
     */
    private double ProcID;

    private String CompanyCode;

    private String UserName;

    public void setAgingSlot(String AgingSlot) {
        this.AgingSlot = AgingSlot;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setCustCode(String CustCode) {
        this.CustCode = CustCode;
    }

    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }

    public void setProcID(double ProcID) {
        this.ProcID = ProcID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
