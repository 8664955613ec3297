/*
 * Request body asking for a document's PDF by header id and transaction code. It does not subclass
 * AppVersion and declares its own version and source fields.
 */
package com.garrilia.products.sp.webservice;

public class DocumentPrintPDFRequestBody {

    private Long DocumentHeaderSysId;

    /**
     * A boxed Boolean that defaults to false; setBatchPrint accepts null and stores it.
     */
    private Boolean IsBatchPrint = false;

    /**
     * VersionNumber and Source have no setters, so every instance carries these fixed values.
     */
    private String VersionNumber = "2.8.1.502";

    private String CompanyCode;

    private int Source = 4;

    private String UserName;

    private String TransactionCode;

    public void setBatchPrint(Boolean batchPrint) {
        IsBatchPrint = batchPrint;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setDocumentHeaderSysId(Long documentHeaderSysId) {
        DocumentHeaderSysId = documentHeaderSysId;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
