/*
 * Concrete binding for the collection details layout: it collects the layout's views into a
 * 30-slot array, passes most of them to the base constructor, and keeps the FrameLayout root and
 * two LinearLayouts itself. A long bit mask records pending changes; setCashMode and invalidateAll
 * set bits under the instance lock, and h() takes and clears the mask in one locked step, then
 * sets the two LinearLayouts' visibility from mCashMode so that exactly one of them is visible.
 */
package com.garrilia.products.sp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.garrilia.products.sp.R;

public class FragmentCollectionDetailsBindingImpl extends FragmentCollectionDetailsBinding  {

  private static final ViewDataBinding.d_2 sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view ID is paired with its slot, 3 to 29; slots 0 to 2, the root and the cash and
    // cheque layouts, are not listed and are read by position in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.danube_content_layout, 3);
    sViewsWithIds.put(R.id.collection_details_title, 4);
    sViewsWithIds.put(R.id.collection_details_telephone, 5);
    sViewsWithIds.put(R.id.collection_details_customer_email, 6);
    sViewsWithIds.put(R.id.collection_details_balance_amount, 7);
    sViewsWithIds.put(R.id.collection_details_mode_of_payment, 8);
    sViewsWithIds.put(R.id.collection_details_receipt_date, 9);
    sViewsWithIds.put(R.id.collection_details_document_number, 10);
    sViewsWithIds.put(R.id.collection_details_receipt_number, 11);
    sViewsWithIds.put(R.id.collection_details_amount, 12);
    sViewsWithIds.put(R.id.collection_details_collection_type, 13);
    sViewsWithIds.put(R.id.collection_details_notes, 14);
    sViewsWithIds.put(R.id.void_reason_layout, 15);
    sViewsWithIds.put(R.id.collection_void_reason, 16);
    sViewsWithIds.put(R.id.collection_void_notes, 17);
    sViewsWithIds.put(R.id.collection_details_cash_matched_invoice_list_layout, 18);
    sViewsWithIds.put(R.id.collection_details_matched_invoices_button, 19);
    sViewsWithIds.put(R.id.collection_details_cheque_list_layout, 20);
    sViewsWithIds.put(R.id.collection_details_cheque_recycler_view, 21);
    sViewsWithIds.put(R.id.collection_details_e_receipt_button, 22);
    sViewsWithIds.put(R.id.collection_details_edit_button, 23);
    sViewsWithIds.put(R.id.collection_details_void_button, 24);
    sViewsWithIds.put(R.id.collection_details_approve_button, 25);
    sViewsWithIds.put(R.id.cheque_details_cancel_button, 26);
    sViewsWithIds.put(R.id.cheque_details_save_button, 27);
    sViewsWithIds.put(R.id.danube_no_data_view, 28);
    sViewsWithIds.put(R.id.danube_progress_Bar, 29);
  }
  // views
  private final FrameLayout contentLayout;
  private final LinearLayout cashLayout;
  private final LinearLayout chequeLayout;

  public FragmentCollectionDetailsBindingImpl(androidx.databinding.d_2 bindingComponent, View root) {
    // The 30 matches slots 0 through 29 read below.
    this(bindingComponent, root, ViewDataBinding.r(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private FragmentCollectionDetailsBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order: slot 26 is the first
    // argument, the cheque cancel button, and slot 15 the last, the void reason layout. Adding a
    // view means updating the ID map, this argument list and the base signature together.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[26]
        , (androidx.appcompat.widget.AppCompatButton) bindings[27]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatButton) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[20]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatButton) bindings[22]
        , (androidx.appcompat.widget.AppCompatButton) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatButton) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (LinearLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[15]
        );
    this.contentLayout = (FrameLayout) bindings[0];
    // Clears the tags of the root and the two layouts without IDs; the root's tag was checked
    // against the expected layout tag by DataBinderMapperImpl before construction.
    this.contentLayout.setTag(null);
    this.cashLayout = (LinearLayout) bindings[1];
    this.cashLayout.setTag(null);
    this.chequeLayout = (LinearLayout) bindings[2];
    this.chequeLayout.setTag(null);
    w(root);
    invalidateAll();
  }

  @Override
  protected void h() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean cashMode = mCashMode;
    int cashModeViewVISIBLEViewGONE1 = 0;
    boolean cashModeBoolean = false;
    int cashModeViewGONEViewVISIBLE = 0;

    // Mask 0x3 covers setCashMode (0x1) and invalidateAll (0x2). Example: cashMode true gives
    // cashLayout GONE and chequeLayout VISIBLE; false gives cashLayout VISIBLE and chequeLayout
    // GONE.
    if ((dirtyFlags & 0x3L) != 0) {


        // read cashMode == true
        cashModeBoolean = ViewDataBinding.v(cashMode);
        if((dirtyFlags & 0x3L) != 0) {
            if(cashModeBoolean) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }


        // read cashMode == true ? View.VISIBLE : View.GONE
        cashModeViewVISIBLEViewGONE1 = ((cashModeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read cashMode == true ? View.GONE : View.VISIBLE
        cashModeViewGONEViewVISIBLE = ((cashModeBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }


    // Views are touched only when a tracked bit was taken, so h() with an empty mask leaves both
    // layouts as they were.
    if ((dirtyFlags & 0x3L) != 0) {

        this.cashLayout.setVisibility(cashModeViewGONEViewVISIBLE);
        this.chequeLayout.setVisibility(cashModeViewVISIBLEViewGONE1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public boolean o() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setCashMode(Boolean CashMode) {
    // The field is written outside the lock; only the mask update is synchronized.
    this.mCashMode = CashMode;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    a(2);
    super.u();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Overwrites pending bits with 0x2, which the 0x3 test in h() treats the same as a setter
        // change.
        mDirtyFlags = 0x2L;
    }
    u();
  }
}
