/*
 * A ledger row that Gson fills from the JSON keys in its @SerializedName annotations and that is
 * passed between Android components as a Parcelable. Its main job is to work out how much of the
 * row's balance is still outstanding once receipts are matched against it. Every calculate method
 * parses the balance string with StringUtils and subtracts the summed MatchAmt of selected
 * InvoiceMatch entries. The methods differ in where they take matches from: the attached
 * transaction's receipt header, or the match-details header of each post-dated cheque in items.
 * They also differ in how a match is tied to this row: by record number in the match's note, or by
 * document number, document amount and company code.
 */
package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.TransactionDetail;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LedgerEntry implements Parcelable {

    @SerializedName("DocDate")
    private String docDate;
    @SerializedName("DocNo")
    private String docNo;

    @SerializedName("ChequeNo")
    private String chequeNo;

    @SerializedName("Age")
    private String age;

    @SerializedName("Dr")
    private String debit;

    @SerializedName("Cr")
    private String credit;

    @SerializedName("BalAmt")
    private String balance;

    @SerializedName("CumulativeBal")
    private String cumulativeBalance;

    @SerializedName("PDCAllAmt")
    private String pdcAllAmount;

    @SerializedName("PDCDate")
    private String pdcDate;

    @SerializedName("DueDate")
    private String dueDate;

    @SerializedName("LPODocRef")
    private String lpoDocRef;

    @SerializedName("DocRef")
    private String docRef;

    private ArrayList<PostDatedCheque> items = new ArrayList<>();

    /**
     * Set only through setTransaction or unparcelling; calculateOutstanding reads its receipt
     * header, and the other calculations ignore it.
     */
    private TransactionDetail transaction;

    @SerializedName("RecordNumber")
    private String recordNumber;


    /**
     * Fields are read in exactly the order writeToParcel writes them; a field added to one method
     * must go in the same position in the other, or every later value shifts.
     */
    protected LedgerEntry(Parcel in) {
        docDate = in.readString();
        docNo = in.readString();
        chequeNo = in.readString();
        age = in.readString();
        debit = in.readString();
        credit = in.readString();
        balance = in.readString();
        cumulativeBalance = in.readString();
        pdcAllAmount = in.readString();
        pdcDate = in.readString();
        dueDate = in.readString();
        lpoDocRef = in.readString();
        docRef = in.readString();
        items = in.createTypedArrayList(PostDatedCheque.CREATOR);
        transaction = in.readParcelable(TransactionDetail.class.getClassLoader());
        recordNumber = in.readString();
    }



    public String getAge() {
        return age;
    }

    public String getBalance() {
        return balance;
    }

    public TransactionDetail getTransaction() {
        return transaction;
    }



    /**
     * Required by Parcelable to rebuild entries and arrays of entries from a Parcel; both delegate
     * to the protected constructor.
     */
    public static final Creator<LedgerEntry> CREATOR = new Creator<LedgerEntry>() {
        @Override
        public LedgerEntry createFromParcel(Parcel in) {
            return new LedgerEntry(in);
        }

        @Override
        public LedgerEntry[] newArray(int size) {
            return new LedgerEntry[size];
        }
    };


    /**
     * Linear scan that returns the first cheque in items whose cheque number equals the argument,
     * so with duplicates the earlier one wins. It returns null when the argument is null, items is
     * null, or nothing matches.
     */
    public PostDatedCheque findItemByChequeNo(String chequeNo) {
        if (chequeNo != null && getItems() != null) {
            for (PostDatedCheque item : getItems()) {
                if (chequeNo.equals(item.getChequeNo())) {
                    return item; // Return the matched item
                }
            }
        }
        return null; // No match found
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<PostDatedCheque> getItems() {
        return items;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public String getCredit() {
        return credit;
    }
    public String getCumulativeBalance() {
        return cumulativeBalance;
    }

    public String getDebit() {
        return debit;
    }

    public String getDocRef() {
        return docRef;
    }

    public String getDocDate() {
        return docDate;
    }
    public String getDocNo() {
        return docNo;
    }
    public String getDueDate() {
        return dueDate;
    }
    public String getLpoDocRef() {
        return lpoDocRef;
    }

    public String getPdcAllAmount() {
        return pdcAllAmount;
    }

    public String getPdcDate() {
        return pdcDate;
    }


    /**
     * Subtracts matches from the attached transaction's receipt header whose note equals this
     * row's record number. Example: balance "1500" with two such matches of 400 and 100 gives
     * 1000. With no transaction or no header, the parsed balance is returned unchanged.
     */
    public double calculateOutstanding(){
        double matchingSum = 0.0;
        if(getTransaction()!=null) {
            ReceiptHeader receiptHeader = getTransaction().getReceiptHeader();

            if(receiptHeader!=null) {

                // Sum the matched amounts that refer to this record number
                List<InvoiceMatch> matches = receiptHeader.getMatchDetails().getMatchedInvoices();


                for (InvoiceMatch match : matches) {
                    if (this.getRecordNumber().equals(match.getNote())) {
                        matchingSum += StringUtils.toDouble(match.getMatchAmt());
                    }
                }
            }
        }

        // Convert getBalance() to double and subtract matchingSum
        double balance = StringUtils.parseAmount(getBalance());
        return balance - matchingSum;
    }

    /**
     * Uses the same record-number rule as calculateOutstanding, but collects matches from the
     * match-details header of every cheque in items. Cheques without a header add nothing.
     */
    public double calculateTotalOutstanding(){
        double matchingSum = 0.0;
        ArrayList<PostDatedCheque> postDatedCheques = getItems();
        if(postDatedCheques!=null) {
            for (PostDatedCheque cheque : getItems()) {
                ReceiptHeader receiptHeader = cheque.getMatchDetailsHeader();
                if (receiptHeader != null) {

                    // Sum the matched amounts that refer to this record number
                    List<InvoiceMatch> matches = receiptHeader.getMatchDetails().getMatchedInvoices();

                    for (InvoiceMatch match : matches) {
                        if (this.getRecordNumber().equals(match.getNote())) {
                            matchingSum += StringUtils.toDouble(match.getMatchAmt());
                        }
                    }
                }

            }
        }

        // Convert getBalance() to double and subtract matchingSum
        double balance = StringUtils.parseAmount(this.getBalance());
        return balance - matchingSum;
    }

    /**
     * Like calculateTotalOutstanding, but it leaves out cheques whose number equals the given
     * cheque's, so that cheque's own matches are not subtracted. Example: balance 1000, cheque A
     * matched 300 and cheque B matched 200; passing B gives 700.
     */
    public double calculateOutstandingExcluding(PostDatedCheque cheque){
        double matchingSum = 0.0;
        ArrayList<PostDatedCheque> postDatedCheques = this.getItems();
        if(postDatedCheques!=null) {
            for (PostDatedCheque cheque1 : this.getItems()) {
               // A cheque with a null number is skipped entirely, so its matches are never
               // subtracted here.
               if(cheque1.getChequeNo()!=null && !cheque1.getChequeNo().equals(cheque.getChequeNo())) {
                    ReceiptHeader receiptHeader = cheque1.getMatchDetailsHeader();
                    if (receiptHeader != null) {

                        // Sum the matched amounts that refer to this record number
                        List<InvoiceMatch> matches = receiptHeader.getMatchDetails().getMatchedInvoices();

                        for (InvoiceMatch match : matches) {
                            if (this.getRecordNumber().equals(match.getNote())) {
                                matchingSum += StringUtils.toDouble(match.getMatchAmt());
                            }
                        }
                    }
                }
            }
        }

        // Convert getBalance() to double and subtract matchingSum
        double balance = StringUtils.parseAmount(this.getBalance());
        return balance - matchingSum;
    }

    /**
     * It tells other cheques apart by the ChqNo stored in their match-details header, not by the
     * cheque's own number, and skips headers that carry none. A match counts only when its DocNo
     * equals this row's, its DocAmt equals the balance, and its company code equals compCode.
     */
    public double calculateFilteredOutstanding(PostDatedCheque cheque, String compCode){
        double matchingSum = 0.0;
        ArrayList<PostDatedCheque> postDatedCheques = this.getItems();
        if(postDatedCheques!=null) {
            for (PostDatedCheque cheque1 : this.getItems()) {
                String remark = cheque1.getMatchDetailsHeader() != null
                        ? cheque1.getMatchDetailsHeader().getMatchDetails().getChqNo() : null;
                if(remark!=null && !remark.equals(cheque.getChequeNo())) {
                    ReceiptHeader receiptHeader = cheque1.getMatchDetailsHeader();
                    if (receiptHeader != null) {

                        // Sum the matched amounts of the same document, amount and company
                        List<InvoiceMatch> matches = receiptHeader.getMatchDetails().getMatchedInvoices();

                        for (InvoiceMatch match : matches) {

                            double matchedAmt = match.getDocAmt();
                            // Commas are stripped before parsing, so "1,250.50" becomes 1250.5. A
                            // null balance throws NullPointerException, and non-numeric text
                            // throws NumberFormatException.
                            double outstandingBal = Double.parseDouble(this.getBalance().replace(",",""));

                            // The amount test is exact double equality: DocAmt 1250.5 matches a
                            // balance of "1,250.50", but 1250.49 does not.
                            if (this.getDocNo().equals(match.getDocNo()) && outstandingBal == matchedAmt && (compCode).equals((match.getCompCode()))) {
                                matchingSum += StringUtils.toDouble(match.getMatchAmt());

                            }

                        }
                    }
                }
            }
        }

        // Convert getBalance() to double and subtract matchingSum
        double balance = StringUtils.parseAmount(this.getBalance());
        return balance - matchingSum;
    }

    /**
     * Uses the same document, amount and company test as calculateFilteredOutstanding, but over
     * every cheque with a header, with no exclusion.
     */
    public double calculateOutstandingByType(String compCode){
        double matchingSum = 0.0;
        ArrayList<PostDatedCheque> postDatedCheques = this.getItems();
        if(postDatedCheques!=null) {
            for (PostDatedCheque cheque1 : this.getItems()) {
                ReceiptHeader receiptHeader = cheque1.getMatchDetailsHeader();
                if (receiptHeader != null) {
                    // Sum the matched amounts of the same document, amount and company
                    List<InvoiceMatch> matches = receiptHeader.getMatchDetails().getMatchedInvoices();

                    for (InvoiceMatch match : matches) {

                        double matchedAmt = match.getDocAmt();
                        double outstandingBal = Double.parseDouble(this.getBalance().replace(",",""));

                        if(this.getDocNo().equals(match.getDocNo())&& outstandingBal==matchedAmt  && (compCode).equals((match.getCompCode()))) {
                            matchingSum += StringUtils.toDouble(match.getMatchAmt());
                        }
                    }
                }
            }
        }

        // Convert getBalance() to double and subtract matchingSum
        double balance = StringUtils.parseAmount(this.getBalance());
        return balance - matchingSum;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setTransaction(TransactionDetail transaction) {
        this.transaction = transaction;
    }


    /**
     * Write order must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(docDate);
        parcel.writeString(docNo);
        parcel.writeString(chequeNo);
        parcel.writeString(age);
        parcel.writeString(debit);
        parcel.writeString(credit);
        parcel.writeString(balance);
        parcel.writeString(cumulativeBalance);
        parcel.writeString(pdcAllAmount);
        parcel.writeString(pdcDate);
        parcel.writeString(dueDate);
        parcel.writeString(lpoDocRef);
        parcel.writeString(docRef);
        parcel.writeTypedList(items);
        parcel.writeParcelable(transaction, i);
        parcel.writeString(recordNumber);
    }

    /**
     * Replaces the list reference; callers that keep the passed list share it with this entry.
     */
    public void setItems(ArrayList<PostDatedCheque> items) {
        this.items = items;
    }
}
