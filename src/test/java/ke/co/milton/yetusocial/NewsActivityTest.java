/*
 * Robolectric tests for NewsActivity and ArticleWebViewActivity, fed by a JDK HttpServer on a free
 * local port that answers each path from the feeds map. serve starts the server and puts the
 * comma-joined feed URLs in the news.feeds system property. rss builds item XML with publication
 * times relative to now, and start and awaitFetch poll the progress bar until fetching has ended.
 * The tests cover merging and ordering of several feeds, paging by ten with a load-more button,
 * the SharedPreferences cache, opening an article in the web view, the error and offline retry
 * paths, and the date parsing in Article.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ke.co.milton.yetusocial.Model.Article;

/** The news reader: feeds from a local HTTP server, paging, cache, opening an article, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h760dp")
public class NewsActivityTest {
    /**
     * Concurrent because the server's handler thread reads it while tests write to it, and paths
     * may be added after serve has run.
     */
    private final Map<String, String> feeds = new ConcurrentHashMap<>();
    private HttpServer server;

    @After
    public void stop() {
        // Each test that calls serve starts its own server; stop(0) closes it at once so no
        // listener outlives the test.
        if (server != null) server.stop(0);
    }

    /** Serves feeds by path (a missing one answers 500) and points news.feeds at the paths. */
    private void serve(String... paths) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = feeds.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A missing path answers 500 with a length of -1, which in HttpServer means no
            // response body.
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        List<String> urls = new ArrayList<>();
        for (String path : paths) urls.add("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The feed list reaches the activity through this property, so serve must run before the
        // activity starts.
        System.setProperty("news.feeds", String.join(",", urls));
    }

    /** An RSS feed of "Story <age>" items, <age> + 1 hours old; story 0 has an image. */
    private String rss(String host, int... ages) {
        StringBuilder items = new StringBuilder();
        // The pattern is formatted in Locale.US so day and month names come out in English
        // whatever the default locale is.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        for (int age : ages) {
            items.append("<item><title>Story ").append(age).append("</title><link>https://").append(host)
                    .append("/story").append(age).append("</link><pubDate>")
                    .append(rfc822.format(new Date(System.currentTimeMillis() - (age + 1) * 3600_000L)))
                    .append("</pubDate>").append(age == 0 ? "<enclosure url=\"http://127.0.0.1:"
                            + server.getAddress().getPort() + "/story0.jpg\" type=\"image/jpeg\"/>" : "")
                    .append("</item>");
        }
        return "<rss version=\"2.0\"><channel>" + items + "</channel></rss>";
    }

    /** Starts NewsActivity as MainActivity's News button does and waits until its fetch ends. */
    private NewsActivity start() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent(context, NewsActivity.class)).setup().get();
        awaitFetch(activity);
        return activity;
    }

    /** Runs the main looper until the fetch threads have reported and the spinner is gone. */
    private static void awaitFetch(NewsActivity activity) throws InterruptedException {
        // Gives up after 20 seconds, so a fetch that never ends fails the assertions instead of
        // hanging the run.
        long deadline = System.currentTimeMillis() + 20_000;
        while (activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < deadline) {
            TestSupport.idle();
            // Sleeping lets the fetch threads make progress between looper runs.
            Thread.sleep(20);
        }
        // One last idle delivers any work posted just as the spinner was hidden.
        TestSupport.idle();
    }

    /** Lays out every row and returns the RecyclerView. */
    private static RecyclerView rows(NewsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.articlesRecyclerView);
        // A 20,000-pixel height lays out every row these tests produce, so the child count equals
        // the number of articles shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20_000);
        return list;
    }

    private static List<String> titles(NewsActivity activity) {
        RecyclerView list = rows(activity);
        List<String> titles = new ArrayList<>();
        // Reads titles in child order, which after a fresh layout from the top is adapter order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.articleTitle)).getText().toString());
        }
        return titles;
    }

    private static List<String> stories(int count) {
        List<String> titles = new ArrayList<>();
        // Gives titles Story 0 up to Story count-1, which is newest-first order.
        for (int age = 0; age < count; age++) titles.add("Story " + age);
        return titles;
    }

    @Test
    public void twoFeedsShowTheTenNewestThenAllTwelveAndAreCached() throws Exception {
        serve("/one", "/two");
        // /one holds the even ages and /two the odd ones, so a list sorted by date across both
        // feeds alternates between them instead of grouping by feed.
        feeds.put("/one", rss("www.one.example", 0, 2, 4, 6, 8, 10));
        feeds.put("/two", rss("two.example", 1, 3, 5, 7, 9, 11));
        NewsActivity activity = start();

        // Only the ten newest of the twelve appear on the first page.
        assertEquals(stories(10), titles(activity));
        View row = rows(activity).getChildAt(0);
        assertEquals("one.example", ((TextView) row.findViewById(R.id.articleDomain)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.articleTime)).getText().toString().contains("ago"));
        // Story 0 has an enclosure and shows an image; Story 1 has none and hides the image view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.articleImage).getVisibility());
        assertEquals(View.GONE, rows(activity).getChildAt(1).findViewById(R.id.articleImage).getVisibility());

        View loadMore = activity.findViewById(R.id.loadMoreButton);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // Load more adds the remaining two stories.
        loadMore.performClick();
        TestSupport.idle();
        assertEquals(stories(12), titles(activity));

        String cached = activity.getSharedPreferences("NewsPrefs", Context.MODE_PRIVATE)
                .getString("cached_articles", null);
        // The cache holds all twelve articles as a JSON array of Article, not only the first ten
        // shown.
        assertEquals(12, new Gson().fromJson(cached, Article[].class).length);
    }

    @Test
    public void tappingAnArticleOpensItsLinkInTheWebView() throws Exception {
        serve("/feed");
        feeds.put("/feed", rss("one.example", 3));
        NewsActivity activity = start();

        // The tap must start ArticleWebViewActivity with an Intent that makes the WebView load the
        // story's link.
        rows(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        ArticleWebViewActivity article = Robolectric.buildActivity(ArticleWebViewActivity.class, intent)
                .setup().get();
        WebView webView = article.findViewById(R.id.articleWebView);
        assertEquals("https://one.example/story3", shadowOf(webView).getLastLoadedUrl());
        article.findViewById(R.id.backButton).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void aFeedThatAnswersAnErrorLeavesRetryWhichFetchesAgain() throws Exception {
        // /feed has no body yet, so the server answers 500 and the expected toast reports no
        // articles.
        serve("/feed");
        NewsActivity activity = start();

        assertEquals("No articles found", ShadowToast.getTextOfLatestToast());
        View retry = activity.findViewById(R.id.retryButton);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, titles(activity).size());

        // Once the feed exists, retry fetches again, shows its one story and hides the button.
        feeds.put("/feed", rss("one.example", 0));
        retry.performClick();
        awaitFetch(activity);
        assertEquals(List.of("Story 0"), titles(activity));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aBrokenFeedIsFetchedAgainOffTheMainThread() throws Exception {
        serve("/flaky");
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch mainThreadFree = new CountDownLatch(1);
        // The more specific /flaky context takes precedence over the catch-all one that serve
        // created.
        server.createContext("/flaky", exchange -> {
            // The first answer is cut short; the retry is answered only while the main thread runs.
            int call = calls.incrementAndGet();
            boolean answer;
            try {
                // The first call answers at once; later calls wait up to 5 s for the latch, which
                // the test releases only after its looper loop ends, so a retry issued on the main
                // thread would leave the loop blocked and get a 500.
                answer = call == 1 || mainThreadFree.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                answer = false;
            }
            // The first body is an unclosed RSS fragment that cannot be parsed, which must trigger
            // a second request.
            byte[] bytes = (call == 1 ? "<rss><channel>" : rss("one.example", 0)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer ? 200 : 500, answer ? bytes.length : -1);
            if (answer) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // Built without an Intent; the feeds come only from the news.feeds property that serve
        // set.
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 20_000;
        // Keeps running the main looper until the second request arrives, then releases the
        // handler's latch.
        while (calls.get() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        mainThreadFree.countDown();
        awaitFetch(activity);
        assertEquals(List.of("Story 0"), titles(activity));
    }

    @Test
    public void offlineShowsNoInternetConnectionAndRetry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the activity must report no connection even though the feed is
        // being served.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        serve("/feed");
        feeds.put("/feed", rss("one.example", 0));
        NewsActivity activity = start();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retryButton).getVisibility());
        assertEquals(0, titles(activity).size());
    }

    @Test
    public void articleParsesItsDateFormatsAndAnswersNullOtherwise() throws Exception {
        // 13:00 at +0300 and 10:00 GMT are the same instant, so both zoned RFC 822 forms must give
        // one value.
        assertEquals(1704189600000L, article("Tue, 02 Jan 2024 13:00:00 +0300").getParsedDate().getTime());
        assertEquals(1704189600000L, article("Tue, 02 Jan 2024 10:00:00 GMT").getParsedDate().getTime());
        // A form without a zone is read in the default zone, which is matched here by parsing the
        // same time with a default-zone format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-02 10:00"),
                article("2024-01-02 10:00:00").getParsedDate());
        // Unparseable text and the empty string give null rather than throwing.
        assertNull(article("yesterday").getParsedDate());
        assertNull(article("").getParsedDate());
    }

    @Test
    public void isoDatesWithTheUtcMarkerAreReadAsUtcInAnyZone() throws Exception {
        // The default zone is saved here and restored in finally, so later tests keep their own
        // zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Nairobi"));
        try {
            // A trailing Z means UTC, so the value matches the 10:00 UTC instant above despite the
            // +0300 default zone.
            assertEquals(1704189600000L, article("2024-01-02T10:00:00Z").getParsedDate().getTime());
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            serve("/feed");
            // An ISO date one hour old must display as one hour ago; reading it as local time
            // would put it off by the zone's three hours.
            feeds.put("/feed", "<rss><channel><item><title>Story 0</title><link>https://one.example/0</link><pubDate>"
                    + iso.format(new Date(System.currentTimeMillis() - 3600_000L)) + "</pubDate></item></channel></rss>");
            View row = rows(start()).getChildAt(0);
            assertEquals("1 hr. ago", ((TextView) row.findViewById(R.id.articleTime)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static Article article(String pubDate) {
        // Builds an Article with a fixed title, link, null third argument and domain, so only
        // pubDate varies.
        return new Article("t", "https://one.example/a", null, "one.example", pubDate);
    }
}
