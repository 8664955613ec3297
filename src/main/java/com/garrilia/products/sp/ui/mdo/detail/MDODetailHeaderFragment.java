/*
 * Shows the header fields of one material document in text views. newInstance stores the given
 * bundle as the fragment's arguments. When the view is created, the fragment calls the presenter's
 * refresh and then binds the header that was stored as a parcelable under
 * "KEY_MDO_DETAILS_OBJECT". The binding needs the views that initViews looks up.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model3.MaterialDocHeader;

public class MDODetailHeaderFragment extends BaseFragment<MDODetailHeaderPresenter> implements BaseView {

    private AppCompatTextView locationText;
    private AppCompatTextView txnTypeText;
    private AppCompatTextView referenceNoLabel;
    private AppCompatTextView referenceNoText;
    private AppCompatTextView transportTypeText;
    private AppCompatTextView deliveryLocationText;
    private AppCompatTextView vehicleNoText;
    private AppCompatTextView routeText;
    private AppCompatTextView remarksText;
    private AppCompatTextView driverNameText;
    private AppCompatTextView mobileNumberText;
    private AppCompatTextView customerNameText;

    /**
     * The bundle is used as given. The header is expected as a parcelable under
     * "KEY_MDO_DETAILS_OBJECT".
     */
    public static MDODetailHeaderFragment newInstance(Bundle args) {
        MDODetailHeaderFragment fragment = new MDODetailHeaderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.refresh();

        if (getArguments() != null) {

            // No arguments, or no header under the key, leaves the views as the layout defines
            // them, because bindMdo returns on null.
            bindMdo((MaterialDocHeader) getArguments().getParcelable("KEY_MDO_DETAILS_OBJECT"));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mdo_detail_header;
    }

    @Override
    protected MDODetailHeaderPresenter createPresenter() {
        return new MDODetailHeaderPresenterImpl();
    }

    /**
     * Copies the header's fields into the text views found by initViews. Several values come from
     * the header's numbered flex fields.
     */
    public void bindMdo(final MaterialDocHeader mdo) {
        if (mdo == null)
            return;

        locationText.setText(mdo.getLocnCode());
        txnTypeText.setText(mdo.getRefFrom());

        // A refFromNum of 1 hides both the reference-number label and its value. Any other value
        // shows them with the lookup key, for example 2 shows the lookup key.
        if (mdo.getRefFromNum() == 1) {

            referenceNoLabel.setVisibility(View.GONE);
            referenceNoText.setVisibility(View.GONE);

        } else {

            referenceNoLabel.setVisibility(View.VISIBLE);
            referenceNoText.setVisibility(View.VISIBLE);
            referenceNoText.setText(mdo.getLookupKey());
        }

        transportTypeText.setText(mdo.getFlex06());
        vehicleNoText.setText(mdo.getFlex01());
        // Code and name are joined with " - ", so code C01 shows as "C01 - " followed by the
        // customer name.
        customerNameText.setText(mdo.getCustCode()+" - "+mdo.getCustName());
        deliveryLocationText.setText(mdo.getFlex07());
        routeText.setText(mdo.getFlex03());
        remarksText.setText(mdo.getAnnotation());
        driverNameText.setText(mdo.getFlex04());
        mobileNumberText.setText(mdo.getFlex05());
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void initViews(View view) {

        locationText = view.findViewById(R.id.act_Location);
        txnTypeText = view.findViewById(R.id.act_TXNType);
        referenceNoLabel = view.findViewById(R.id.act_ReferenceNoLabel);
        referenceNoText = view.findViewById(R.id.act_ReferenceNo);
        transportTypeText = view.findViewById(R.id.act_TransportType);
        deliveryLocationText = view.findViewById(R.id.act_DOLocation);
        vehicleNoText = view.findViewById(R.id.act_VehicleNo);
        remarksText = view.findViewById(R.id.act_Remarks);

        routeText = view.findViewById(R.id.act_route);
        driverNameText = view.findViewById(R.id.act_DriverName);
        mobileNumberText = view.findViewById(R.id.act_MobileNumber);
        customerNameText = view.findViewById(R.id.act_MDOCustomerName);
    }
}
