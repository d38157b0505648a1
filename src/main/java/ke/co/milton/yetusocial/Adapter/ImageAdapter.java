/*
 * Adapter for one post's image URLs, one ImageView per position. The post id and author are fixed
 * when the adapter is built, so every image in the grid opens the same comments screen. The URL
 * list is read by position and never changed here.
 */
package ke.co.milton.yetusocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ke.co.milton.yetusocial.R;
import ke.co.milton.yetusocial.comments;

/** The images of one post in its grid; tapping an image opens the post's comments. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private final Context context;
    /**
     * Only read; its size is the row count and each entry is loaded with Picasso.
     */
    private final List<String> images;
    private final String postId;
    private final String postedBy;

    public ImageAdapter(Context context, List<String> images, String postId, String postedBy) {
        this.context = context;
        this.images = images;
        this.postId = postId;
        this.postedBy = postedBy;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root view of item_image must itself be an ImageView, since ViewHolder casts itemView
        // to one; any other root would throw ClassCastException.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.get().load(images.get(position))
                .placeholder(R.drawable.cover_placeholder)
                .into(holder.image);
        // The extras are the same for every position, so the tapped image's index is not passed
        // on.
        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(context, comments.class);
            intent.putExtra("postId", postId);
            intent.putExtra("postedBy", postedBy);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
