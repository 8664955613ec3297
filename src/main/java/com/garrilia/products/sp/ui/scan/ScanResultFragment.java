/*
 * Shows the result of a product scan and lets the user scan again or enter a code by hand.
 * initViews reads the product code from the arguments, shows progress and asks the presenter to
 * fetch the product. The presenter answers through the ProductScanView callbacks: showScanResult
 * fills the price, stock and image views, showError shows an alert, and resetScanner swaps the
 * content for a scan-again button. showScanResult uses fields that initViews binds after starting
 * the fetch, so results must arrive after initViews returns. Long clicks on the name or code go
 * through the presenter, and showScannedCode copies the text to the clipboard.
 */
package com.garrilia.products.sp.ui.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.ui.regional_stock.location.ItemClickListener;
import com.garrilia.products.sp.ui.scan.scan_regional_stock.ScanRegionalStockLocationDetailsActivity;
import com.garrilia.products.sp.ui.scanner.ScannerActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FormatUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.webservice.scan.ScanResult;

import java.util.ArrayList;

/**
 * Fragment behind the product scan screen; its view fields are all looked up in initViews, and its
 * presenter comes from createPresenter.
 */
public class ScanResultFragment extends BaseFragment<ProductScanPresenter> implements ProductScanView {
    /**
     * Shown only when the result has a discount price with VAT; showScanResult hides it first,
     * then reveals it if that value is non-null.
     */
    protected AppCompatTextView priceDiscountWithVat;
    protected LinearLayoutCompat nowPriceWithVatLayout;
    /**
     * wholeContentFrame and scanAgainLayout trade visibility in resetScanner: the content is
     * hidden and the scan-again panel is shown.
     */
    protected FrameLayout wholeContentFrame;
    protected AppCompatButton scanAgainButton;
    protected LinearLayoutCompat scanAgainLayout;
    private AppCompatImageView imageBanner;
    private AppCompatImageView productImage;
    private AppCompatTextView discountWithVatAed;
    private LinearLayoutCompat discountPriceLayout;
    protected AppCompatTextView productCode;
    protected AppCompatTextView showRoomStock;
    protected AppCompatTextView groupStock;
    protected AppCompatTextView uom;
    protected AppCompatTextView totalAllocationStock;
    protected AppCompatTextView nowPriceWithoutVat;
    protected AppCompatTextView nowPriceWithVat;
    protected AppCompatTextView discountWithoutVat;
    protected AppCompatTextView priceWithoutVat;
    protected AppCompatTextView priceWithVat;
    /**
     * Each field ending in Aed shows the currency code from the result, not fixed text;
     * showScanResult sets all six to the same string.
     */
    protected AppCompatTextView priceWithVatAed;
    protected AppCompatTextView priceWithoutVatAed;
    protected AppCompatTextView discountWithoutVatAed;
    protected AppCompatTextView nowPriceWithVatAed;
    protected AppCompatTextView nowPriceWithoutVatAed;
    protected AppCompatTextView priceDiscount;
    protected AppCompatTextView productName;
    protected AppCompatTextView productOffer;
    protected AppCompatTextView priceWithVatHeading;
    protected AppCompatTextView priceWithVatSubHeading;
    protected LinearLayoutCompat priceWithVatLayout;

