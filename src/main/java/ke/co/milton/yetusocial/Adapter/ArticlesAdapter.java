package ke.co.milton.yetusocial.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import ke.co.milton.yetusocial.Model.Article;

public class ArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnArticleClickListener {
        void onArticleClick(Article article);
    }

    public ArticlesAdapter(List<Article> articles, OnArticleClickListener listener,
                           BiConsumer<ImageView, String> imageLoader, Function<String, String> timeFormatter) {
    }

    public void updateData(List<Article> articles) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
