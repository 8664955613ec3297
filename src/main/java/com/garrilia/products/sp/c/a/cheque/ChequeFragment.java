/*
 * Runs the cheque collection dialog in edit form. initViews hides the delete and save buttons,
 * setUpdateMode shows the cancel and update buttons, and the back key goes to the presenter's
 * cancel handling. The presenter built here is a ChequePresenterImpl that gets this fragment's
 * selectedIds map by reference. When that presenter finds a changed amount with matched invoices,
 * it calls showConfirmDialog, and the proceed button there sends confirmAmountUpdate back to it.
 */
package com.garrilia.products.sp.c.a.cheque;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.cheque.ChequeCollectionDialog;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChequeFragment extends ChequeCollectionDialog implements ChequeView {

    private HashMap<Long, Boolean> selectedIds = new HashMap<>();

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both key down and key up, so the dialog's default back
                // handling never closes it. Cancel runs only on release, so it fires once per
                // press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP)
                        presenter.onCancelClicked();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setBankOptions(ArrayList<String> bankList, int selectedIndex) {
        super.setBankOptions(bankList, selectedIndex);
    }

    @Override
    public void showConfirmDialog() {
        String mismatchMessage = getString(R.string.alert_collection_amount_updated);
        // Proceed calls confirmAmountUpdate, which records the cheque, clears its invoice matches
        // and saves. Cancel closes only this alert and leaves the edit dialog open with its
        // values.
        DialogUtils.showAlertDialog(getContext(),
                R.style.AlertDialog_Theme,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ChequePresenter) presenter).confirmAmountUpdate();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.proceed),
                getString(R.string.cancel),
                mismatchMessage,
                getString(R.string.alert));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        deleteButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void setUpdateMode(boolean b) {
        cancelButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected ChequePresenter createPresenter() {
        ChequePresenterImpl chequePresenterImpl = new ChequePresenterImpl(chequeList, bankList, cheque, editMode);
        // The presenter writes into this same map object. Calling setSelectedIds after the
        // presenter exists does not reach it, so the map must be set before createPresenter runs.
        chequePresenterImpl.selectedIds = selectedIds;
        return chequePresenterImpl;
    }

    public void setSelectedIds(HashMap<Long, Boolean> selectedIds) {
        this.selectedIds = selectedIds;
    }
}
