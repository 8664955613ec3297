/*
 * Builds the reason list for the view, with a localized placeholder first and then each session
 * void reason's description. It keeps the chosen description, compares it with the placeholder to
 * tell whether a real reason was picked, and maps it back to its code.
 */
package com.garrilia.products.sp.voidcollection;

import android.text.TextUtils;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model2.VoidReason;

import java.util.ArrayList;

public class VoidPresenterImpl extends BasePresenter<VoidView> implements VoidPresenter
{
    /**
     * originalReason holds the placeholder text. setSelectedReason must be called before
     * isReasonChanged, since selectedReason starts null.
     */
    private String selectedReason, originalReason;


    @Override
    public boolean isReasonChanged()
    {
        return !selectedReason.equals(originalReason);
    }

    @Override
    public boolean isDescriptionValid(String description)
    {
        if (description != null)
        {
            // Whitespace-only text counts as invalid, and so does null.
            return !TextUtils.isEmpty(description.trim());
        }

        return false;
    }

    @Override
    public void loadReasons()
    {
        ArrayList<VoidReason> reasonList = getSession().getVoidReasons();
        ArrayList<String> reasons = new ArrayList<>();
        originalReason = view.getContext().getString(R.string.please_select_reason);
        reasons.add(originalReason);

        if (reasonList != null)
        {
            for (VoidReason reason : reasonList)
            {
                reasons.add(reason.getDescription());
            }
        }

        view.showReasons(reasons);
    }

    @Override
    public String getSelectedReasonCode()
    {
        ArrayList<VoidReason> reasonList = getSession().getVoidReasons();
        if (reasonList != null)
        {
            for (VoidReason reason : reasonList)
            {
                // The first reason whose description matches wins. The placeholder matches none,
                // so "" is returned.
                if (reason.getDescription().equals(selectedReason))
                {
                    return reason.getCode();
                }
            }
        }

        return "";
    }

    @Override
    public void setSelectedReason(String reason)
    {
        selectedReason = reason;
    }
}
