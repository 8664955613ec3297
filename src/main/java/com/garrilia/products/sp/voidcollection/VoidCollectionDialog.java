/*
 * Dialog that asks for a reason and a description before voiding a collection. The presenter fills
 * the spinner, and its first entry is a placeholder. The void button is enabled only once a real
 * reason is picked and the description is not blank. Confirming sends the reason code and the
 * trimmed description to the listener and closes the dialog. Discarding, from the button or the
 * back key, closes at once when nothing was entered, and asks first otherwise.
 */
package com.garrilia.products.sp.voidcollection;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseDialogFragment;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

public class VoidCollectionDialog extends BaseDialogFragment<VoidPresenter> implements VoidView
{
    private AppCompatSpinner reasonSpinner;
    private AppCompatEditText descriptionField;
    /**
     * While this is null, confirming does nothing and discarding only dismisses.
     */
    private VoidListener listener = null;
    /**
     * Holds the code of the last confirmed reason. It is "" when no session reason has the
     * selected description.
     */
    private String reasonCode = "";
    private AppCompatTextView voidButton, discardButton;

    @Override
    public int getLayoutResId()
    {
        return R.layout.dialog_fragment_void_collection;
    }

    public interface VoidListener
    {
        void confirm(String reason,String description);

        void discard();
    }

    public void setListener(VoidListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void showReasons(ArrayList<String> reasons)
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(reasonSpinner.getContext(), R.layout.layout_spinner_text_view, reasons);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapter);
        reasonSpinner.setSelected(false);
        // Selects the first item, which loadReasons makes the placeholder, so isReasonChanged is
        // false until the user picks another item. The list must not be empty.
        presenter.setSelectedReason(reasons.get(0));
    }

    @Override
    public void initViews(View v)
    {
        reasonSpinner = v.findViewById(R.id.mVoidReasonSpinner);
        descriptionField = v.findViewById(R.id.mDescription);
        voidButton = v.findViewById(R.id.mVoidButton);
        discardButton = v.findViewById(R.id.mDiscardButton);

        discardButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onDiscardRequested();
            }
        });

        voidButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The same conditions as the button's enabled state are checked again, plus a
                // non-null listener.
                if (listener != null &&
                        presenter.isReasonChanged() &&
                        presenter.isDescriptionValid(descriptionField.getText().toString()))
                {
                    reasonCode = presenter.getSelectedReasonCode();
                    // The description is trimmed before it is passed on, matching the trim used by
                    // the validity check.
                    listener.confirm(reasonCode,descriptionField.getText().toString().trim());
                    dismiss();
                }
            }
        });

        // Runs before the selection listener is attached. A later initial spinner callback for
        // position 0 would only set the placeholder again.
        presenter.loadReasons();

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The displayed text is stored, and getSelectedReasonCode later maps it back to a
                // code by matching descriptions.
                String reason = parent.getItemAtPosition(position).toString();
                presenter.setSelectedReason(reason);
                updateVoidButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        descriptionField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateVoidButtonState();
            }
        });

        // Sets the initial state, which is disabled because the placeholder is selected.
        updateVoidButtonState();
    }

    private void updateVoidButtonState()
    {
        voidButton.setEnabled(presenter.isReasonChanged() && presenter.isDescriptionValid(descriptionField.getText().toString()));
    }

    @Override
    protected VoidPresenter createPresenter()
    {
        return new VoidPresenterImpl();
    }

    /**
     * The positive button closes the prompt and then discards. The negative button closes only the
     * prompt, leaving the void dialog open.
     */
    public void showDiscardConfirmation()
    {
        String message = getString(R.string.alert_are_you_sure_you_want_to_discard);
        String title =  getString(R.string.alert);

        DialogUtils.showConfirmDialog(getContext(), R.style.AlertDialog_Theme, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                discardAndDismiss();
            }
        }, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }, getString(R.string.discard), getString(R.string.cancel), message, title);
    }

    private void discardAndDismiss()
    {
        // Dismisses first, then notifies the listener.
        dismiss();

        if (listener != null)
            listener.discard();
    }

    /**
     * Closes silently only when both the reason and the description are untouched. Either one
     * being filled triggers the confirmation.
     */
    private void onDiscardRequested()
    {
        if (!presenter.isReasonChanged() && !presenter.isDescriptionValid(descriptionField.getText().toString()))
        {
            discardAndDismiss();
        }
        else
        {
            showDiscardConfirmation();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Consumes the back key on both down and up, so the default cancel never runs. The discard
        // flow runs once per press, on key up. Other keys return false and keep their default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        if (event.getAction() == KeyEvent.ACTION_UP)
                            onDiscardRequested();
                        return true;
                    }

                return false;
            }
        });
    }


}
