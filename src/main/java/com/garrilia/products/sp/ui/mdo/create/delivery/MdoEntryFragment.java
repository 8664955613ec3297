/*
 * Runs the header page of a delivery order entry: it binds the form views, pushes user choices to
 * the presenter and shows what the presenter sends back through the view setters. onCreate reads
 * the optional document argument into mdoDetails and isEditMode. onViewCreated passes the mode to
 * the presenter, and onLoadingFinished hands over the document. Listeners stay detached until
 * onDetailsBound attaches them. Each search popup sends queries of three or more characters to the
 * presenter, and the show* result methods fill the popup later. Save draft submits with state 2;
 * next submits with state 1 and then asks the host for the second page.
 */
package com.garrilia.products.sp.ui.mdo.create.delivery;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.Customer;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.Labeled;
import com.garrilia.products.sp.listener.MdoSpinnerAdapter;
import com.garrilia.products.sp.ui.mdo.create.MDOItemEntryNavigator;

import e.a.a.h.a;
import e.a.a.h.b_2;
import e.a.a.h.f_2;
import e.a.a.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Header page of the manual delivery order entry. When KEY_MDO_DETAILS_OBJECT is present it edits
 * that document, otherwise it creates a new one. Spinner and click listeners are cleared when
 * views are built and attached later from onDetailsBound.
 */
public class MdoEntryFragment extends BaseFragment<QuantityView> implements QuantityPresenterView, TextView.OnEditorActionListener {
  /**
   * Filled by showTransactionTypes. Its listener reports a shifted index and does nothing in edit
   * mode.
   */
  AppCompatSpinner txnTypeSpinner;

  /**
   * Filled by showTransportTypes. It reports position 0 as -1 and any later position n as n - 1.
   */
  AppCompatSpinner transactionTypeSpinner;

  /**
   * Cleared by resetDetailFields and also whenever setSubmitEnabled(false) hides its section.
   */
  AppCompatEditText documentNoEditText;

  AppCompatSpinner doLocationSpinner;

  AppCompatSpinner routesSpinner;

  /**
   * Shown or hidden together with referenceNoLabel by setSubmitEnabled.
   */
  FrameLayout documentNoLayout;

  FrameLayout referenceNoActionLayout;

  AppCompatTextView referenceNoLabel;
  FrameLayout customerLayout;

  FrameLayout customerActionLayout;

  AppCompatEditText customerEditText;

  FrameLayout vehicleNoLayout;
  FrameLayout vehicleNoActionLayout;

  AppCompatEditText vehicleNoEditText;

  /**
   * This field's text, not vehicleNoEditText, is the vehicle value sent by saveDraft and
   * saveMdoDetails.
   */
  AppCompatEditText newVehicleNoEditText;

  AppCompatEditText remarksEditText;

  AppCompatEditText driverNameEditText;

  AppCompatEditText driverMobileEditText;

  AppCompatTextView saveDraftText;

  AppCompatTextView nextToItemsText;

  /**
   * Null when creating a new document. It is passed to the presenter as-is in onLoadingFinished.
   */
  MaterialDocHeader mdoDetails = null;
  /**
   * Set once in onCreate and never changed afterwards. While true, txnTypeSpinner selections are
   * not forwarded.
   */
  private boolean isEditMode = false;

