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

import c.a.a.i_2;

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

public class ScanResultFragment extends BaseFragment<ProductScanPresenter> implements ProductScanView {
    protected AppCompatTextView priceDiscountWithVat;
    protected LinearLayoutCompat nowPriceWithVatLayout;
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
     * With manual entry enabled, a dialog collects a code and reopens the result screen in a
     * cleared task. Otherwise the scanner opens in a cleared task with no extras.
     */
    private void showManualEntryOrScanner(View view) {
        if (SessionManager.newInstance().getCompany(getContext()).isManualEntryEnabled()) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scan_manual_entry, null, false);
            Dialog dialog = DialogUtils.showCustomDialog(getContext(), R.style.AlertDialog_Theme, dialogView);
            TextView cancelButton = dialog.findViewById(R.id.alert_dialog_cancel);
            AppCompatTextView proceedButton = dialog.findViewById(R.id.alert_dialog_proceed);
            AppCompatEditText manualCodeInput = dialog.findViewById(R.id.manualCodeText);
            // Every edit first disables the button, and afterTextChanged enables it again only
            // when there is text. Empty input can never proceed, but whitespace-only input counts
            // as text.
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
                    // The typed code goes under the same "ARG_PRODUCT_CODE" key that newInstance
                    // writes and initViews reads. The cast requires the context to be an Activity.
                    bundle.putString("ARG_PRODUCT_CODE", manualCodeInput.getText().toString());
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
            // Without manual entry, closeScreen runs before the scanner activity is started.
            closeScreen();

