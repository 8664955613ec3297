/*
 * Holds one batch line's values under their INVB_ column names. Only ten of its fields have
 * setters, whose names differ from the field names. The other fields keep their defaults: null for
 * Object and String fields, 0 for ints. There are no getters, so anything that reads these values
 * must access the fields themselves.
 */
package com.garrilia.products.sp.webservice;

public class BatchDetailsBody {

    /**
     * Of the Object-typed fields, only INVB_CLIENT_ID has a setter, so all the others stay null.
     */
    private Object INVB_CSRB_SYS_ID;

    private String INVB_CR_UID;

    private Object INVB_PICK_QTY_BU;

    private Object INVB_GB_SYS_ID;

    private Object INVB_CLIENT_ID;

    private Object INVB_WHOB_QTY_BU;

    private Object INVB_UPD_DT;

    private Object INVB_SECURITY_CODE;

    private String INVB_CR_DT;

    private String INVB_BATCH_NO;

    private Object INVB_WH_INS_YN;

    private Object INVB_SOB_SYS_ID;

    private Object INVB_DNB_QTY_BU;

    private Object INVB_INST_CODE;

    /**
     * The int fields read 0, not null, until their setters run, so an unset count looks the same
     * as a real zero.
     */
    private int INVB_PIECES;

    private Object INVB_PAB_SYS_ID;

    private Object INVB_RESV_UTIL_BU;

    private Object INVB_WHOB_SYS_ID;

    private Object INVB_WH_UPD_YN;

    private Object INVB_REF_INVB_SYS_ID;

    private int INVB_QTY;

    private int INVB_QTY_BU;

    private String INVB_SIZE;

    private Object INVB_DNB_SYS_ID;

    private int INVB_QTY_LS;

    private Object INVB_INV_QTY_BU;

    private String INVB_UPD_STK_YN;

    private Object INVB_UPD_UID;

    private Object INVB_CSRB_PCS;

    public void setCRUID(String INVB_CR_UID) {
        this.INVB_CR_UID = INVB_CR_UID;
    }

    /**
     * Takes Object, so any type of value can be stored as the client id.
     */
    public void setClientId(Object INVB_CLIENT_ID) {
        this.INVB_CLIENT_ID = INVB_CLIENT_ID;
    }

    public void setCreatedDate(String INVB_CR_DT) {
        this.INVB_CR_DT = INVB_CR_DT;
    }

    public void setInvoiceBatchNumber(String INVB_BATCH_NO) {
        this.INVB_BATCH_NO = INVB_BATCH_NO;
    }

    public void setPieces(int INVB_PIECES) {
        this.INVB_PIECES = INVB_PIECES;
    }

    public void setQuantity(int INVB_QTY) {
        this.INVB_QTY = INVB_QTY;
    }

    public void setQuantityBU(int INVB_QTY_BU) {
        this.INVB_QTY_BU = INVB_QTY_BU;
    }

    public void setQuantityLoose(int INVB_QTY_LS) {
        this.INVB_QTY_LS = INVB_QTY_LS;
    }

    public void setSize(String INVB_SIZE) {
        this.INVB_SIZE = INVB_SIZE;
    }

    /**
     * Writes INVB_UPD_STK_YN.
     */
    public void setUPDSDKYN(String INVB_UPD_STK_YN) {
        this.INVB_UPD_STK_YN = INVB_UPD_STK_YN;
    }
}
