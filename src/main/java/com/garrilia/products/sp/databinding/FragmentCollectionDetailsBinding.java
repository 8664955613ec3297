/*
 * Abstract data-binding base for the collection details screen, holding the cashMode value and
 * declaring its setter for FragmentCollectionDetailsBindingImpl. Its constructor accepts one typed
 * argument per view of the layout, which the subclass supplies from the inflated slots.
 */
package com.garrilia.products.sp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCollectionDetailsBinding extends ViewDataBinding {

  /**
   * Last value given to setCashMode; the subclass reads it in h() to choose which of its two
   * LinearLayouts is shown.
   */
  protected Boolean mCashMode;

  protected FragmentCollectionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatButton chequeDetailsCancelButton
      , AppCompatButton chequeDetailsSaveButton
      , AppCompatTextView collectionDetailsAmount
      , AppCompatButton collectionDetailsApproveButton
      , AppCompatTextView collectionDetailsBalanceAmount
      , LinearLayout collectionDetailsCashMatchedInvoiceListLayout
      , LinearLayout collectionDetailsChequeListLayout
      , RecyclerView collectionDetailsChequeRecyclerView
      , AppCompatTextView collectionDetailsCollectionType
      , AppCompatTextView collectionDetailsCustomerEmail
      , AppCompatTextView collectionDetailsDocumentNumber
      , AppCompatButton collectionDetailsEReceiptButton
      , AppCompatButton collectionDetailsEditButton
      , AppCompatTextView collectionDetailsMatchedInvoicesButton
      , AppCompatTextView collectionDetailsModeOfPayment
      , AppCompatTextView collectionDetailsNotes
      , AppCompatTextView collectionDetailsReceiptDate
      , AppCompatTextView collectionDetailsReceiptNumber
      , AppCompatTextView collectionDetailsTelephone
      , AppCompatTextView collectionDetailsTitle
      , AppCompatButton collectionDetailsVoidButton
      , AppCompatTextView collectionVoidNotes
      , AppCompatTextView collectionVoidReason
      , LinearLayout danubeContentLayout
      , AppCompatTextView danubeNoDataView
      , LinearLayout danubeProgressBar
      , LinearLayout voidReasonLayout
  ) {
    // None of the view arguments are stored; only the binding component, root and local field
    // count reach the superclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the value and marks bit 0x1 pending; it does not touch views
   * directly.
   */
  public abstract void setCashMode(Boolean cashMode);

}
