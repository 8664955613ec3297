/*
 * Shows one material document and its actions. onCreate reads the document number from the
 * launching intent, calls presenter.start() and then loadMdo(), and the presenter answers through
 * the MDODetailView callbacks: it builds the tabs, sets which buttons are shown or enabled, opens
 * the dialogs, fills the location spinner and starts sharing. Button clicks, dialog answers and
 * spinner choices all go back to the presenter. Confirming print first renders the content layout
 * into a bitmap and hands that bitmap over. The view fields are only assigned in initViews, so
 * every callback that uses them needs initViews to have run first.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.ui.mdo.create.MDOItemEntryActivity;
import com.garrilia.products.sp.utils.DialogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MDODetailActivity extends BaseActivity<MDODetailPresenter> implements MDODetailView, AdapterView.OnItemSelectedListener {

    /**
     * The layout that is rendered into the bitmap when printing is confirmed.
     */
    private LinearLayoutCompat contentLayout3;
    private AppCompatSpinner locationSpinner;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppCompatButton approveButton;
    private AppCompatButton editButton;
    private AppCompatButton printButton;
    private AppCompatButton emailButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_mdo_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.tv_mdo_detail_title;
    }

    @Override
    protected MDODetailPresenter createPresenter() {
        return new MDODetailPresenter2();
    }

    @Override
    public void showTabs(MaterialDocHeader mdo) {
        // Each call sets a new pager adapter over the given document. The tabs are linked after
        // the adapter is set, so they are built from that adapter's pages.
        viewPager.setAdapter(new MDODetailPagerAdapter(getSupportFragmentManager(), this, mdo));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setApproveEnabled(boolean enabled) {
        // Enabled and clickable are changed together, so a disabled button neither looks active
        // nor takes clicks.
        if(enabled) {
            approveButton.setEnabled(true);
            approveButton.setClickable(true);
        } else {
            approveButton.setClickable(false);
            approveButton.setEnabled(false);
        }
    }

    @Override
    public void setPrintVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the button row closes up the space of a hidden button.
        printButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEditVisible(boolean visible) {
        editButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setApproveVisible(boolean visible) {
        approveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews(View view) {
        // These four views are looked up on the activity, while the buttons below are looked up
        // inside the view passed in.
        contentLayout3 = findViewById(R.id.mContentLayout);
        locationSpinner = findViewById(R.id.acs_mdo_delivery_location_code_spinner);
        viewPager = findViewById(R.id.vp_MDONewEntry);
        tabLayout = findViewById(R.id.tb_MDONewEntry);

        // The spinner can be used at once, but choices only reach the presenter after setLocations
        // attaches the listener.
        locationSpinner.setEnabled(true);

        approveButton = view.findViewById(R.id.button_approve);
        editButton = view.findViewById(R.id.button_edit);
        approveButton.setOnClickListener(v -> onApproveClick(v));
        editButton.setOnClickListener(v -> onEditClick(v));

        printButton = view.findViewById(R.id.button_print);
        emailButton = view.findViewById(R.id.button_email);
        printButton.setOnClickListener(v -> onPrintClick(v));
        emailButton.setOnClickListener(v -> onEmailClick(v));
    }

    private void onEditClick(View view) {
        presenter.requestEdit();
    }

    private void onPrintClick(View view) {
        presenter.requestPrint();
    }

    private void onEmailClick(View view) {
        presenter.sendEmail();
    }

    @Override
    public void share(String subject, Uri uri) {
        // Sends the subject and the file uri to any app that handles ACTION_SEND. The read grant
        // lets the receiving app open the uri. When no app resolves, nothing happens and no
        // message is shown.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showPrintDialog() {
        getContext();
        // Print confirms by capturing the content layout and passing the bitmap to the presenter.
        // Cancel tells the presenter and closes the dialog.
        DialogUtils.showConfirmDialog(
                this,
                R.style.AlertDialog_Theme,
                (dialog, which) -> onPrintConfirmed(dialog, which),
                (dialog, which) -> onPrintCancelled(dialog, which),
                getString(R.string.print),
                getString(R.string.cancel),
                getString(R.string.mdo_alert_this_is_considered_as_printed),
                getString(R.string.alert));
    }

    @Override
    public void showApproveDialog() {
        getContext();
        // Yes closes the dialog and then calls presenter.confirmApprove(). No only closes it.
        DialogUtils.showConfirmDialog(
                this,
                R.style.AlertDialog_Theme,
                (dialog, which) -> onApproveConfirmed(dialog, which),
                (dialog, which) -> dialog.dismiss(),
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.mdo_warning_message_approve),
                getString(R.string.warning));
    }

    private void onPrintConfirmed(DialogInterface dialog, int which) {
        // The capture is taken when print is confirmed, so the bitmap holds what the layout shows
        // at that moment.
        presenter.printDocument(captureView(contentLayout3));
    }
    private void onPrintCancelled(DialogInterface dialog, int which) {
        presenter.cancelPrint();
        dialog.dismiss();
    }
    private void onApproveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.confirmApprove();
    }
    /**
     * Uses the toolbar that setupToolbar prepares, so onCreate calls this only after setupToolbar.
     */
    private void setActionBarTitle(String mdoNo) {
        ((AppCompatTextView) toolbar.findViewById(R.id.action_bar_title)).setText(mdoNo);
    }

    // Renders the view into a bitmap, on white where it has no background.
    private Bitmap captureView(View windowDecorView) {

        // The bitmap takes the view's current size, so the view must already be laid out.
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero.
        Bitmap returnedBitmap = Bitmap.createBitmap(windowDecorView.getWidth(), windowDecorView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        Drawable bgDrawable = windowDecorView.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        // The background goes onto the canvas first so the view's own drawing lands on top of it.
        windowDecorView.draw(canvas);

        return returnedBitmap;
    }

    private void setupNavigation() {

        // The toolbar's navigation button leaves the screen the same way the back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

               close();
            }
        });
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public void close()
    {
        // RESULT_OK is returned on every exit through close(), whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The toolbar has to exist before setActionBarTitle, and the presenter is started before
        // it is asked to load a document.
        setupToolbar(true);
        presenter.start();

        // With no extras, an empty number is loaded and shown as the title. If extras exist but
        // lack the key, Bundle.getString returns null.
        String mdoNo = getIntent().getExtras() != null ? getIntent().getExtras().getString("KEY_MDO_NO") : "";

        presenter.loadMdo(mdoNo);

        setActionBarTitle(mdoNo);
        setupNavigation();
    }

    private void onApproveClick(View view) {
        presenter.approve();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the location spinner is handled. The text of the chosen item is passed to the
        // presenter.
        if (parent.getId() == locationSpinner.getId()) {
            presenter.onLocationSelected(parent.getSelectedItem().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void openItemEntry(MaterialDocHeader mdo) {

        // Passes the whole header to the entry screen as a parcelable and then finishes, so back
        // from that screen does not return here.
        Intent intent = new Intent(this, MDOItemEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_MDO_DETAILS_OBJECT", mdo);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void setLocations(ArrayList<String> locationList, int i) {

        getContext();

        // Each call replaces the spinner's adapter with one over the given list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(MDODetailActivity.this, R.layout.layout_spinner_text_view, locationList);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);

        locationSpinner.setAdapter(adapter);
        locationSpinner.setSelected(false);

        // A negative index keeps the adapter's default selection. Otherwise the given position is
        // selected with animation.
        if (i >= 0) {
            locationSpinner.setSelection(i, true);
        }

        // The listener is attached after the adapter and selection are set.
        locationSpinner.setOnItemSelectedListener(this);
    }
}