            Bundle bundle = new Bundle();
            ActivityNavigator.startActivityClearTask(z1(), ScannerActivity.class, bundle, false);
        }
    }

    /**
     * The image URL is the base_url string followed by the path built from the item code. A failed
     * load or a null bitmap hides the image view instead of leaving an empty frame.
     */
    private void loadProductImage(String itemCode) {
        String productImagePath = FormatUtils.getProductImagePath(itemCode);
        String urlPath = getContext().getString(R.string.base_url) + productImagePath;
        i_2<Bitmap> bitmap = c.a.a.c_2.t(getContext()).l();
        bitmap.q0(urlPath);
        bitmap.k0(new c.a.a.q.j.b_2<Bitmap>() {
            @Override
            public void c(Drawable errorDrawable) {
                productImage.setVisibility(View.GONE);
            }

            @Override
            public void g(Drawable placeholder) {
            }

            @Override
            public void b(Bitmap resource, c.a.a.q.k.b_2<? super Bitmap> transition) {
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
     * The code is stored under "ARG_PRODUCT_CODE", which initViews reads to start the fetch.
     */
    public static ScanResultFragment newInstance(String productCode) {
        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT_CODE", productCode);
        ScanResultFragment fragment = new ScanResultFragment();
        fragment.o8(args);

        return fragment;
    }

    /**
     * The menu must contain menu_done with an action view that holds the done button, or this
     * throws a NullPointerException. The done button only closes the screen.
     */
    @Override
    public void A7(final Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_done);
        View actionView = menuItem.getActionView();
        AppCompatButton doneButton = actionView.findViewById(R.id.menu_bt_product_details_done_id);

        doneButton.setOnClickListener(view -> closeScreen());
        super.A7(menu);
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme, N6(R.string.alert), errorMsg, R.string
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
     * Copies the given text to the clipboard as plain text and confirms it with a toast.
     */
    @Override
    public void showScannedCode(String productCode) {
        ClipboardManager clipboard = (ClipboardManager) z1().getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("com.examplestore.products.sp.constant_clipboard_text", productCode);
        clipboard.setPrimaryClip(clip);
        showToast(N6(R.string.alert_product_detail_copy_to_clip_board));
    }


    @Override
    protected ProductScanPresenter createPresenter() {
        return new ProductScanPresenterImpl();
    }

    // Treats null, the text "null" and empty values as empty.
    String valueOrEmpty(String value){
        if(value!=null && !"null".equals(value) && !value.isEmpty()){
            return value;
        }else return "";
    }

    @Override
    public void showScanResult(ScanResult result) {

        Log.e("LoginFragment", "" + result.toString());

        loadProductImage(result.getProductinformation().getItemCode());

        productName.setText(valueOrEmpty(result.getProductinformation().getItemName()));
        productName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-pressing the name copies the raw item name from the result, not the cleaned
                // text shown.
                presenter.showScannedCode(result.getProductinformation().getItemName());
                return true;
            }
        });

        productOffer.setText(String.format("%s", valueOrEmpty(result.getProductinformation().getSaleMessage())));
        // One currency label is shared by all six price rows.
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
                // Long-pressing the code copies the displayed text, so a missing code copies an
                // empty string.
                presenter.showScannedCode(productCode.getText().toString());
                return true;
            }
        });
        // Concatenating with "" turns a null stock into "null", which valueOrEmpty then blanks.
        showRoomStock.setText(String.format("%s", valueOrEmpty(result.getProductinformation().getTotalStock() + "")));
        groupStock.setText(String.format("%s", valueOrEmpty(result.getTotalRegionalStock().getTotafreelStock())));
        uom.setText(valueOrEmpty(result.getProductinformation().getUOMCode()));
        totalAllocationStock.setText(valueOrEmpty(result.getTotalRegionalStock().getTotalAllocStock()));
        // A null price turns into the text "null" here, which valueOrEmpty maps to its "" literal,
        // so this branch takes the missing-price path. The comparison relies on valueOrEmpty
        // returning that same literal.
        if (valueOrEmpty(result.getProductinformation().getNetPriceAfterDiscountWithoutVat()+"")!="") {
            nowPriceWithoutVat.setText(FormatUtils.formatPrice(result.getProductinformation().getNetPriceAfterDiscountWithoutVat()));
        }else {
            nowPriceWithoutVat.setText("");
            nowPriceWithoutVatAed.setVisibility(View.GONE);
        }
        if (valueOrEmpty(result.getProductinformation().getNetPriceAfterDiscountWithVat()+"")!= "") {
            nowPriceWithVat.setText(FormatUtils.formatPrice(result.getProductinformation().getNetPriceAfterDiscountWithVat()));
        } else {
            nowPriceWithVat.setText("");
            nowPriceWithVatAed.setVisibility(View.GONE);
        }

        // A price with VAT of exactly 0.0 hides the whole VAT section, including the discount
        // layout and the now-price-with-VAT layout, not just this one value.
        if (result.getProductinformation().getPriceWithVat() != 0.0) {
            priceWithVat.setText(FormatUtils.formatPrice(result.getProductinformation().getPriceWithVat()));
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

        // Both discount-with-VAT views are hidden first and shown only for a non-null value. A
        // non-null value shows them even when the zero-price branch above has hidden them.
        discountWithVatAed.setVisibility(View.GONE);
        priceDiscountWithVat.setVisibility(View.GONE);
        if (result.getProductinformation().getDisCountPriceWithVat() != null) {
            discountWithVatAed.setVisibility(View.VISIBLE);
            priceDiscountWithVat.setVisibility(View.VISIBLE);
            priceDiscountWithVat.setText(FormatUtils.formatPrice(result.getProductinformation().getDisCountPriceWithVat()));
        }
        if (valueOrEmpty(result.getProductinformation().getDiscountPrice()+"")!="") {
            discountWithoutVat.setText(FormatUtils.formatPrice(result.getProductinformation().getDiscountPrice()));
        } else {
            discountWithoutVatAed.setVisibility(View.GONE);
            discountWithoutVat.setText("");
        }
        if (valueOrEmpty(result.getProductinformation().getMinPrice()+"")!="") {
            priceWithoutVat.setText(FormatUtils.formatPrice(result.getProductinformation().getMinPrice()));
        } else {
            priceWithoutVat.setText("");
            priceWithoutVatAed.setVisibility(View.GONE);
        }
        // A missing percentage becomes "null", then empty, so the label reads "Dis. %". A value of
        // 15 reads "Dis. 15%".
        priceDiscount.setText(String.format("%s", "Dis. " + valueOrEmpty(result.getProductinformation().getDiscountPercentage()+"") + "%"));

        // A new adapter is built on every result and replaces any previous one in the list.
        LocationStockAdapter locationStockAdapter = new LocationStockAdapter(result
                .getDivisonLevelStock(), getContext(), result.getTotalRegionalStock()
                .getTotafreelStock(), new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows without location stocks ignore the tap. The list is cast to an ArrayList of
                // Parcelable, so any other list type throws ClassCastException here.
                if (result.getDivisonLevelStock().get(position).getLocationsStocks() != null) {
                    Intent intent = new Intent(getContext(), ScanRegionalStockLocationDetailsActivity.class);
                    intent.putExtra("itemCode", valueOrEmpty(result.getProductinformation().getItemCode()));
                    intent.putExtra("uomCode", valueOrEmpty(result.getProductinformation()
                            .getUOMCode()));
                    intent.putParcelableArrayListExtra("SCAN_STOCK_LOCATION_DETAILS", (ArrayList<? extends Parcelable>)
                            result
                            .getDivisonLevelStock().get(position).getLocationsStocks());
                    z8(intent);
                }
            }
        });
        RecyclerView recyclerView = Q6().findViewById(R.id.rv_product_details_location_table_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(locationStockAdapter);
    }

    public void closeScreen() {
        z1().finish();
    }

    @Override
    public void i7(Bundle savedInstanceState) {
        p8(true);
        super.i7(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        // The fields below are assigned after the fetch starts. showScanResult and resetScanner
        // use them, so they must be assigned before either of those runs.
        showProgress();
        String productCode = q2().getString("ARG_PRODUCT_CODE");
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
        // One company code gets its own banner. The comparison ignores case and needs a non-null
        // company code.
        if (SessionManager.getCompanyCode(getContext()).equalsIgnoreCase("780LLC"))
            imageBanner.setImageResource(R.drawable.product_details_banner_image);
        else imageBanner.setImageResource(R.drawable.banner);
        if (SessionManager.newInstance().getCompany(getContext()).isScanAgainEnabled()) {
            scanAgainButton.setText(j6().getString(R.string.product_details_scan_again));
        }
        // This runs after the scan-again check, so when both flags are on, the manual-entry title
        // is the one the button keeps.
        if (SessionManager.newInstance().getCompany(getContext()).isManualEntryEnabled()) {
            scanAgainButton.setText(j6().getString(R.string.alert_manual_scan_title));
        }


    }

    @Override
    public void l7(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.product_details_done_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_done);

    }

    @Override
    public boolean w7(MenuItem item) {
        return super.w7(item);
    }

}