  /**
   * Assigned in onAttach only when the context implements MDOItemEntryNavigator; otherwise it
   * remains null.
   */
  MDOItemEntryNavigator host;
  public MdoEntryFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments, the fragment stays in create mode and mdoDetails stays null.
    if (getArguments() == null) {
      return;
    }
    // If the key is absent or holds null, as with newInstance(null), isEditMode becomes false.
    mdoDetails = getArguments().getParcelable("KEY_MDO_DETAILS_OBJECT");
    isEditMode = mdoDetails != null;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_create_mdo_entry_header;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The mode is read from the arguments in onCreate, which runs before this method, so the value
    // is already final here.
    presenter.setEditMode(isEditMode);
  }

  @Override
  protected QuantityView createPresenter() {
    // Typed as QuantityView. The spinner listeners cast presenter to this type before calling
    // their selection methods.
    return new ManualDeliveryOrderPresenter();
  }

  @Override
  public void initViews(View view) {
    txnTypeSpinner = view.findViewById(R.id.acs_TXNType);
    transactionTypeSpinner = view.findViewById(R.id.acs_TransactionType);
    documentNoEditText = view.findViewById(R.id.sv_document_no);
    doLocationSpinner = view.findViewById(R.id.acs_DOLocation);
    routesSpinner = view.findViewById(R.id.acs_routes);
    documentNoLayout = view.findViewById(R.id.layout_documentNo);
    referenceNoActionLayout = view.findViewById(R.id.layout_action_document_no);
    referenceNoLabel = view.findViewById(R.id.atv_reference_no_label);
    customerActionLayout = view.findViewById(R.id.layout_action_customer);
    customerLayout = view.findViewById(R.id.layout_customer);
    customerEditText = view.findViewById(R.id.sv_customer);
    vehicleNoLayout = view.findViewById(R.id.layout_vehicle_no);
    vehicleNoActionLayout = view.findViewById(R.id.layout_action_vehicle_no);
    vehicleNoEditText = view.findViewById(R.id.sv_vehicle_no);
    newVehicleNoEditText = view.findViewById(R.id.aet_new_vehicle_no);
    remarksEditText = view.findViewById(R.id.aet_Remarks);
    driverNameEditText = view.findViewById(R.id.aet_DriverName);
    driverMobileEditText = view.findViewById(R.id.aet_DriverMobileNumber);
    saveDraftText = view.findViewById(R.id.atv_SaveDraftMDO);
    nextToItemsText = view.findViewById(R.id.atv_NextToMDOItems);
    // Every listener starts detached, so no selection or click can reach the presenter before
    // onDetailsBound attaches them.
    clearListeners();
  }

  @Override
  public void onLoadingFinished() {
    // In create mode this passes null, so the presenter gets the same call for both modes.
    presenter.onDetailsLoaded(mdoDetails);
  }

  @Override
  public void onDetailsBound() {
    // Each attach is posted to the view's message queue, so it runs on the UI thread after the
    // current work finishes rather than inside this call.
    txnTypeSpinner.post(() -> setTxnTypeListener());
    transactionTypeSpinner.post(() -> setTransactionTypeListener());
    doLocationSpinner.post(() -> setDoLocationListener());
    routesSpinner.post(() -> setRoutesListener());
    nextToItemsText.post(() -> setNextToItemsListener());
    saveDraftText.post(() -> setSaveDraftListener());
    referenceNoActionLayout.post(() -> setReferenceNoActionListener());
    customerActionLayout.post(() -> setCustomerActionListener());
    vehicleNoActionLayout.post(() -> setVehicleNoActionListener());
  }

  @Override
  public void setSubmitEnabled(boolean customerSectionEnabled) {
    // The flag is the reverse of the customer state. true shows the document number and disables
    // customer editing. false clears and hides the document number and enables customer editing.
    if (customerSectionEnabled) {
      documentNoLayout.setVisibility(View.VISIBLE);
      referenceNoLabel.setVisibility(View.VISIBLE);
    } else {
      documentNoEditText.setText("");
      documentNoLayout.setVisibility(View.GONE);
      referenceNoLabel.setVisibility(View.GONE);
    }
    // All three customer views get the negated flag, so they are disabled exactly while the
    // document number section is visible.
    customerLayout.setEnabled(!customerSectionEnabled);
    customerActionLayout.setEnabled(!customerSectionEnabled);
    customerEditText.setEnabled(!customerSectionEnabled);
  }

  @Override
  public void setFormEnabled(boolean enabled) {
    // Only the customer action layout is affected. customerEditText keeps the state set by
    // setSubmitEnabled.
    customerActionLayout.setEnabled(enabled);
  }

  @Override
  public void setDriverEnabled(boolean enabled) {
    vehicleNoActionLayout.setEnabled(enabled);
  }

  @Override
  public void setMobileNo(String driverMob) {
    driverMobileEditText.setText(driverMob);
  }

  @Override
  public void setDriverName(String driverName) {
    driverNameEditText.setText(driverName);
  }

  @Override
  public void setReferenceNo(String documentNo) {
    documentNoEditText.setText(documentNo);
  }

  @Override
  public void setNewVehicleNo(String newVehicleNo) {
    newVehicleNoEditText.setText(newVehicleNo);
  }

  @Override
  public void setRemarks(String remarks) {
    remarksEditText.setText(remarks);
  }

  @Override
  public void setVehicleNo(String vehicleNo) {
    vehicleNoEditText.setText(vehicleNo);
  }

  @Override
  public void setCustomerName(String customer) {
    customerEditText.setText(customer);
  }

  @Override
  public void setRouteEnabled(boolean vehicleNoVisible) {
    // The flag controls the vehicle number row's visibility. The old vehicle text is cleared in
    // both cases.
    vehicleNoLayout.setVisibility(vehicleNoVisible ? View.VISIBLE : View.GONE);
    vehicleNoEditText.setText("");
  }

  @Override
  public void resetDetailFields() {

    documentNoEditText.setText("");
  }

  @Override
  public void showTransactionTypes(List<Labeled> txnTypes, int selIndex) {
    // A null or empty list leaves the spinner's previous adapter untouched.
    if (txnTypes != null && txnTypes.size() > 0) {
      BaseAdapter adapter = new MdoSpinnerAdapter(getContext(), txnTypes);
      txnTypeSpinner.setAdapter(adapter);
      // selIndex is a raw adapter position. Once the listener is attached, position 0 is reported
      // to the presenter as -1.
      txnTypeSpinner.setSelection(selIndex);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void setVehicleEnabled(boolean showNew) {
    // Hiding the new vehicle field also clears it, so a hidden value is submitted as an empty
    // string.
    if (showNew) {
      newVehicleNoEditText.setVisibility(View.VISIBLE);
    } else {
      newVehicleNoEditText.setText("");
      newVehicleNoEditText.setVisibility(View.GONE);
    }
  }

  @Override
  public void showTransportTypes(List<Labeled> transactionTypes, int selIndex) {
    // Unlike showTransactionTypes, an empty list still replaces the adapter here; only null is
    // skipped.
    if (transactionTypes != null) {
      BaseAdapter adapter = new MdoSpinnerAdapter(getContext(), transactionTypes);
      transactionTypeSpinner.setAdapter(adapter);
      transactionTypeSpinner.setSelection(selIndex);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showDeliveryLocations(List<Labeled> doLocations, int selIndex) {
    if (doLocations != null) {
      // Sorts the caller's list in place without case, e.g. [beta, Alpha, carrier] becomes [Alpha,
      // beta, carrier]. selIndex must refer to this sorted order.
      Collections.sort(doLocations,
          (o1, o2) -> o1.getLabel().compareToIgnoreCase(o2.getLabel()));

      BaseAdapter adapter = new MdoSpinnerAdapter(getContext(), doLocations);
      doLocationSpinner.setAdapter(adapter);
      doLocationSpinner.setSelection(selIndex);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showRoutes(List<Labeled> routes, int selIndex) {
    // Null or empty route lists keep the current adapter.
    if (routes != null && routes.size() > 0) {
      BaseAdapter adapter = new MdoSpinnerAdapter(getContext(), routes);
      routesSpinner.setAdapter(adapter);
      routesSpinner.setSelection(selIndex);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void disableSelections() {
    // Locks the transaction type, the reference lookup and the customer lookup. The other spinners
    // and the vehicle lookup stay as they were.
    txnTypeSpinner.setEnabled(false);
    referenceNoActionLayout.setEnabled(false);
    setFormEnabled(false);
  }

  @Override
  public void showTransactionType(TxnParam txnParam) {
    // The TxnParam goes straight to the host's showErrorMessage; nothing is shown on this page
    // itself.
    host.showErrorMessage(txnParam);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A context that is not an MDOItemEntryNavigator throws ClassCastException, which the empty
      // catch swallows.
      host = ((MDOItemEntryNavigator) context);
    } catch (Exception ex) {
    }
  }

  void showReferenceNoPopup() {
    // A new dialog is built on every open and replaces the field. It starts with an empty list
    // that showReferenceDocuments fills in later.
    referenceNoPopup =
        new d_2<DocumentHeader>(getContext(), getString(R.string.mdo_create_entry_reference_no),
            getString(R.string.mdo_create_entry_reference_no_hint), null, new ArrayList<>(),
            (dialog, selected, position) -> onReferenceNoItemSelected(dialog, selected, position));

    a filter = new a() {
      protected FilterResults performFiltering(CharSequence constraint) {
        // Searches need at least three characters: "AB" does nothing, "ABC" calls b() and then
        // searchReferenceDocuments("ABC").
        if (constraint.toString().length() > 2) {
          b();
          presenter.searchReferenceDocuments(constraint.toString());
        }
        // No results are produced here; they arrive later through showReferenceDocuments.
        return null;
      }

      // Left empty, whereas the customer and vehicle filters call a() here, which is the same call
      // hideLoading makes.
      protected void publishResults(CharSequence constraint, FilterResults results) {
      }
    };

    referenceNoPopup.n(filter);
    // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when the dialog window gets focus,
    // so the user can type a query at once.
    referenceNoPopup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    referenceNoPopup.show();
  }

  /**
   * Stays null until the reference popup is first opened, and is never reset after that. The show
   * and loading methods check it for null.
   */
  d_2<DocumentHeader> referenceNoPopup;

  void showCustomerPopup() {
    customerPopup =
        new d_2<>(getContext(), getString(R.string.mdo_create_entry_customer), "What are you looking for...?", null,
            new ArrayList<>(),
            (dialog, selected, position) -> onCustomerItemSelected(dialog, selected, position));

    a filter = new a() {
      protected FilterResults performFiltering(CharSequence constraint) {
        if (constraint.toString().length() > 2) {
          b();
          // The customer query text is passed to onTransactionTypeSearch. showCustomers fills this
          // popup's list.
          presenter.onTransactionTypeSearch(constraint.toString());
        }
        return null;
      }

      protected void publishResults(CharSequence constraint, FilterResults results) {
        a();
      }
    };
    customerPopup.n(filter);
    customerPopup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    customerPopup.show();
  }

  /**
   * Null until showCustomerPopup runs. After that it keeps the most recent dialog, even once that
   * dialog is dismissed.
   */
  d_2<Customer> customerPopup;

  void showVehicleNoPopup() {
    vehicleNoPopup =
        new d_2(getContext(), getString(R.string.mdo_create_entry_vehicle_no), "What are you looking for...?", null,
            new ArrayList<>(),
            (dialog, selected, position) -> onVehicleNoItemSelected(dialog, selected, position));

    a filter = new a() {
      protected FilterResults performFiltering(CharSequence constraint) {
        // The same three-character minimum applies. Shorter text leaves the list as it was.
        if (constraint.toString().length() > 2) {
          b();
          presenter.searchVehicles(constraint.toString());
        }
        return null;
      }

      protected void publishResults(CharSequence constraint, FilterResults results) {
        a();
      }
    };
    vehicleNoPopup.n(filter);
    vehicleNoPopup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    vehicleNoPopup.show();
  }

  d_2 vehicleNoPopup;

  /**
   * Passing null gives create mode, because onCreate then reads a null parcelable.
   */
  public static MdoEntryFragment newInstance(MaterialDocHeader mdoDetails) {
    Bundle bundle = new Bundle();
    MdoEntryFragment fragment = new MdoEntryFragment();
    bundle.putParcelable("KEY_MDO_DETAILS_OBJECT", mdoDetails);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void setSaveDraftListener() {
    saveDraftText.setOnClickListener(view -> onSaveDraftClick(view));
  }

  private void onReferenceNoItemSelected(b_2 dialog, f_2 selected,
      int position) {
    // Only the chosen row's title and its position in the popup list reach the presenter. The
    // dialog is dismissed afterwards.
    presenter.onReferenceDocumentSelected(selected.getTitle(), position);
    dialog.dismiss();
  }

  private void onCustomerItemSelected(b_2 dialog, f_2 selected,
      int position) {
    // Passes the customer row's title and position to the presenter, then closes the dialog.
    presenter.onCustomerSelected(selected.getTitle(), position);
    dialog.dismiss();
  }

  private void onVehicleNoItemSelected(b_2 dialog, f_2 selected,
      int position) {
    // Passes the vehicle row's title and position to the presenter, then closes the dialog.
    presenter.onVehicleSelected(selected.getTitle(), position);
    dialog.dismiss();
  }

  private void onCustomerActionClick(View view) {
    showCustomerPopup();
  }

  private void setCustomerActionListener() {
    customerActionLayout.setOnClickListener(view -> onCustomerActionClick(view));
  }

  private void onReferenceNoActionClick(View view) {
    showReferenceNoPopup();
  }

  private void setReferenceNoActionListener() {
    referenceNoActionLayout.setOnClickListener(view -> onReferenceNoActionClick(view));
  }

  private void onVehicleNoActionClick(View view) {
    showVehicleNoPopup();
  }

  private void setVehicleNoActionListener() {
    vehicleNoActionLayout.setOnClickListener(view -> onVehicleNoActionClick(view));
  }

  private void onSaveDraftClick(View view) {
    saveDraft();
  }

  private void saveDraft() {
    // If any of the four texts is null, the draft is not submitted at all.
    if (newVehicleNoEditText.getText() == null
        || driverNameEditText.getText() == null
        || driverMobileEditText.getText() == null
        || remarksEditText.getText() == null) {
      return;
    }
    // The draft path submits with state 2 through submitDeliveryOrder, while the next path uses
    // state 1 through submitAndContinue.
    presenter.submitDeliveryOrder(newVehicleNoEditText.getText().toString(),
        remarksEditText.getText().toString(), driverNameEditText.getText().toString(),
        driverMobileEditText.getText().toString(), 2);
  }

  private void setTxnTypeListener() {
    txnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // In edit mode the type stays as loaded. Otherwise position 0 maps to -1 and position n to
        // n - 1, e.g. position 3 gives 2.
        if (isEditMode) {
          return;
        }
        ((QuantityView) presenter).onTransactionTypeSelected(i == 0 ? -1 : i - 1);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  private void setTransactionTypeListener() {
    transactionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Uses the same shift as the transaction type spinner but has no edit-mode check.
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((QuantityView) presenter).onTransportTypeSelected(i == 0 ? -1 : i - 1);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  private void setDoLocationListener() {
    doLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Position 0 gives -1, position n gives n - 1. The index refers to the sorted order set in
      // showDeliveryLocations.
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((QuantityView) presenter).onDeliveryLocationSelected(i == 0 ? -1 : i - 1);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  private void setRoutesListener() {
    routesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Unlike the other spinners, the raw position is passed to onRouteSelected, so position 0
      // gives 0.
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((QuantityView) presenter).onRouteSelected(i);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  private void onNextToItemsClick(View view) {
    // The details are saved with state 1 first, then the second page is shown whatever
    // submitAndContinue returns.
    saveMdoDetails(1);
    host.showSecondPage();
  }

  /**
   * Public and returns the presenter's result. The four texts are read in the order vehicle,
   * remarks, driver name, driver mobile.
   */
  public boolean saveMdoDetails(int state) {
    return presenter.submitAndContinue(newVehicleNoEditText.getText().toString(),
        remarksEditText.getText().toString(), driverNameEditText.getText().toString(),
        driverMobileEditText.getText().toString(), state);

  }

  private void setNextToItemsListener() {
    nextToItemsText.setOnClickListener(view -> onNextToItemsClick(view));
  }

  @Override
  public void startSubmitAndContinue(DispatchHeader selected, int qty) {
    // Only hands the reference and quantity to the host. submitRequest does the same and then also
    // calls saveAsDraft.
    host.setSelectedReference(selected, qty);
  }

  @Override
  public void submitRequest(DispatchHeader selected, int qty) {
    host.setSelectedReference(selected, qty);
    host.saveAsDraft();
  }

  @Override
  public void showReferenceDocument(DocumentHeader documentHeader, String source) {
    // The header and source string go straight to the host's openItemSelection.
    host.openItemSelection(documentHeader, source);

  }

  /**
   * Covers all nine listeners that onDetailsBound later sets, so the two lists must stay in step
   * when a control is added.
   */
  private void clearListeners() {
    txnTypeSpinner.setOnItemSelectedListener(null);
    transactionTypeSpinner.setOnItemSelectedListener(null);
    doLocationSpinner.setOnItemSelectedListener(null);
    routesSpinner.setOnItemSelectedListener(null);
    nextToItemsText.setOnClickListener(null);
    saveDraftText.setOnClickListener(null);
    referenceNoActionLayout.setOnClickListener(null);
    customerActionLayout.setOnClickListener(null);
    vehicleNoActionLayout.setOnClickListener(null);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning false leaves the key event unconsumed, so the editor's default handling still
    // runs.
    return false;
  }

  @Override
  public void showReferenceDocuments(List<f_2> results) {
    // Results are dropped if the reference popup was never opened. Otherwise they go to the most
    // recently built dialog.
    if (referenceNoPopup != null) {
      ((e.a.a.g.a) referenceNoPopup.e()).C(results);
      ((e.a.a.g.a) referenceNoPopup.e()).g();
    }
  }

  @Override
  public void showCustomers(List<f_2> results) {
    // Customer results are dropped if the customer popup has never been built.
    if (customerPopup != null) {
      ((e.a.a.g.a) customerPopup.e()).C(results);
      ((e.a.a.g.a) customerPopup.e()).g();
    }
  }

  @Override
  public void showItems(List<f_2> results) {
    // Vehicle results are dropped if the vehicle popup has never been built.
    if (vehicleNoPopup != null) {
      ((e.a.a.g.a) vehicleNoPopup.e()).C(results);
      ((e.a.a.g.a) vehicleNoPopup.e()).g();
    }
  }

  @Override
  public void showLoading() {
    // b() is called on the filter of every popup built so far, not only the one on screen, since
    // the fields are never cleared.
    if (referenceNoPopup != null) {
      ((a) referenceNoPopup.getFilter()).b();
    }
    if (customerPopup != null) {
      ((a) customerPopup.getFilter()).b();
    }
    if (vehicleNoPopup != null) {
      ((a) vehicleNoPopup.getFilter()).b();
    }
  }

  @Override
  public void hideLoading() {
    // Mirrors showLoading, calling a() on each existing popup's filter in the same order.
    if (referenceNoPopup != null) {
      ((a) referenceNoPopup.getFilter()).a();
    }
    if (customerPopup != null) {
      ((a) customerPopup.getFilter()).a();
    }
    if (vehicleNoPopup != null) {
      ((a) vehicleNoPopup.getFilter()).a();
    }
  }
}
