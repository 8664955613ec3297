/*
 * Fetches a server-issued identifier and opens the create-collection screen with it, and forwards
 * search open, submit and close events to the view. `requestGuid` shows content, then posts the
 * company user id to the account endpoint. Each callback path first calls `showProgress` before it
 * reports the error, logs out or opens the new screen.
 */
package com.garrilia.products.sp.ui.collection.list;

import android.content.DialogInterface;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.ResultListener;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;

public class GuidPresenter extends BasePresenter<CollectionListView> implements CollectionListPresenter {

    private void requestGuid() {
        // Shows content before the request starts. Every callback calls showProgress first, before
        // doing anything else.
        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String error) {
                view.showProgress();
                if (StringUtils.isNullOrEmpty(error))
                    error = view.getContext().getString(R.string.alert_unable_to_guid);

                // The dialog action does nothing, so tapping it only dismisses the warning.
                view.showWarningWithAction(error,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                view.showToast(view.getContext().getString(R.string.alert_unable_to_guid));
            }

            @Override
            public void onUnauthorized() {
                view.showProgress();
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                view.showProgress();

                // onSessionError carries the successful body; the parsed data string is passed to
                // the create screen without a check.
                String guid = ApiResponseParser.parseDataString(response);

                view.openCreateCollection(guid);
            }
        }, view);

        ResultListener requestBody = new ResultListener();
        // The request body is a ResultListener loaded with the company's user id.
        requestBody.onResult(SessionManager.newInstance().getCompany(view.getContext()).getUserId());

        String url = getStringResource("v4/Account/GetGuid");
        getApi().postRequestWithAuth(getAuthHeader(), url, requestBody).enqueue(callback);
    }

    @Override
    public void onSearchClosed() {
        view.refreshList();
    }

    @Override
    public void onSearchSubmitted(String query) {
        view.searchList(query);
    }

    @Override
    public void onSearchOpened() {
        view.reloadList();
    }

    @Override
    public void onCreateClicked() {
        requestGuid();
    }

}
