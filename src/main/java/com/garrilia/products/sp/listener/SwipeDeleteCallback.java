/*
 * Lets list items be swiped left only, not dragged, and paints a red strip with a centred delete
 * icon behind the item while it moves. The constructor prepares the colour, the clearing paint and
 * the icon size once, so each draw call reuses them. onChildDraw chooses between erasing the
 * strip, when the swipe was let go back to rest, and painting strip and icon under the exposed
 * area. Subclasses still have to supply onSwiped.
 */
package com.garrilia.products.sp.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;

/**
 * listens for swipe gesture on list
 */
public abstract class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    Context context;

    private Drawable deleteIcon;
    private int deleteIconWidth;
    private int deleteIconHeight;
    private ColorDrawable background;
    private int backgroundColor;
    private Paint paint;

    public SwipeDeleteCallback(Context context) {
        this.context = context;
        background = new ColorDrawable();
        // The colour is parsed once here rather than on every frame.
        backgroundColor = Color.parseColor("#b80f0a");
        paint = new Paint();
        // CLEAR mode erases the pixels under whatever is drawn with this paint, and it is used to
        // wipe the swipe strip.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon = ContextCompat.getDrawable(this.context, R.drawable.ic_delete);
        // The intrinsic size is cached and used as the icon's drawn size in onChildDraw.
        deleteIconWidth = deleteIcon.getIntrinsicWidth();
        deleteIconHeight = deleteIcon.getIntrinsicHeight();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag directions are given, and the only swipe direction is left.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false means items are never reordered.
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // An item counts as swiped only after moving 70% of its width.
        return (float) 0.7;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();

        // A zero offset with no active touch means the item came back to rest without being swiped
        // away.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            drawBackgroundRect(c,
                    itemView.getRight() + dX,
                    (float) itemView.getTop(),
                    (float) itemView.getRight(),
                    (float) itemView.getBottom());
        } else {
            background.setColor(backgroundColor);
            // For a left swipe dX is negative, so the strip runs from right + dX to the right
            // edge; for example, right 1080 and dX -300 give 780 to 1080.
            background.setBounds(
                    itemView.getRight() + (int) dX,
                    itemView.getTop(),
                    itemView.getRight(),
                    itemView.getBottom());
            background.draw(c);

            // The icon is centred vertically. Its right inset equals the top and bottom gap, so
            // with a 120px row and a 48px icon the margin is 36 and the icon spans right-84 to
            // right-36.
            int deleteIconTop = itemView.getTop() + (itemHeight - deleteIconHeight) / 2;
            int deleteIconMargin = (itemHeight - deleteIconHeight) / 2;
            int deleteIconLeft = itemView.getRight() - deleteIconMargin - deleteIconWidth;
            int deleteIconRight = itemView.getRight() - deleteIconMargin;
            int deleteIconBottom = deleteIconTop + deleteIconHeight;

            deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            deleteIcon.draw(c);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void drawBackgroundRect(Canvas canvas, Float left, Float top, Float right, Float bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
