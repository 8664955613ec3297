/*
 * Shows the settings screen: a version label, the printer IP address and port fields, and a camera
 * on/off toggle. Each control is filled from SessionManager when the view is built and writes
 * every change straight back to it, with no separate save step.
 */
package com.garrilia.products.sp.ui.home.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.utils.SessionManager;

public  class  SettingsFragment extends BaseFragment<SettingsPresenter>
    implements BaseView {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenterImpl ();
    }

    @Override
    public void initViews(View view) {
        showProgress();

        final AppCompatTextView versionView = (AppCompatTextView) view.findViewById(R.id.settings_version_number);
        // The label shows a short version string; a long press swaps in a longer build string, and
        // returning false leaves the long click unconsumed.
        versionView.setText(String.format("%s", "2.8"));
        versionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                versionView.setText(String.format("%s", "2.8.1.502"));
                return false;
            }
        });

        String printer_ip_address = SessionManager.getPrinterIpAddress(getContext());
        String printer_port_number = SessionManager.getPrinterPortNumber(getContext());

        EditText printer_ip_addrress_et = (AppCompatEditText)view.findViewById(R.id.settings_printer_ip_address);
        // The text is set before the watcher is added, so loading the stored value does not write
        // it back.
        printer_ip_addrress_et.setText(printer_ip_address);
        printer_ip_addrress_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Saves on every change, including partial or empty text, as a plain string with
                // no format check.
                SessionManager.savePrinterIpAddress(getContext(), charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        EditText printer_port_number_et = (AppCompatEditText)view.findViewById(R.id.settings_printer_port_number);
        printer_port_number_et.setText(printer_port_number);
        printer_port_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // As with the address, each edit stores the port text as typed, so the stored
                // value may be empty or not a number.
                SessionManager.savePrinterPortNumber(getContext(), charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ToggleButton cameraStatus = (AppCompatToggleButton)view.findViewById(R.id.settings_app_camera);
        // The toggle is set before the listener is attached, so the initial state is not saved
        // back.
        cameraStatus.setChecked(SessionManager.isCameraEnabled(getContext()));//set default value to tgl camera
        cameraStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every toggle change is stored at once.
                SessionManager.setCameraEnabled(getContext(), b);
            }
        });

    }
}
