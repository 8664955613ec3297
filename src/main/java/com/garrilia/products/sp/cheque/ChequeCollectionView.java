/*
 * Lists what the presenter can make the cheque dialog do: fill its fields, switch between new and
 * update buttons, show confirmation alerts, open the camera or gallery and close itself.
 */
package com.garrilia.products.sp.cheque;

import android.graphics.Bitmap;
import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;

public interface ChequeCollectionView extends BaseView {

    void showDueDate(String date);

    /**
     * selectedBank is an index into bankList, and the dialog reads that entry right away.
     */
    void setBankOptions(ArrayList<String> bankList, int selectedBank);

    void setTotalAmount(String amount);

    void showAmountMismatchDialog(Double amount);

    void setUpdateMode(boolean editMode);

    void showDiscardConfirmation(String message);

    void openImagePicker();

    void setChequeNumber(String chequeNumber);

    void showProceedConfirmation(String message);

    void setAmount(String amount);

    void openCamera(Uri uri);

    void setChequeImage(Bitmap bitmap);

    void dismissDialog();

    void showDeleteConfirmation(String message);

}
