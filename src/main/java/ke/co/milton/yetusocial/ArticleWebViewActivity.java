package ke.co.milton.yetusocial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import ke.co.milton.yetusocial.databinding.ActivitySportsBinding;

/**
 * Shows the page named by the "url" extra in a web view, with a banner ad above and below it.
 * Opened for news articles; Weblinks (post links) and Webads (ad clicks) are the same screen.
 */
public class ArticleWebViewActivity extends AppCompatActivity {

    private ActivitySportsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySportsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(v -> finish());

        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adViewTop.loadAd(adRequest);
        binding.adViewBottom.loadAd(adRequest);

        binding.articleWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        binding.adViewTop.destroy();
        binding.adViewBottom.destroy();
        super.onDestroy();
    }
}
