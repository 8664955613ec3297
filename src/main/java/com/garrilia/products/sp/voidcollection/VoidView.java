/*
 * Contract through which the presenter hands the dialog its reason strings.
 */
package com.garrilia.products.sp.voidcollection;

import com.garrilia.products.sp.base.BaseView;

import java.util.ArrayList;

interface VoidView extends BaseView
{
    void showReasons(ArrayList<String> list);
}