    /**
     * Picks the scan-again flow from the company setting: with multiple-scan enabled it opens a
     * manual code dialog; otherwise it finishes this screen and opens the scanner with an empty
     * bundle.
     */
    private void showManualEntryOrScanner(View view) {
        if (SessionManager.newInstance().getCompany(getContext()).isItemDiscountScanMultiple()) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scan_manual_entry, null, false);
            Dialog dialog = DialogUtils.showCustomDialog(getContext(), R.style.AlertDialog_Theme, dialogView);
            TextView cancelButton = dialog.findViewById(R.id.alert_dialog_cancel);
            AppCompatTextView proceedButton = dialog.findViewById(R.id.alert_dialog_proceed);
            AppCompatEditText manualCodeInput = dialog.findViewById(R.id.manualCodeText);
            // Keeps Proceed disabled while the field is empty: each edit disables it first, and
            // afterTextChanged enables it again only if text remains. For example, typing "A"
            // enables it, and deleting that "A" disables it again.
            manualCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    proceedButton.setEnabled(false);
                    proceedButton.setClickable(false);
                    proceedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        proceedButton.setEnabled(false);
                        proceedButton.setClickable(false);
                    } else {
                        proceedButton.setEnabled(true);
                        proceedButton.setClickable(true);
                    }
                    proceedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
                }
            });
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    // The typed code goes under the same ARG_PRODUCT_CODE key that newInstance
                    // uses, so the new result screen reads it the same way.
                    bundle.putString("ARG_PRODUCT_CODE", manualCodeInput.getText().toString());
                    // Casts the fragment's context to Activity, which requires the host to be an
                    // Activity; the new screen clears the task, and closeScreen then finishes this
                    // one.
                    ActivityNavigator.startActivityClearTask((Activity) getContext(), ProductScanResultActivity.class, bundle, false);
                    closeScreen();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
        } else {
            // Finishing first still lets the next call start the scanner, because finish() only
            // schedules the activity to close and getActivity() still returns it.
            closeScreen();

            Bundle bundle = new Bundle();
            ActivityNavigator.startActivityClearTask(getActivity(), ScannerActivity.class, bundle, false);
        }
    }

    /**
     * Builds the image URL from the base_url string resource plus the path that FormatUtils
     * derives from the item code. The bitmap is fetched asynchronously, and the image view is
     * hidden if loading fails.
     */
    private void loadProductImage(String itemCode) {
        String productImagePath = FormatUtils.getProductImagePath(itemCode);
        String urlPath = getContext().getString(R.string.base_url) + productImagePath;
        RequestBuilder<Bitmap> bitmap = Glide.with(getContext()).asBitmap();
        bitmap.load(urlPath);
        // A CustomTarget made without a size asks Glide for the bitmap at its original size.
        bitmap.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                productImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A null bitmap is treated like a failed load, so the view is never shown empty.
                if (resource != null) {
                    productImage.setVisibility(View.VISIBLE);
                    productImage.setImageBitmap(resource);
                } else {
                    productImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the product code under ARG_PRODUCT_CODE, the key initViews reads back to start the
     * fetch.
     */
    public static ScanResultFragment newInstance(String productCode) {
        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT_CODE", productCode);
        ScanResultFragment fragment = new ScanResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Requires the menu_done item, inflated in onCreateOptionsMenu, to have an action view holding
     * the done button; the listener is attached again each time the menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_done);
        View actionView = menuItem.getActionView();
        AppCompatButton doneButton = actionView.findViewById(R.id.menu_bt_product_details_done_id);

        doneButton.setOnClickListener(view -> closeScreen());
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows a cancelable alert with the message; OK dismisses it, and cancelling does nothing
     * more.
     */
    @Override
    public void showError(String errorMsg) {
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, getString(R.string.alert), errorMsg, R.string
                .ok, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
    }

    /**
     * The scan-again listener is only attached here, so the button has no action until the
     * presenter resets the scanner.
     */
    @Override
    public void resetScanner() {
        wholeContentFrame.setVisibility(View.GONE);
        scanAgainLayout.setVisibility(View.VISIBLE);
        scanAgainButton.setOnClickListener(view -> showManualEntryOrScanner(view));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_scan_result_fragment;
    }


    /**
     * Copies the given text to the clipboard as plain text with a fixed label and confirms with a
     * toast; the name and code long-clicks in showScanResult lead here through the presenter.
     */
    @Override
    public void showScannedCode(String productCode) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("com.examplestore.products.sp.constant_clipboard_text", productCode);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.alert_product_detail_copy_to_clip_board));
    }


    @Override
    protected ProductScanPresenter createPresenter() {
        return new ProductScanPresenterImpl();
    }

    // Treats null, the text "null" and empty values as empty.
    String valueOrEmpty(String value){
        // Callers often pass value + "", which turns a null object into the text "null"; that is
        // why "null" is checked here. Empty input returns the literal "".
        if(value!=null && !"null".equals(value) && !value.isEmpty()){
            return value;
        }else return "";
    }

    @Override
    public void showScanResult(ScanResult result) {

        // Logs the whole result at error level under the tag "LoginFragment".
        Log.e("LoginFragment", "" + result.toString());

        loadProductImage(result.getProductinformation().getItemCode());

        productName.setText(valueOrEmpty(result.getProductinformation().getItemName()));
        productName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true so the long click is consumed and no ordinary click follows.
                presenter.showScannedCode(result.getProductinformation().getItemName());
                return true;
            }
        });

        // Formatting with "%s" leaves the text unchanged; missing values show as empty text.
        productOffer.setText(String.format("%s", valueOrEmpty(result.getProductinformation().getSaleMessage())));
        String currencyString = String.format("%s", valueOrEmpty(result.getProductinformation().getCurrencyCode()));
        priceWithVatAed.setText(currencyString);
        priceWithoutVatAed.setText(currencyString);
        discountWithoutVatAed.setText(currencyString);
        discountWithVatAed.setText(currencyString);
        nowPriceWithoutVatAed.setText(currencyString);
        nowPriceWithVatAed.setText(currencyString);
        productCode.setText(valueOrEmpty(result.getProductinformation().getItemCode()));
        productCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies the text already shown, which is the item code after valueOrEmpty.
                presenter.showScannedCode(productCode.getText().toString());
                return true;
            }
        });
        // Appending "" turns a null stock value into "null", which valueOrEmpty then shows as
        // empty.
        showRoomStock.setText(String.format("%s", valueOrEmpty(result.getProductinformation().getTotalStock() + "")));
        groupStock.setText(String.format("%s", valueOrEmpty(result.getTotalRegionalStock().getTotafreelStock())));
        uom.setText(valueOrEmpty(result.getProductinformation().getUOMCode()));
        totalAllocationStock.setText(valueOrEmpty(result.getTotalRegionalStock().getTotalAllocStock()));
        // valueOrEmpty returns the interned literal "" for missing input, so this reference check
        // is false only in that case. For example, a null price becomes "null", then "", and this
        // branch hides the currency label.
        if (valueOrEmpty(result.getProductinformation().getNetPriceAfterDiscountWithoutVat()+"")!="") {
            nowPriceWithoutVat.setText(FormatUtils.formatCurrencyWithoutSymbol(result.getProductinformation().getNetPriceAfterDiscountWithoutVat()));
        }else {
            nowPriceWithoutVat.setText("");
            nowPriceWithoutVatAed.setVisibility(View.GONE);
        }
        if (valueOrEmpty(result.getProductinformation().getNetPriceAfterDiscountWithVat()+"")!= "") {
            nowPriceWithVat.setText(FormatUtils.formatCurrencyWithoutSymbol(result.getProductinformation().getNetPriceAfterDiscountWithVat()));
        } else {
            nowPriceWithVat.setText("");
            nowPriceWithVatAed.setVisibility(View.GONE);
        }

        // A price with VAT of exactly 0.0 hides the whole VAT block, including the discount layout
        // and the now-price-with-VAT row.
        if (result.getProductinformation().getPriceWithVat() != 0.0) {
            priceWithVat.setText(FormatUtils.formatCurrencyWithoutSymbol(result.getProductinformation().getPriceWithVat()));
        } else {
            discountPriceLayout.setVisibility(View.GONE);
            priceWithVat.setText("");
            priceWithVatAed.setVisibility(View.GONE);
            priceWithVatHeading.setVisibility(View.GONE);
            priceWithVatSubHeading.setVisibility(View.GONE);
            priceWithVatLayout.setVisibility(View.GONE);
            priceDiscountWithVat.setVisibility(View.GONE);
            nowPriceWithVatLayout.setVisibility(View.GONE);
        }

        // Hidden by default, then shown if the discount price with VAT is non-null. Because this
        // runs after the zero-price block, a non-null discount shows priceDiscountWithVat even
        // when that block hid it.
        discountWithVatAed.setVisibility(View.GONE);
        priceDiscountWithVat.setVisibility(View.GONE);
        if (result.getProductinformation().getDisCountPriceWithVat() != null) {
            discountWithVatAed.setVisibility(View.VISIBLE);
            priceDiscountWithVat.setVisibility(View.VISIBLE);
            priceDiscountWithVat.setText(FormatUtils.formatCurrencyWithoutSymbol(result.getProductinformation().getDisCountPriceWithVat()));
        }
        // Same missing-value check as the now prices; when the discount price is missing, its
        // currency label is hidden.
        if (valueOrEmpty(result.getProductinformation().getDiscountPrice()+"")!="") {
            discountWithoutVat.setText(FormatUtils.formatCurrencyWithoutSymbol(result.getProductinformation().getDiscountPrice()));
        } else {
            discountWithoutVatAed.setVisibility(View.GONE);
            discountWithoutVat.setText("");
        }
        // The price without VAT comes from the minimum price field and is hidden with its label
        // when that value is missing.
        if (valueOrEmpty(result.getProductinformation().getMinPrice()+"")!="") {
            priceWithoutVat.setText(FormatUtils.formatCurrencyWithoutSymbol(result.getProductinformation().getMinPrice()));
        } else {
            priceWithoutVat.setText("");
            priceWithoutVatAed.setVisibility(View.GONE);
        }
        // The percentage is shown as it converts to text; a missing value (the text "null")
        // becomes "Dis. %".
        priceDiscount.setText(String.format("%s", "Dis. " + valueOrEmpty(result.getProductinformation().getDiscountPercentage()+"") + "%"));

        // Lists stock per division, together with the total free regional stock. A row click opens
        // the location details screen only when that division has a location list.
        LocationStockAdapter locationStockAdapter = new LocationStockAdapter(result
                .getDivisonLevelStock(), getContext(), result.getTotalRegionalStock()
                .getTotafreelStock(), new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (result.getDivisonLevelStock().get(position).getLocationsStocks() != null) {
                    Intent intent = new Intent(getContext(), ScanRegionalStockLocationDetailsActivity.class);
                    intent.putExtra("itemCode", valueOrEmpty(result.getProductinformation().getItemCode()));
                    intent.putExtra("uomCode", valueOrEmpty(result.getProductinformation()
                            .getUOMCode()));
                    // The cast requires the location list to be an ArrayList of Parcelable items
                    // at runtime, otherwise it throws ClassCastException.
                    intent.putParcelableArrayListExtra("SCAN_STOCK_LOCATION_DETAILS", (ArrayList<? extends Parcelable>)
                            result
                            .getDivisonLevelStock().get(position).getLocationsStocks());
                    startActivity(intent);
                }
            }
        });
        // requireView throws if the fragment's view is not created yet, so results must arrive
        // while the view exists.
        RecyclerView recyclerView = requireView().findViewById(R.id.rv_product_details_location_table_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(locationStockAdapter);
    }

    /**
     * Finishes the host activity rather than removing the fragment, so leaving this screen also
     * closes whatever else that activity shows.
     */
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would never run, and the
        // done button would get no listener.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        // The fetch is started before the views below are looked up; the presenter's callbacks use
        // these fields, so they must come after this method returns.
        showProgress();
        String productCode = getArguments().getString("ARG_PRODUCT_CODE");
        this.presenter.fetchProduct(productCode);
        imageBanner = view.findViewById(R.id.imageBanner);
        productImage = view.findViewById(R.id.aiv_product_item_image_id);
        this.productCode = view.findViewById(R.id.tv_product_details_product_code_id);
        showRoomStock = view.findViewById(R.id.tv_product_details_show_room_stock_id);
        groupStock = view.findViewById(R.id.tv_product_details_group_stock_id);
        uom = view.findViewById(R.id.tv_product_details_uom_id);
        totalAllocationStock = view.findViewById(R.id.tv_product_details_total_allocation_stock_id);
        nowPriceWithoutVat = view.findViewById(R.id.tv_now_price_without_vat_id);
        nowPriceWithVat = view.findViewById(R.id.tv_now_price_with_vat_id);
        discountWithoutVat = view.findViewById(R.id.tv_discount_without_vat_id);
        priceWithoutVat = view.findViewById(R.id.tv_price_without_vat_id);
        priceWithVat = view.findViewById(R.id.tv_price_with_vat_id);
        priceWithVatAed = view.findViewById(R.id.tv_price_with_vat_aed_id);
        priceWithoutVatAed = view.findViewById(R.id.tv_price_without_vat_aed_id);
        nowPriceWithVatAed = view.findViewById(R.id.tv_now_price_with_vat_aed_id);
        nowPriceWithoutVatAed = view.findViewById(R.id.tv_now_price_without_vat_aed_id);
        discountWithoutVatAed = view.findViewById(R.id.tv_discount_without_vat_aed_id);
        priceDiscount = view.findViewById(R.id.tv_price_discount_id);
        productName = view.findViewById(R.id.tv_product_name_id);
        productOffer = view.findViewById(R.id.tv_product_offer_id);

        priceWithVatHeading = view.findViewById(R.id.tv_price_with_vat_heading_id);
        priceWithVatSubHeading = view.findViewById(R.id.tv_price_with_vat_sub_heading_id);
        priceWithVatLayout = view.findViewById(R.id.ll_price_with_vat_id);
        priceDiscountWithVat = view.findViewById(R.id.tv_price_discount_with_vat_id);
        nowPriceWithVatLayout = view.findViewById(R.id.ll_now_price_with_vat_id);
        wholeContentFrame = view.findViewById(R.id.fl_product_detail_whole_content_id);
        scanAgainButton = view.findViewById(R.id.bt_scan_again_id);
        scanAgainLayout = view.findViewById(R.id.ll_scan_again_id);
        discountWithVatAed = view.findViewById(R.id.tv_discount_with_vat_aed_id);
        discountPriceLayout = view.findViewById(R.id.llyDiscountPrice);
        // The banner image is chosen by comparing the company code chosen at login, ignoring case.
        if (SessionManager.getSelectedCompanyOnLogin(getContext()).equalsIgnoreCase("780LLC"))
            imageBanner.setImageResource(R.drawable.product_details_banner_image);
        else imageBanner.setImageResource(R.drawable.banner);
        // Both settings are checked on their own; if both are true, the manual-scan title set last
        // is the one shown.
        if (SessionManager.newInstance().getCompany(getContext()).isItemDiscountScanSingle()) {
            scanAgainButton.setText(getResources().getString(R.string.product_details_scan_again));
        }
        if (SessionManager.newInstance().getCompany(getContext()).isItemDiscountScanMultiple()) {
            scanAgainButton.setText(getResources().getString(R.string.alert_manual_scan_title));
        }


    }

    /**
     * Inflates the done menu; the listener for its button is attached in onPrepareOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.product_details_done_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_done);

    }

    /**
     * No item of its own is handled here; the done button has its own click listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
