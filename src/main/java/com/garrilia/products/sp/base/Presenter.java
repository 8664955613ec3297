/*
 * Implemented by presenters; BaseActivity attaches it in onCreate and detaches it in onDestroy.
 */
package com.garrilia.products.sp.base;

public interface Presenter<T extends BaseView> {
    void attachView(T view);
    void detachView();

    ApiService getApi();

    String getStringResource(String key);
}
