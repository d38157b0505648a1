/*
 * Shows news articles merged from the feeds in rssFeedUrls, read from a SharedPreferences cache
 * and paged into a RecyclerView ten at a time. onCreate restores the cache, then fetches again
 * when the cache is older than REFRESH_INTERVAL or holds no articles. fetchAllRssFeeds clears the
 * lists and sends one task per feed to a three-thread pool; each task downloads and parses its
 * feed off the main thread and posts its result to the main-looper handler. There the result is
 * merged, sorted, cached and shown, and checkFetchCompletion counts finished feeds. Because every
 * write to the lists, counters and flags happens inside handler posts, the main thread owns all
 * this state.
 */
package ke.co.milton.yetusocial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import ke.co.milton.yetusocial.Adapter.ArticlesAdapter;
import ke.co.milton.yetusocial.Model.Article;

import org.w3c.dom.NodeList;

/**
 * Implements the adapter's click callback, so passing this to the adapter at construction routes
 * article taps to onArticleClick.
 */
public class NewsActivity extends AppCompatActivity implements ArticlesAdapter.OnArticleClickListener {

    private static final String TAG = "NewsActivity";
    private static final String PREFS_NAME = "NewsPrefs";
    private static final String LAST_UPDATE_KEY = "last_update_time";
    private static final String ARTICLES_KEY = "cached_articles";
    /**
     * shouldRefreshData compares this against the time stored under LAST_UPDATE_KEY, which is
     * written only after a fetch that yields at least one article.
     */
    private static final long REFRESH_INTERVAL = 30 * 60 * 1000; // 30 minutes
    /**
     * With page n (zero-based), the first (n + 1) * PAGE_SIZE articles of allArticles are shown.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Counts attempts, not retries: attempts 0, 1 and 2 run, and a retry is scheduled only while
     * attempt < MAX_RETRIES - 1, which is 2.
     */
    private static final int MAX_RETRIES = 3;

    private RecyclerView articlesRecyclerView;
    private ArticlesAdapter articlesAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button loadMoreButton, retryButton;
    private ProgressBar progressBar, toolbarProgress, loadMoreProgress;
    private AdView adViewTop, adViewBottom;

    /**
     * Full merged list, kept sorted newest first; displayedArticles must always be a prefix of it.
     */
    private List<Article> allArticles = new ArrayList<>();
    /**
     * This same list object is passed to the adapter, so it is only cleared and appended in place,
     * never reassigned.
     */
    private List<Article> displayedArticles = new ArrayList<>();
    /**
     * Zero-based page index; fetchAllRssFeeds resets it to 0 and loadMoreArticles raises it by
     * one.
     */
    private int currentPage = 0;
    /**
     * True from the start of a fetch until completion or timeout; it blocks overlapping fetches
     * and keeps the scroll listener from offering the load-more button.
     */
    private boolean isLoading = false;
    /**
     * Compared against rssFeedUrls.length in checkFetchCompletion to detect that every feed has
     * reported.
     */
    private int finishedFeedCount = 0;
    /**
     * When true, the swipe layout's own spinner is the progress indicator and the two progress
     * bars stay hidden.
     */
    private boolean isManualRefresh = false;
    /**
     * Kept in a field so updateUIAfterFetch can cancel the pending timeout once all feeds finish.
     */
    private Runnable timeoutRunnable;

