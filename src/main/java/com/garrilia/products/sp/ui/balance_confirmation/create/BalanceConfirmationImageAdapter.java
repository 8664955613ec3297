/*
 * Shows picked images as removable thumbnails, two per screen width. The adapter reads the URI
 * list it is given but never changes it; the clear icon on each thumbnail reports its position to
 * the remove listener, which must update the list and refresh the adapter. Each bind resolves the
 * URI to a file path, decodes it and scales it before display.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.utils.BitmapUtils;
import com.garrilia.products.sp.utils.DisplayUtils;
import com.garrilia.products.sp.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class BalanceConfirmationImageAdapter extends RecyclerView.Adapter<BalanceConfirmationImageAdapter.ImageViewHolder> {

    private Context context;
    private ArrayList<Uri> imageUris;
    private ImageRemoveListener removeListener;

    public BalanceConfirmationImageAdapter(Context context, ArrayList<Uri> imageUris, ImageRemoveListener removeListener) {
        this.context = context;
        this.imageUris = imageUris;
        this.removeListener = removeListener;
    }

    /**
     * Each item is sized to half the screen width minus 24dp.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;
        private AppCompatImageView clearView;

        public ImageViewHolder(View view) {
            super(view);

            int margin = 24;
            int margins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    margin, context.getResources().getDisplayMetrics());

            // For example, a 1080px-wide screen at density 3 gives 24dp = 72px, so each item is
            // 540 - 72 = 468px wide.
            view.getLayoutParams().width = ((DisplayUtils.getScreenWidth(context)) / 2) - margins;

            imageView = view.findViewById(R.id.balance_confirmation_image);
            clearView = view.findViewById(R.id.clear_image);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_blns_confirmation_list_item, parent, false);

        return new ImageViewHolder(v);
    }

    /**
     * Overwritten on every bind, so it holds the file of the last bound item only.
     */
    protected File imageFile;

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // The image goes URI to file path, then is decoded and scaled before display.
        imageFile = new File(FileUtils.getFilePathFromUri(context, imageUris.get(position)));
        Bitmap bitmap = BitmapUtils.decodeFile(imageFile.getPath());
        Bitmap largebitmap = BitmapUtils.scaleBitmap(bitmap);
        holder.imageView.setImageBitmap(largebitmap);

        holder.clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is reported to the listener.
                removeListener.onImageRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUris.size();
    }
}
