/*
 * Resolves a layout resource ID and an inflated root View to the generated binding class for the
 * two layouts of this module, and through a() lists one further mapper, the base adapters one. A
 * layout ID is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, and
 * the root view's tag must then equal the expected layout tag before a binding is constructed.
 */
package com.garrilia.products.sp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.c_2;
import androidx.databinding.d_2;

import com.garrilia.products.sp.databinding.ChequeListItemBindingImpl;
import com.garrilia.products.sp.databinding.FragmentCollectionDetailsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {
  private static final int LAYOUT_FRAGMENTCOLLECTIONDETAILS = 1;

  private static final int LAYOUT_LAYOUTCOLLECTIONDETAILSCHEQUELISTITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_details, LAYOUT_FRAGMENTCOLLECTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collection_details_cheque_list_item, LAYOUT_LAYOUTCOLLECTIONDETAILSCHEQUELISTITEM);
  }

  @Override
  public List<c_2> a() {
    ArrayList<c_2> result = new ArrayList<c_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(d_2 bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so any layout not registered here falls
    // through to null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOLLECTIONDETAILS: {
          // The tag must match exactly, including the _0 suffix; a view carrying any other tag
          // fails here with IllegalArgumentException.
          if("layout/fragment_collection_details_0".equals(tag)) {
            return new FragmentCollectionDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLLECTIONDETAILSCHEQUELISTITEM: {
          if("layout/layout_collection_details_cheque_list_item_0".equals(tag)) {
            return new ChequeListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_collection_details_cheque_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(d_2 bindingComponent,
      View[] views, int layoutId) {
    // For multiple root views, a null or empty array yields null, and past the tag check every
    // path also returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
