/*
 * Shows a list of GradeStock rows in a RecyclerView, each giving location code, two grade values,
 * free pieces, free stock and allocated stock. Taps on a row are passed to the GradeClickListener
 * with that row's position, which the caller uses to look up the tapped grade in the list it
 * handed over.
 */
package com.garrilia.products.sp.ui.regional_stock.grade_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.stock.GradeStock;

import java.util.ArrayList;

public class GradeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and must not be null, because getItemCount reads its size.
     */
    private ArrayList<GradeStock> grades;
    /**
     * Called for every row tap; it must be non-null or a tap throws.
     */
    private GradeClickListener listener;

    public GradeDetailsAdapter(ArrayList<GradeStock> grades, GradeClickListener listener) {
        this.grades = grades;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.grades.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GradeViewHolder.
        GradeViewHolder viewHolder = (GradeViewHolder) holder;
        GradeStock grade = grades.get(position);
        viewHolder.locationCode.setText(grade.getLocationCode());
        viewHolder.gradeOne.setText(grade.getGrade1());
        viewHolder.gradeTwo.setText(grade.getGrade2());
        viewHolder.freePcs.setText(grade.getFreePcs());
        viewHolder.freeStock.setText(grade.getFreeStock());
        viewHolder.allocStock.setText(grade.getAllocStock());
        // The listener is set again on each bind, so a recycled row reports the position it was
        // last bound to rather than the one it first held.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGradeClick(position);
            }
        });
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_regional_stock_grade_details_list_item, parent,
                        false);
        return new GradeViewHolder(itemView);
    }

    public class GradeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView locationCode, gradeOne, gradeTwo, freePcs, freeStock, allocStock;
        /**
         * Hides RecyclerView.ViewHolder's own itemView, but both refer to the same row view passed
         * to the constructor.
         */
        public View itemView;

        public GradeViewHolder(View view) {
            super(view);
            itemView = view;
            locationCode = (AppCompatTextView) view.findViewById(R.id.regional_stock_grades_details_list_item_location_code);
            gradeOne = (AppCompatTextView) view.findViewById(R.id.regional_stock_grades_details_list_item_grade_one);
            gradeTwo = (AppCompatTextView) view.findViewById(R.id.regional_stock_grades_details_list_item_grade_two);
            freePcs = (AppCompatTextView) view.findViewById(R.id.regional_stock_grades_details_list_item_free_pcs);
            freeStock = (AppCompatTextView) view.findViewById(R.id.regional_stock_grades_details_list_item_free_stk);
            allocStock = (AppCompatTextView) view.findViewById(R.id.regional_stock_grades_details_list_item_alloc_stk);
        }
    }
}
