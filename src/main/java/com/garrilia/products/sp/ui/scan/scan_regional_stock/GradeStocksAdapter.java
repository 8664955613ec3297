/*
 * Binds grade stock rows into a RecyclerView and reports row taps by position. onCreateViewHolder
 * inflates one row layout and GradeViewHolder looks up its six text views once; onBindViewHolder
 * fills them from the GradeStocksItem at the same index and sets a click listener that hands that
 * index to the GradeClickListener. The grades list is the one the caller passed in, so the
 * caller's index lookups and this adapter agree on positions.
 */
package com.garrilia.products.sp.ui.scan.scan_regional_stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.ui.regional_stock.grade_details.GradeClickListener;
import com.garrilia.products.sp.webservice.scan.GradeStocksItem;

import java.util.ArrayList;

public class GradeStocksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given, not copied; its size drives getItemCount.
     */
    private final ArrayList<GradeStocksItem> grades;
    private final GradeClickListener itemListener;

    public GradeStocksAdapter(ArrayList<GradeStocksItem> grades, GradeClickListener itemListener) {
        this.grades = grades;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns GradeViewHolder. Each bind
     * replaces the row's click listener, so a recycled row reports its new position, not the one
     * it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GradeViewHolder viewHolder = (GradeViewHolder) holder;
        final GradeStocksItem model = grades.get(position);
        viewHolder.locationCodeView.setText(model.getLOCNCODE());
        viewHolder.grade1View.setText(model.getGRADE1());
        viewHolder.grade2View.setText(model.getGRADE2());
        // Free pieces pass through String.valueOf before display, while the other fields are set
        // as they come.
        viewHolder.freePcsView.setText(String.valueOf(model.getFREEPCS()));
        viewHolder.freeStockView.setText(model.getFREESTK());
        viewHolder.allocStockView.setText(model.getALLOCSTK());
        viewHolder.rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemListener.onGradeClick(position);
            }
        });
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.layout_regional_stock_grade_details_list_item, parent, false);
        // Return a new holder instance
        GradeViewHolder viewHolder = new GradeViewHolder(contactView);
        return viewHolder;
    }

    public class GradeViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row, so a tap anywhere on it selects the grade.
         */
        public View rowView;
        public AppCompatTextView locationCodeView;
        public AppCompatTextView grade1View;
        public AppCompatTextView grade2View;
        public AppCompatTextView freeStockView;
        public AppCompatTextView freePcsView;
        public AppCompatTextView allocStockView;

        /**
         * Lookups happen once per holder rather than per bind, so scrolling reuses the found
         * views.
         */
        public GradeViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            locationCodeView = itemView.findViewById(R.id.regional_stock_grades_details_list_item_location_code);
            grade1View = itemView.findViewById(R.id.regional_stock_grades_details_list_item_grade_one);
            grade2View = itemView.findViewById(R.id.regional_stock_grades_details_list_item_grade_two);
            freeStockView = itemView.findViewById(R.id.regional_stock_grades_details_list_item_free_stk);
            freePcsView = itemView.findViewById(R.id.regional_stock_grades_details_list_item_free_pcs);
            allocStockView = itemView.findViewById(R.id.regional_stock_grades_details_list_item_alloc_stk);
        }
    }

}
