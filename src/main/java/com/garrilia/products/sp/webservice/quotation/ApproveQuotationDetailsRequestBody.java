/*
 * Carries a quotation approval by group and user. QuotationSysId is a boxed Long, so it can be
 * left null, which Gson drops by default, rather than being sent as 0.
 */
package com.garrilia.products.sp.webservice.quotation;

import com.garrilia.products.sp.base.AppVersion;

public class ApproveQuotationDetailsRequestBody extends AppVersion {
    private String GroupId;
    private Long QuotationSysId;
    private String UserId;

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setQuotationSysId(Long quotationSysId) {
        QuotationSysId = quotationSysId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
