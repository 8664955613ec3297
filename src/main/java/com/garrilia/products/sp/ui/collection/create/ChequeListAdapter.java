/*
 * Shows post-dated cheques in a RecyclerView, one row each with note, number, due date, formatted
 * amount and an optional photo. The adapter reads the list it was given directly, so row count and
 * content follow the owner's changes once it notifies. Row buttons forward the bound cheque to the
 * ChequeActionListener, and the match-invoice button is enabled only for selected cheques. A photo
 * file is decoded, orientation-corrected and scaled for display, while the row height is computed
 * from the unscaled bitmap.
 */
package com.garrilia.products.sp.ui.collection.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.utils.BitmapUtils;
import com.garrilia.products.sp.utils.DisplayUtils;

import java.util.ArrayList;

public class ChequeListAdapter extends RecyclerView.Adapter<ChequeListAdapter.ChequeViewHolder> {
    private ArrayList<PostDatedCheque> cheques;
    private ChequeActionListener listener;

    public ChequeListAdapter(ArrayList<PostDatedCheque> cheques, ChequeActionListener listener) {
        this.cheques = cheques;
        this.listener = listener;
    }

    /**
     * Sets the image view to full width and to a height that DisplayUtils derives from the
     * bitmap's width and height, then requests a new layout pass.
     */
    private void resizeChequeImage(ChequeViewHolder holder, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        ViewGroup.LayoutParams layoutParams = holder.chequeImageView.getLayoutParams();
        Context context = holder.itemView.getContext();
        layoutParams.height = DisplayUtils.calculateImageHeight(context, width, height);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        holder.chequeImageView.setLayoutParams(layoutParams);
        holder.chequeImageView.requestLayout();
    }

    @Override
    public int getItemCount() {
        return cheques.size();
    }

    @Override
    public void onBindViewHolder(final ChequeViewHolder holder, int position) {
        final PostDatedCheque cheque = cheques.get(position);
        holder.bankNameText.setText(cheque.getNote());
        holder.chequeNumberText.setText(String.valueOf(cheque.getChequeNo()));
        holder.dueDateText.setText(cheque.getDueDate());
        holder.balanceText.setText(cheque.getFormattedBankFcAmt(true));

        holder.matchInvoiceButton.setEnabled(cheque.isSelected());
        // Listeners are set again on every bind, so a recycled row reports the cheque now bound to
        // it rather than the one it showed before.
        holder.matchInvoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMatchInvoiceClicked(cheque);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClicked(cheque);
            }
        });

        // Without a file, the image view's bitmap and size are not touched during this bind.
        if (cheque.getFile() != null) {
            Bitmap bitmap = BitmapUtils.decodeFile(cheque.getFile().getPath());
            bitmap = BitmapUtils.correctOrientation(bitmap);

            holder.chequeImageView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap));
            // The corrected but unscaled bitmap is passed here, so the height follows the
            // full-size image dimensions, not the scaled copy.
            resizeChequeImage(holder, bitmap);
        }
    }

    @Override
    public ChequeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_collection_create_cheque_list_item, parent, false);

        return new ChequeViewHolder(view);
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets values.
     */
    public class ChequeViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        private AppCompatTextView bankNameText;
        private AppCompatTextView chequeNumberText;
        private AppCompatTextView dueDateText;
        private AppCompatTextView balanceText;
        private AppCompatImageView chequeImageView;

        private AppCompatTextView matchInvoiceButton;
        private AppCompatTextView editButton;

        public ChequeViewHolder(View view) {
            super(view);
            this.itemView = view;

            bankNameText = itemView.findViewById(R.id.pdc_create_cheque_list_bank_name);
            chequeNumberText = itemView.findViewById(R.id.pdc_create_cheque_list_cheque_number);
            dueDateText = itemView.findViewById(R.id.pdc_create_cheque_list_pdc_due_date);
            balanceText = itemView.findViewById(R.id.pdc_create_cheque_list_balance_amount);
            chequeImageView = itemView.findViewById(R.id.pdc_create_cheque_list__cheque_image_view);

            matchInvoiceButton = itemView.findViewById(R.id.pdc_create_cheque_list_match_invoice_button);
            editButton = itemView.findViewById(R.id.pdc_create_cheque_list_edit_button);
        }
    }
}
