/*
 * Shows post-dated cheques as RecyclerView rows, filling bank name, cheque number, due date,
 * amount and image from each cheque's match details. onBindViewHolder fills the plain text and
 * image views itself, then hands the cheque to the holder's bind, which sets the data-binding
 * variables and the edit click. Two adapter-level states shape every row: the editable flag,
 * passed into the binding, and a map from match-detail sysId to Boolean, which both relabels the
 * matched-invoices button and can make it visible. Taps are forwarded to the ChequeActionListener
 * supplied at construction.
 */
package com.garrilia.products.sp.ui.collection.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.databinding.ChequeListItemBinding;
import com.garrilia.products.sp.model.BankInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.utils.BitmapUtils;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DisplayUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChequeListAdapter extends RecyclerView.Adapter<ChequeListAdapter.ChequeViewHolder> {

    /**
     * Holds the row's binding plus direct references to its views, looked up once by id so
     * onBindViewHolder can set them without searching again.
     */
    public class ChequeViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ChequeListItemBinding binding;
        /**
         * The cheque last passed to bind; the edit click reads this field at tap time, so it
         * reports whichever cheque the holder currently shows.
         */
        private PostDatedCheque cheque;

        private AppCompatTextView bankNameView;
        private AppCompatTextView chequeNumberView;
        private AppCompatTextView dueDateView;
        private AppCompatTextView amountView;
        private AppCompatTextView matchedInvoicesButton;
        private AppCompatTextView editButton;
        private AppCompatImageView chequeImageView;

        public ChequeViewHolder(ChequeListItemBinding chequeListItemBinding) {
            super(chequeListItemBinding.getRoot());
            binding = chequeListItemBinding;
            rootView = chequeListItemBinding.getRoot();
            bankNameView = itemView.findViewById(R.id.pdc_details_cheque_list_bank_name);
            chequeNumberView = itemView.findViewById(R.id.pdc_details_cheque_list_cheque_number);
            dueDateView = itemView.findViewById(R.id.pdc_details_cheque_list_pdc_due_date);
            amountView = itemView.findViewById(R.id.pdc_details_cheque_list_amount);
            chequeImageView = itemView.findViewById(R.id.pdc_details_cheque_list_cheque_image_view);
            matchedInvoicesButton = itemView.findViewById(R.id.pdc_details_cheque_list_matched_invoices_button);
            editButton = itemView.findViewById(R.id.pdc_create_cheque_list_edit_button);
        }

        /**
         * Runs before onBindViewHolder's visibility check, which then shows or hides the button
         * whose text is set here. The label is reset to matched-invoices first so a holder rebound
         * for another cheque does not keep an earlier label.
         */
        public void bind(PostDatedCheque cheque, boolean editable) {
            this.cheque = cheque;
            cheque.getMatchDetailsHeader().getMatchDetails();
            binding.setCashEnabled(editable);
            binding.setItem(cheque);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEditClick(ChequeViewHolder.this.cheque);
                }
            });
            matchedInvoicesButton.setText(itemView.getContext().getString(R.string.matched_invoices));
            // A true entry for this cheque's sysId swaps the label to add-invoice; the null check
            // comes first because unboxing a missing Boolean would throw.
            if (invoiceStatusMap.get(cheque.getMatchDetailsHeader().getMatchDetails().getSysId()) != null && invoiceStatusMap.get(cheque.getMatchDetailsHeader().getMatchDetails().getSysId())) {
                matchedInvoicesButton.setText(itemView.getContext().getString(R.string.add_invoice));
            }
        }

    }

    private ArrayList<PostDatedCheque> cheques;
    private ChequeActionListener listener;
    private boolean editable = false;
    /**
     * Starts empty, so lookups return null and no row is relabeled until setInvoiceStatusMap is
     * called.
     */
    private HashMap<Long, Boolean> invoiceStatusMap = new HashMap<>();

    public ChequeListAdapter(ArrayList<PostDatedCheque> cheques, ChequeActionListener listener) {
        this.cheques = cheques;
        this.listener = listener;
    }

    /**
     * Height comes from DisplayUtils using the given bitmap's width and height, while width fills
     * the parent; requestLayout applies the new size.
     */
    private void resizeChequeImage(ChequeViewHolder holder, Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Integer displayHeight = DisplayUtils.calculateImageHeight(holder.rootView.getContext(), width, height);
        ViewGroup.LayoutParams layoutParams = holder.chequeImageView.getLayoutParams();
        layoutParams.height = displayHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.chequeImageView.setLayoutParams(layoutParams);
        holder.chequeImageView.requestLayout();
    }

    /**
     * Linear search over the company's PDC bank list where the first matching code wins; an
     * unknown code yields an empty string, so the row shows a blank bank name.
     */
    private String getBankName(String bankCode, Context context) {
        String bankName = "";
        ArrayList<BankInfo> bankData = getBankService(context).getPdcBanks();
        for (BankInfo bankInfo : bankData) {
            if (bankInfo.getBankCode().equals(bankCode)) {
                bankName = bankInfo.getBankName();
                break;
            }
        }
        return bankName;
    }

    private UserData getBankService(Context context) {
        return SessionManager.newInstance().getCompany(context);
    }

    @NonNull
    @Override
    public ChequeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChequeListItemBinding chequeListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_collection_details_cheque_list_item, parent , false);
        ChequeViewHolder chequeViewHolder = new ChequeViewHolder(chequeListItemBinding);
        return chequeViewHolder;
    }

    /**
     * Replaces the map reference without notifying, so visible rows pick it up only on their next
     * bind.
     */
    public void setInvoiceStatusMap(HashMap<Long, Boolean> invoiceStatusMap) {
        this.invoiceStatusMap = invoiceStatusMap;
    }


    /**
     * Rebinds every row so each binding receives the new editable flag.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cheques.size();
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public ArrayList<PostDatedCheque> getCheques() {
        return cheques;
    }

    @Override
    public void onBindViewHolder(@NonNull ChequeViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the recycled view
        // pool while the flag stays false.
        holder.setIsRecyclable(false);
        PostDatedCheque cheque = cheques.get(position);
        ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
        holder.bankNameView.setText(getBankName(chequeDetail.getBank(), holder.rootView.getContext()));
        holder.chequeNumberView.setText(String.valueOf(chequeDetail.getChqNo()));
        holder.dueDateView.setText(DateUtils.formatDate(chequeDetail.getChqDueDate()));
        holder.amountView.setText(StringUtils.formatAmount(holder.itemView.getContext(), chequeDetail.getAmount().doubleValue()));
        // A null result selects the placeholder image below.
        Bitmap originalImage = BitmapUtils.loadBitmap(chequeDetail.getChqImgName());
        holder.bind(cheque, editable);
        if (originalImage != null) {
            // The converted bitmap is shown, but the view size is computed from the original
            // bitmap's dimensions.
            Bitmap displayImage = BitmapUtils.toDisplayBitmap(originalImage);
            holder.chequeImageView.setImageBitmap(displayImage);
            resizeChequeImage(holder, originalImage);
        }
        else {
            holder.chequeImageView.setImageResource(R.drawable.img_cheque_placeholder);
        }
        // The button appears when the cheque already has at least one matched invoice or its sysId
        // maps to true; for example, an empty matched-invoice list with a true map entry shows the
        // button, labeled add-invoice by bind.
        if ((chequeDetail.getMatchedInvoices() != null && chequeDetail.getMatchedInvoices().size() > 0) || (invoiceStatusMap.get(cheque.getMatchDetailsHeader().getMatchDetails().getSysId()) != null && invoiceStatusMap.get(cheque.getMatchDetailsHeader().getMatchDetails().getSysId()))) {
            holder.matchedInvoicesButton.setVisibility(View.VISIBLE);
            holder.matchedInvoicesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMatchedInvoicesClick(cheque);
                    }
                }
            });
        }
        else {
            holder.matchedInvoicesButton.setVisibility(View.GONE);
            // Clearing the listener stops a holder that was bound earlier to a matched cheque from
            // still reporting taps for it.
            holder.matchedInvoicesButton.setOnClickListener(null);
        }
    }

}
