/*
 * Calls the detail presenter makes back into the activity. They build the tabs for a loaded
 * document, show or enable the action buttons, open the confirm dialogs, share a file uri, open
 * item entry and fill the location spinner, where a negative index selects nothing.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.net.Uri;

import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.model3.MaterialDocHeader;

import java.util.ArrayList;

interface MDODetailView extends BaseView {
    void showTabs(MaterialDocHeader mdo);
    void setApproveEnabled(boolean enabled);
    void setEditVisible(boolean visible);
    void setApproveVisible(boolean visible);
    void setPrintVisible(boolean enabled);
    void showApproveDialog();

    void share(String st1, Uri uri);
    void showPrintDialog();

    void openItemEntry(MaterialDocHeader mdo);

    void setLocations(ArrayList<String> locationList, int i);
}
