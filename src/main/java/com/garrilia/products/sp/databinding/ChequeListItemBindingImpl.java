/*
 * Concrete binding for the cheque list item: it reads the layout's views from fixed slots, then
 * keeps a bit mask of pending changes that h() consumes to set statusView's visibility from
 * mCashEnabled. setCashEnabled and invalidateAll set bits under the instance lock, and h() takes
 * and clears the mask in one locked step, so a change made after that step stays pending.
 */
package com.garrilia.products.sp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ProjectFrameworkCardView;
import com.garrilia.products.sp.model2.PostDatedCheque;

public class ChequeListItemBindingImpl extends ChequeListItemBinding  {

  private static final ViewDataBinding.d_2 sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view ID is paired with its slot, 2 to 7; slots 0 and 1, the card root and statusView,
    // are not listed and are read by position in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pdc_details_cheque_list_bank_name, 2);
    sViewsWithIds.put(R.id.pdc_details_cheque_list_cheque_number, 3);
    sViewsWithIds.put(R.id.pdc_details_cheque_list_amount, 4);
    sViewsWithIds.put(R.id.pdc_details_cheque_list_pdc_due_date, 5);
    sViewsWithIds.put(R.id.pdc_details_cheque_list_cheque_image_view, 6);
    sViewsWithIds.put(R.id.pdc_details_cheque_list_matched_invoices_button, 7);
  }
  // views
  private final ProjectFrameworkCardView cardView;

  public ChequeListItemBindingImpl(androidx.databinding.d_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.r(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ChequeListItemBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: slot 1 is
    // statusView, slot 4 the amount view, and so on.
    super(bindingComponent, root, 0
            ,
            (androidx.appcompat.widget.AppCompatTextView) bindings[1],
            (androidx.appcompat.widget.AppCompatTextView) bindings[4],
            (androidx.appcompat.widget.AppCompatTextView) bindings[2],
            (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            ,
            (androidx.appcompat.widget.AppCompatTextView) bindings[3],
            (androidx.appcompat.widget.AppCompatTextView) bindings[7],
            (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
    this.cardView = (com.garrilia.products.sp.base.ProjectFrameworkCardView) bindings[0];
    // The root tag was matched by DataBinderMapperImpl before this constructor ran; it is cleared
    // here along with statusView's.
    this.cardView.setTag(null);
    this.statusView.setTag(null);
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
    java.lang.Boolean cashEnabled = mCashEnabled;
    boolean cashEnabledBoolean = false;
    int cashEnabledViewVISIBLEViewGONE1 = 0;

    // Bit 0x1 comes from setCashEnabled and 0x4 from invalidateAll; either one triggers the
    // update. Example: right after construction the mask is 0x4, and 0x4 & 0x5 is nonzero, so
    // statusView is set even if no setter was called.
    if ((dirtyFlags & 0x5L) != 0) {
        // read cashEnabled == true

        cashEnabledBoolean = ViewDataBinding.v(cashEnabled);
        if((dirtyFlags & 0x5L) != 0) {
            if(cashEnabledBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read cashEnabled == true ? View.VISIBLE : View.GONE
        cashEnabledViewVISIBLEViewGONE1 = ((cashEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }


    if ((dirtyFlags & 0x5L) != 0) {

        this.statusView.setVisibility(cashEnabledViewVISIBLEViewGONE1);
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
  public void setCashEnabled(Boolean CashEnabled) {
    this.mCashEnabled = CashEnabled;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    a(3);
    super.u();
  }
  @Override
  public void setItem(PostDatedCheque Item) {
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing pending bits with 0x4, which still passes the 0x5
        // test in h().
        mDirtyFlags = 0x4L;
    }
    u();
  }
}