    /**
     * Runs both the feed downloads and their retries; with more than three feeds, the extra tasks
     * wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Every change to the lists, counters and views is posted here, so worker threads never touch
     * them directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // The system property news.feeds (comma separated) points the feeds elsewhere.
    private final String[] rssFeedUrls = System.getProperty("news.feeds", String.join(",",
            "https://news-feed-one.example/rss",
            "https://news-feed-two.example/feed")).split(",");

    /**
     * The setup calls must run after setContentView and initializeViews, because they use the view
     * fields that initializeViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initializeViews();
        setupAdMob();
        setupRecyclerView();
        setupSwipeRefresh();
        setupLoadMoreButton();

        // The cache has to be loaded before shouldRefreshData, which forces a refresh when
        // allArticles is still empty.
        loadCachedArticles();
        if (shouldRefreshData()) {
            if (isNetworkAvailable()) {
                fetchAllRssFeeds();
            } else {
                showNetworkError();
                // The retry button is offered only when the cache gave nothing to show; cached
                // articles stay visible otherwise.
                if (allArticles.isEmpty()) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When the cache was non-empty, loadCachedArticles already filled the first page, so
            // this call only recomputes button visibility.
            updateDisplayedArticles();
        }
    }

    /**
     * On first launch lastUpdate defaults to 0, so the elapsed time is the whole epoch offset and
     * the check returns true.
     */
    private boolean shouldRefreshData() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastUpdate = prefs.getLong(LAST_UPDATE_KEY, 0);
        return (System.currentTimeMillis() - lastUpdate > REFRESH_INTERVAL) || allArticles.isEmpty();
    }

    /**
     * Must run first, because every other setup method reads the fields assigned here.
     */
    private void initializeViews() {
        ImageView backButton = findViewById(R.id.backButton);
        adViewTop = findViewById(R.id.adViewTop);
        adViewBottom = findViewById(R.id.adViewBottom);
        progressBar = findViewById(R.id.progressBar);
        toolbarProgress = findViewById(R.id.toolbarProgress);
        articlesRecyclerView = findViewById(R.id.articlesRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        retryButton = findViewById(R.id.retryButton);
        loadMoreButton = findViewById(R.id.loadMoreButton);
        loadMoreProgress = findViewById(R.id.loadMoreProgress);

        backButton.setOnClickListener(v -> onBackPressed());
        retryButton.setOnClickListener(v -> retryFetch());
    }

    /**
     * Ads are requested immediately, without waiting for the initialization callback; both banners
     * share one request object.
     */
    private void setupAdMob() {
        MobileAds.initialize(this, initializationStatus -> {});
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewTop.loadAd(adRequest);
        adViewBottom.loadAd(adRequest);
    }

    private void setupRecyclerView() {
        articlesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passed to the adapter to bind cover images: an empty or null URL hides the view, and
        // Glide shows the placeholder both while loading and on error.
        BiConsumer<ImageView, String> imageLoader = (imageView, imageUrl) -> {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_placeholder)
                                .error(R.drawable.cover_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop())
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        };

        articlesAdapter = new ArticlesAdapter(
                displayedArticles,
                this,
                imageLoader,
                this::formatTimeAgo
        );
        articlesRecyclerView.setAdapter(articlesAdapter);

        articlesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because a LinearLayoutManager is set just above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Example: 10 items bound, first visible index 6 and 4 visible gives 6 + 4 >= 10;
                // with 25 articles in total, the button appears. A value of -1 means no item is
                // laid out.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The button is offered only when the last item is visible, no fetch is running and
                // articles remain to be shown.
                if (!isLoading && (visibleItemCount + firstVisibleItem >= totalItemCount)
                        && firstVisibleItem >= 0 && totalItemCount < allArticles.size()) {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * isManualRefresh is set before the fetch so fetchAllRssFeeds leaves the progress bars hidden.
     * If a fetch is already running, it returns early and the spinner runs until that fetch ends.
     */
    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            isManualRefresh = true;
            if (isNetworkAvailable()) {
                fetchAllRssFeeds();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                showNetworkError();
            }
        });
    }

    /**
     * The button hides itself and shows a small spinner; updateDisplayedArticles hides the spinner
     * again within the same call.
     */
    private void setupLoadMoreButton() {
        loadMoreButton.setOnClickListener(v -> {
            loadMoreButton.setVisibility(View.GONE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreArticles();
        });
    }

    /**
     * Both lists are cleared before any feed returns, so cached articles leave the screen during
     * the fetch. The stored cache is overwritten once the first non-empty feed arrives.
     */
    private void fetchAllRssFeeds() {
        if (isLoading) return;
        isLoading = true;
        finishedFeedCount = 0;
        if (!isManualRefresh) {
            progressBar.setVisibility(View.VISIBLE);
            toolbarProgress.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);

        allArticles.clear();
        displayedArticles.clear();
        currentPage = 0;
        articlesAdapter.notifyDataSetChanged();

        // After 30 s this resets only the flags and the UI. Feed tasks still running keep going,
        // and their results are still merged by their own handler posts.
        timeoutRunnable = () -> {
            if (isLoading) {
                isLoading = false;
                isManualRefresh = false;
                progressBar.setVisibility(View.GONE);
                toolbarProgress.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                retryButton.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(timeoutRunnable, 30000);

        for (String url : rssFeedUrls) {
            // Each loop iteration captures its own url, so every task fetches a different feed,
            // starting at attempt 0.
            executor.execute(() -> fetchFeedWithRetry(url, 0));
        }
    }

    /**
     * Runs on a pool thread. A response other than 200 yields an empty list without an exception,
     * so that feed is counted finished with no retry.
     */
    private void fetchFeedWithRetry(String feedUrl, int attempt) {
        try {
            List<Article> feedArticles = fetchSingleRssFeed(feedUrl);
            handler.post(() -> {
                // An empty or failed parse adds nothing, but the feed must still be counted, or
                // completion would never be reached.
                if (feedArticles != null && !feedArticles.isEmpty()) {
                    allArticles.addAll(feedArticles);
                    // The whole merged list is re-sorted and cached after each feed, so the cache
                    // holds partial results if a later feed fails.
                    sortArticlesByDate();
                    cacheArticles(allArticles);
                    // The merged list was re-sorted, so the displayed slice is rebuilt from it.
                    displayedArticles.clear();
                    updateDisplayedArticles();
                }
                checkFetchCompletion();
            });
        } catch (Exception e) {
            Log.e(TAG, "Error fetching feed: " + feedUrl, e);
            if (attempt < MAX_RETRIES - 1) {
                // Example: attempt 0 fails, waits 3 s on the main handler, then attempt 1 is
                // resubmitted; if attempt 2 also fails, completion is posted so the count still
                // reaches the total.
                handler.postDelayed(() -> executor.execute(() -> fetchFeedWithRetry(feedUrl, attempt + 1)), 3000);
            } else {
                handler.post(this::checkFetchCompletion);
            }
        }
    }

    // Each feed reports completion exactly once (on success or after its last retry)
    private void checkFetchCompletion() {
        // Reset to 0 in fetchAllRssFeeds; the UI is finalised once every feed has finished.
        finishedFeedCount++;
        // With the two default feeds, the first report makes the count 1 and the second makes it
        // 2, which finalises the UI.
        if (finishedFeedCount >= rssFeedUrls.length) {
            updateUIAfterFetch();
        }
    }

    /**
     * Cancelling the timeout first keeps it from showing the retry button after a completed fetch.
     */
    private void updateUIAfterFetch() {
        handler.removeCallbacks(timeoutRunnable);
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        toolbarProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        isManualRefresh = false;

        // The refresh timestamp is left unchanged here, so the next launch tries to fetch again.
        if (allArticles.isEmpty()) {
            Toast.makeText(this, "No articles found", Toast.LENGTH_SHORT).show();
            retryButton.setVisibility(View.VISIBLE);
        } else {
            updateDisplayedArticles();
            retryButton.setVisibility(View.GONE);
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putLong(LAST_UPDATE_KEY, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Example: page 1 with 25 articles gives endIndex min(20, 25) = 20; 10 displayed means items
     * 10–19 are appended and the button stays visible. Page 2 appends items 20–24 and hides the
     * button. Callers that re-sort must clear displayedArticles first, or the prefix would no
     * longer match.
     */
    private void updateDisplayedArticles() {
        int endIndex = Math.min((currentPage + 1) * PAGE_SIZE, allArticles.size());
        if (displayedArticles.size() < endIndex) {
            displayedArticles.addAll(allArticles.subList(displayedArticles.size(), endIndex));
            articlesAdapter.updateData(displayedArticles);
        }
        loadMoreButton.setVisibility(displayedArticles.size() < allArticles.size() ? View.VISIBLE : View.GONE);
        loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * currentPage is not bounded; the endIndex clamp in updateDisplayedArticles keeps a page past
     * the end harmless.
     */
    private void loadMoreArticles() {
        currentPage++;
        updateDisplayedArticles();
    }

    private void retryFetch() {
        if (isNetworkAvailable()) {
            fetchAllRssFeeds();
        } else {
            showNetworkError();
        }
    }

    /**
     * Blocking network and parsing call, so it is run only from pool threads. Each of the connect
     * and read steps may wait up to 10 s.
     */
    private List<Article> fetchSingleRssFeed(String feedUrl) throws Exception {
        List<Article> articles = new ArrayList<>();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(feedUrl);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any other status code falls through and returns the empty list.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Keep external entities out of remote feeds
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (javax.xml.parsers.ParserConfigurationException ignored) {
                    // Parser does not support these features
                }
                javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
                org.w3c.dom.Document doc = builder.parse(is);
                // Matches item elements at any depth, as in RSS 2.0; documents with no item
                // elements give an empty list.
                NodeList nodes = doc.getElementsByTagName("item");
                for (int i = 0; i < nodes.getLength(); i++) {
                    org.w3c.dom.Node node = nodes.item(i);
                    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        Article article = parseArticleElement((org.w3c.dom.Element) node);
                        if (article != null) {
                            articles.add(article);
                        }
                    }
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return articles;
    }

    /**
     * Sorts newest first. parseDate never returns null, so missing or unparseable dates compare as
     * the current time and land near the top. Dates are parsed again for every comparison.
     */
    private void sortArticlesByDate() {
        Collections.sort(allArticles, (a1, a2) -> {
            Date d1 = parseDate(a1.getPubDate());
            Date d2 = parseDate(a2.getPubDate());
            return (d1 == null || d2 == null) ? 0 : d2.compareTo(d1);
        });
    }

    /**
     * Patterns are tried in array order and the first successful parse wins. An ISO value with a
     * "+03:00" offset fails the first pattern and is taken by the second. Fresh formatters are
     * built on every call, so none is shared between threads.
     */
    private Date parseDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) return new Date();
        SimpleDateFormat[] formats = {
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        };
        for (SimpleDateFormat format : formats) {
            try {
                return format.parse(dateStr);
            } catch (ParseException e) {
                // Try next format
            }
        }
        return new Date();
    }

    /**
     * Because parseDate substitutes the current time for bad input, such articles show a
     * zero-minute span rather than the raw string.
     */
    private String formatTimeAgo(String pubDateStr) {
        Date pubDate = parseDate(pubDateStr);
        if (pubDate != null) {
            long now = System.currentTimeMillis();
            return DateUtils.getRelativeTimeSpanString(
                    pubDate.getTime(),
                    now,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString();
        }
        return pubDateStr;
    }

    /**
     * Missing tags come back as empty strings rather than null; any exception drops the whole
     * item, and the caller skips the null.
     */
    private Article parseArticleElement(org.w3c.dom.Element element) {
        try {
            String title = getValue("title", element);
            String link = getValue("link", element);
            String content = getValue("description", element);
            String pubDate = getValue("pubDate", element);
            String imageUrl = extractBestImageUrl(element, content);
            String source = extractDomain(link);
            return new Article(title, link, imageUrl, source, pubDate);
        } catch (Exception e) {
            Log.e(TAG, "Error parsing article element", e);
            return null;
        }
    }

    private String extractDomain(String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            String host = uri.getHost();
            return (host != null && host.startsWith("www.")) ? host.substring(4) : host;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first matching descendant's first child, trimmed. If that child is an element,
     * its node value is null, the trim throws, and the catch yields "".
     */
    private String getValue(String tagName, org.w3c.dom.Element element) {
        try {
            NodeList nodeList = element.getElementsByTagName(tagName);
            if (nodeList.getLength() > 0) {
                org.w3c.dom.Node node = nodeList.item(0);
                if (node != null && node.getFirstChild() != null) {
                    return node.getFirstChild().getNodeValue().trim();
                }
            }
        } catch (Exception e) {
            // Return empty string on error
        }
        return "";
    }

    /**
     * All seven extractors run eagerly before the loop; array order sets priority. A null result
     * makes the adapter hide the image view.
     */
    private String extractBestImageUrl(org.w3c.dom.Element element, String content) {
        // Try multiple extraction methods in order of preference
        String[] imageUrls = {
                extractMediaContentUrl(element),
                extractFeaturedImageUrl(element),
                extractOgImageUrl(content),
                extractEnclosureUrl(element),
                extractMediaThumbnailUrl(element),
                extractFirstImageFromHtml(content),
                extractContentEncodedImage(element)
        };

        // Return the first valid image URL found
        for (String imageUrl : imageUrls) {
            if (isValidImageUrl(imageUrl)) {
                return imageUrl;
            }
        }

        return null;
    }

    /**
     * The parser is not namespace-aware by default, so "media:content" is matched as a literal tag
     * name. A missing url attribute throws inside the try, which also skips the thumbnail
     * fallback.
     */
    private String extractMediaContentUrl(org.w3c.dom.Element element) {
        try {
            NodeList mediaContentNodes = element.getElementsByTagName("media:content");
            if (mediaContentNodes.getLength() > 0) {
                org.w3c.dom.Node mediaNode = mediaContentNodes.item(0);
                String url = mediaNode.getAttributes().getNamedItem("url").getNodeValue();
                if (isValidImageUrl(url)) {
                    return url;
                }

                // Try media:thumbnail as fallback
                NodeList thumbnails = ((org.w3c.dom.Element) mediaNode)
                        .getElementsByTagName("media:thumbnail");
                if (thumbnails.getLength() > 0) {
                    String thumbUrl = thumbnails.item(0).getAttributes()
                            .getNamedItem("url").getNodeValue();
                    if (isValidImageUrl(thumbUrl)) {
                        return thumbUrl;
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Error extracting media:content", e);
        }
        return null;
    }

    /**
     * getAttribute returns "" when url is absent, and isValidImageUrl rejects that.
     */
    private String extractFeaturedImageUrl(org.w3c.dom.Element element) {
        try {
            // Try WordPress featured image
            NodeList featuredNodes = element.getElementsByTagName("wp:featuredmedia");
            if (featuredNodes.getLength() > 0) {
                for (int i = 0; i < featuredNodes.getLength(); i++) {
                    org.w3c.dom.Node node = featuredNodes.item(i);
                    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        org.w3c.dom.Element featuredElement = (org.w3c.dom.Element) node;
                        NodeList urlNodes = featuredElement.getElementsByTagName("wp:attachment_url");
                        if (urlNodes.getLength() > 0) {
                            String url = urlNodes.item(0).getTextContent();
                            if (isValidImageUrl(url)) {
                                return url;
                            }
                        }
                    }
                }
            }

            // Try post-thumbnail
            NodeList thumbnailNodes = element.getElementsByTagName("post-thumbnail");
            if (thumbnailNodes.getLength() > 0) {
                for (int i = 0; i < thumbnailNodes.getLength(); i++) {
                    org.w3c.dom.Node node = thumbnailNodes.item(i);
                    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        org.w3c.dom.Element thumbElement = (org.w3c.dom.Element) node;
                        String url = thumbElement.getAttribute("url");
                        if (isValidImageUrl(url)) {
                            return url;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Error extracting featured image", e);
        }
        return null;
    }

    /**
     * Runs on the description HTML, not the linked page. A property attribute is tried before a
     * name attribute.
     */
    private String extractOgImageUrl(String content) {
        if (content == null) return null;

        // Extract Open Graph image meta tags
        String ogImage = extractMetaTagContent(content, "og:image");
        if (ogImage != null && isValidImageUrl(ogImage)) {
            return ogImage;
        }

        // Try Twitter Card image
        String twitterImage = extractMetaTagContent(content, "twitter:image");
        if (twitterImage != null && isValidImageUrl(twitterImage)) {
            return twitterImage;
        }

        return null;
    }

    /**
     * Only the first enclosure is checked, and only its URL decides it; an audio enclosure fails
     * the image extension test.
     */
    private String extractEnclosureUrl(org.w3c.dom.Element element) {
        try {
            NodeList enclosureNodes = element.getElementsByTagName("enclosure");
            if (enclosureNodes.getLength() > 0) {
                org.w3c.dom.Node enclosureNode = enclosureNodes.item(0);
                String url = enclosureNode.getAttributes().getNamedItem("url").getNodeValue();
                if (isValidImageUrl(url)) {
                    return url;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Error extracting enclosure", e);
        }
        return null;
    }

    private String extractMediaThumbnailUrl(org.w3c.dom.Element element) {
        try {
            NodeList thumbnailNodes = element.getElementsByTagName("media:thumbnail");
            if (thumbnailNodes.getLength() > 0) {
                org.w3c.dom.Node thumbnailNode = thumbnailNodes.item(0);
                String url = thumbnailNode.getAttributes().getNamedItem("url").getNodeValue();
                if (isValidImageUrl(url)) {
                    return url;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Error extracting media:thumbnail", e);
        }
        return null;
    }

    /**
     * Reuses the HTML scanner on the full content:encoded text.
     */
    private String extractContentEncodedImage(org.w3c.dom.Element element) {
        try {
            NodeList contentNodes = element.getElementsByTagName("content:encoded");
            if (contentNodes.getLength() > 0) {
                String content = contentNodes.item(0).getTextContent();
                return extractFirstImageFromHtml(content);
            }
        } catch (Exception e) {
            Log.d(TAG, "Error extracting content:encoded", e);
        }
        return null;
    }

    private boolean isValidImageUrl(String url) {
        if (url == null || url.isEmpty()) return false;

        // Check if it's a valid HTTP/HTTPS URL
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }

        // Check if it has common image extensions
        String lowerUrl = url.toLowerCase();
        boolean hasImageExtension = lowerUrl.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)(\\?.*)?$");

        // Or check if it's from a known image hosting service
        boolean isImageService = lowerUrl.contains("wp-content/uploads") ||
                lowerUrl.contains("images.unsplash.com") ||
                lowerUrl.contains("i.imgur.com");

        return hasImageExtension || isImageService;
    }

    /**
     * Only the attribute order property/name then content, separated by whitespace, is recognised,
     * and matching is case-sensitive. Only the first match of each form is returned.
     */
    private String extractMetaTagContent(String html, String metaName) {
        if (html == null) return null;

        // Look for meta property="..." content="..."
        String pattern1 = "<meta\\s+property=[\"']" + metaName + "[\"']\\s+content=[\"']([^\"']+)[\"']";
        Pattern p1 = Pattern.compile(pattern1);
        Matcher m1 = p1.matcher(html);
        if (m1.find()) {
            return m1.group(1);
        }

        // Alternative: look for meta name="..." content="..."
        String pattern2 = "<meta\\s+name=[\"']" + metaName + "[\"']\\s+content=[\"']([^\"']+)[\"']";
        Pattern p2 = Pattern.compile(pattern2);
        Matcher m2 = p2.matcher(html);
        if (m2.find()) {
            return m2.group(1);
        }

        return null;
    }

    /**
     * Each pattern checks only its first match, so a relative src in the first img skips later img
     * tags.
     */
    private String extractFirstImageFromHtml(String html) {
        if (html == null) return null;

        // Look for img src="..." with better pattern matching
        String pattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(html);

        if (m.find()) {
            String url = m.group(1);
            if (isValidImageUrl(url)) {
                return url;
            }
        }

        // Alternative: look for data-src (lazy loading images)
        pattern = "<img[^>]+data-src=[\"']([^\"']+)[\"']";
        p = Pattern.compile(pattern);
        m = p.matcher(html);

        if (m.find()) {
            String url = m.group(1);
            if (isValidImageUrl(url)) {
                return url;
            }
        }

        // Alternative: look for srcset (responsive images)
        pattern = "<img[^>]+srcset=[\"']([^\"']+)[\"']";
        p = Pattern.compile(pattern);
        m = p.matcher(html);

        if (m.find()) {
            String srcset = m.group(1);
            // Take the first valid URL from srcset
            String[] urls = srcset.split("\\s+");
            for (String url : urls) {
                if (isValidImageUrl(url)) {
                    return url;
                }
            }
        }

        return null;
    }

    /**
     * Serialises the whole list to JSON under one key; apply() writes in the background and
     * replaces the previous cache.
     */
    private void cacheArticles(List<Article> articles) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(articles);
        editor.putString(ARTICLES_KEY, json);
        editor.apply();
    }

    private void loadCachedArticles() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(ARTICLES_KEY, null);
        if (json != null) {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson builds Article objects rather than
            // generic maps.
            Type type = new TypeToken<List<Article>>(){}.getType();
            List<Article> cachedArticles = gson.fromJson(json, type);
            if (cachedArticles != null && !cachedArticles.isEmpty()) {
                allArticles.addAll(cachedArticles);
                sortArticlesByDate();
                updateDisplayedArticles();
            }
        }
    }

    /**
     * getActiveNetworkInfo is null when no default network exists, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void showNetworkError() {
        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onArticleClick(Article article) {
        Intent intent = new Intent(this, ArticleWebViewActivity.class);
        // The reader receives only the link, under the extra key "url".
        intent.putExtra("url", article.getLink());
        startActivity(intent);
    }

    /**
     * shutdownNow interrupts running downloads, and removing all callbacks drops pending results,
     * retries and the timeout, so none of them reach views after destroy.
     */
    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        if (adViewTop != null) adViewTop.destroy();
        if (adViewBottom != null) adViewBottom.destroy();
        super.onDestroy();
    }
}
