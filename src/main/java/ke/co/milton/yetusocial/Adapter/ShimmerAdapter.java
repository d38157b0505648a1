/*
 * Fills a RecyclerView with ten identical shimmer_post_item placeholder rows while real data
 * loads; the list holds plain Objects only to give getItemCount its size, and binding does
 * nothing.
 */
package ke.co.milton.yetusocial.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ke.co.milton.yetusocial.R;

public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerAdapter.ShimmerViewHolder> {
    /**
     * Its contents are never read; only its size, fixed at ten by the constructor, matters.
     */
    private List<Object> shimmerItems = new ArrayList<>();

    public ShimmerAdapter() {
        // Add placeholder items to display shimmer effect while data is loading
        for (int i = 0; i < 10; i++) {
            shimmerItems.add(new Object());
        }
    }

    @NonNull
    @Override
    public ShimmerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses this one layout, since getItemViewType is not overridden and
        // onBindViewHolder leaves the inflated view as it is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shimmer_post_item, parent, false);
        return new ShimmerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shimmerItems.size(); // Display shimmer placeholders
    }

    @Override
    public void onBindViewHolder(@NonNull ShimmerViewHolder holder, int position) {
        // Placeholders need no binding
    }

    // ViewHolder for shimmer items
    public static class ShimmerViewHolder extends RecyclerView.ViewHolder {
        public ShimmerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
