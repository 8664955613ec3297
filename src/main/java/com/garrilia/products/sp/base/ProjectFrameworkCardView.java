/*
 * A CardView that, on construction, uses the one space_normal dimension for its padding, elevation
 * and corner radius.
 */
package com.garrilia.products.sp.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.garrilia.products.sp.R;

public class ProjectFrameworkCardView extends CardView {

    private Context context;

    public ProjectFrameworkCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        applyCardStyle();
    }

    private void applyCardStyle() {
        if (context != null) {

            float radius = context.getResources().getDimension(R.dimen.space_normal);
            // The cast truncates: a 16.5 px dimension gives 16 px padding, while elevation and
            // radius keep 16.5.
            setPadding((int) radius, (int) radius, (int) radius, (int) radius);

            setElevation(radius);
            setRadius(radius);
        }
    }
}
