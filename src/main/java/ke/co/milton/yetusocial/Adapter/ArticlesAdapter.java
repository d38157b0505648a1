/*
 * RecyclerView adapter that draws each Article as a row from the item_article layout. The screen
 * that creates it supplies the list, the click listener, the image loader and the time formatter,
 * so the adapter does no loading or date parsing itself. onCreateViewHolder inflates a row and the
 * holder finds its four views once. Each onBindViewHolder then fills those views for one position
 * and ties the tap to that position's article.
 */
package ke.co.milton.yetusocial.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import ke.co.milton.yetusocial.Model.Article;
import ke.co.milton.yetusocial.R;

/**
 * Shows one row per news article: image, title, source domain and time ago. Tapping a row hands
 * the article to the listener. The image loader and time formatter come from the screen.
 */
public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ArticleViewHolder> {

    public interface OnArticleClickListener {
        void onArticleClick(Article article);
    }

    /**
     * Not final because updateData swaps it; getItemCount and onBindViewHolder always read
     * whichever list was passed last.
     */
    private List<Article> articles;
    private final OnArticleClickListener listener;
    /**
     * Called on every bind with the row's image view and the article's image URL; how a null or
     * bad URL is handled is up to the supplied loader.
     */
    private final BiConsumer<ImageView, String> imageLoader;
    /**
     * Turns the article's raw pubDate string into the text shown in the time view; it runs on
     * every bind, not once per article.
     */
    private final Function<String, String> timeFormatter;

    public ArticlesAdapter(List<Article> articles, OnArticleClickListener listener,
                           BiConsumer<ImageView, String> imageLoader, Function<String, String> timeFormatter) {
        this.articles = articles;
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.timeFormatter = timeFormatter;
    }

    // The list is kept, not copied: NewsActivity passes the same list the adapter already holds.
    public void updateData(List<Article> articles) {
        this.articles = articles;
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, which is the current
        // list's size.
        Article article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.domain.setText(article.getDomain());
        holder.time.setText(timeFormatter.apply(article.getPubDate()));
        imageLoader.accept(holder.image, article.getImageUrl());
        // The lambda captures this bind's article, and a recycled row gets a new listener on each
        // bind, so a tap reports the article the row is showing now.
        holder.itemView.setOnClickListener(v -> listener.onArticleClick(article));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, domain, time;

        /**
         * The views are looked up once per holder so that binds don't search the layout again; a
         * missing id in item_article would leave that field null.
         */
        ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.articleImage);
            title = itemView.findViewById(R.id.articleTitle);
            domain = itemView.findViewById(R.id.articleDomain);
            time = itemView.findViewById(R.id.articleTime);
        }
    }
}
