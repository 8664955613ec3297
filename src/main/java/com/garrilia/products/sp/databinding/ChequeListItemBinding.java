/*
 * Abstract data-binding base for a cheque list item, declaring the cashEnabled and item setters
 * that ChequeListItemBindingImpl implements.
 */
package com.garrilia.products.sp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrilia.products.sp.model2.PostDatedCheque;

public abstract class ChequeListItemBinding extends ViewDataBinding {

  /**
   * Last value passed to setCashEnabled; the subclass reads it when applying statusView's
   * visibility.
   */
  protected Boolean mCashEnabled;
  public final androidx.appcompat.widget.AppCompatTextView statusView;

  protected ChequeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.appcompat.widget.AppCompatTextView statusView
      , androidx.appcompat.widget.AppCompatTextView pdcDetailsChequeListAmount
      , androidx.appcompat.widget.AppCompatTextView pdcDetailsChequeListBankName
      , androidx.appcompat.widget.AppCompatImageView pdcDetailsChequeListChequeImageView
      , androidx.appcompat.widget.AppCompatTextView pdcDetailsChequeListChequeNumber
      , androidx.appcompat.widget.AppCompatTextView pdcDetailsChequeListMatchedInvoicesButton
      , androidx.appcompat.widget.AppCompatTextView pdcDetailsChequeListPdcDueDate
  ) {
    // Only statusView is stored; the other view arguments are accepted without being kept as
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
  }

  /**
   * The implementation records the value and marks bit 0x1 pending rather than changing the view
   * at once.
   */
  public abstract void setCashEnabled(Boolean cashEnabled);

  public abstract void setItem(PostDatedCheque item);

}
