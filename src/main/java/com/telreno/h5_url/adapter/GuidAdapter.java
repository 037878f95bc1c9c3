/*
 * Gives the pager one full-size image view for each picture resource, in list order, and only the
 * final position has a click action. The list is kept as given, not copied, so changing it later
 * needs a RecyclerView notify call.
 */
package com.telreno.h5_url.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telreno.h5_url.MainActivity;

import java.util.List;

/**
 * One guide page a picture, in order; tapping the last page opens the home screen and closes the guide.
 */
public final class GuidAdapter extends RecyclerView.Adapter<GuidAdapter.PageHolder> {
    public final Activity activity;
    public final List<Integer> images;

    public GuidAdapter(Activity activity, List<Integer> images) {
        this.activity = activity;
        this.images = images;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public final PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are built in code, not inflated. They fill the page, and center crop fills it by
        // trimming the overflow.
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(image);
    }

    @Override
    public final void onBindViewHolder(PageHolder holder, int position) {
        holder.image.setImageResource(images.get(position));
        // With three images only position 2 gets past this check. Other positions clear their
        // listener, because a recycled holder that once showed the last page would otherwise keep
        // its click.
        if (position != images.size() - 1) {
            holder.image.setOnClickListener(null);
            return;
        }
        holder.image.setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing after starting home removes the guide from the back stack, so going back
            // from home does not show it again.
            activity.finish();
        });
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }
}
