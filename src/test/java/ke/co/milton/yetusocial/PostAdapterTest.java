/*
 * Runs post rows in HashtagActivity under Robolectric, over a database seeded before each test
 * with three users and four posts and signed in as amina. Each test starts the screen with a
 * hashtag extra, then lays the list out so every row is bound. It then taps a row's views and
 * checks the Intents started, the toasts, the dialogs and the values read back from the database.
 * The helpers at the bottom start the screen, force layout, bind a row's DashboardBinding, find a
 * link span by its text, confirm the latest dialog and write database paths.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import ke.co.milton.yetusocial.databinding.DashboardBinding;

/** Post rows (PostAdapter) on HashtagActivity, started with the Intent a row's hashtag builds. */
@RunWith(RobolectricTestRunner.class)
public class PostAdapterTest {

    @Before
    public void seed() {
        // p1, p2 and p3 carry #YetuTech and p1 and p4 carry #Launch. postedAt sets the
        // newest-first order. Only brian has a country, counts and profileViews, which later tests
        // read back.
        TestSupport.seed("""
                {"Users": {
                  "amina": {"name": "Amina Otieno", "email": "amina@mail.example", "profession": "Developer"},
                  "brian": {"name": "Brian Kamau", "email": "admin.one@mail.example", "profession": "Photographer",
                            "country": "Kenya", "followerCount": 1, "followingCount": 3, "profileViews": 12},
                  "chloe": {"name": "Chloe Wanjiru", "email": "chloe@mail.example", "profession": "Teacher"}},
                 "posts": {
                  "p1": {"postedBy": "amina", "postedAt": 3000, "postLike": 2, "commentCount": 5, "postShare": 1,
                         "postDescription": "Launch day https://blog.example/launch #YetuTech #Launch",
                         "postImages": ["https://img.example/1.jpg", "https://img.example/2.jpg"], "likes": {"chloe": true}},
                  "p2": {"postedBy": "brian", "postedAt": 2000, "postDescription": "Golden hour #YetuTech"},
                  "p3": {"postedBy": "chloe", "postedAt": 1000, "postDescription": "Class trip #YetuTech"},
                  "p4": {"postedBy": "chloe", "postedAt": 4000, "postDescription": "#Launch party"}}}
                """, "amina", "amina@mail.example");
    }

    @Test
    public void rowShowsAuthorTextImagesCountsBadgeAndHiddenAdSlot() {
        Activity activity = hashtag("YetuTech");
        RecyclerView list = layout(activity);
        assertEquals(4, list.getAdapter().getItemCount()); // p1, p2, ad, p3: newest first

        DashboardBinding row = row(list, 0);
        assertEquals("Amina Otieno", row.userName.getText().toString());
        assertEquals("Developer", row.about.getText().toString());
        assertEquals("2", row.like.getText().toString());
        assertEquals("5", row.comment.getText().toString());
        assertEquals(View.GONE, row.verifiedBadge.getVisibility());
        // span() finds the ClickableSpan that covers exactly the URL text. Clicking it has to
        // start Weblinks with the link in the "url" extra.
        span(row.postDescription, "https://blog.example/launch").onClick(row.postDescription);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Weblinks.class.getName(), web.getComponent().getClassName());
        assertEquals("https://blog.example/launch", web.getStringExtra("url"));

        assertEquals(2, row.postImg.getAdapter().getItemCount());
        // Tapping an image in p1's image strip opens the comments screen, keyed by the post id and
        // the post's author.
        row.postImg.getChildAt(1).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ke.co.milton.yetusocial.comments.class.getName(), comments.getComponent().getClassName());
        assertEquals("p1", comments.getStringExtra("postId"));
        assertEquals("amina", comments.getStringExtra("postedBy"));

        assertEquals("Brian Kamau", row(list, 1).userName.getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).verifiedBadge.getVisibility()); // admin e-mail
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.native_ad_view).getVisibility()); // no ad fills
        assertEquals("Class trip #YetuTech", row(list, 3).postDescription.getText().toString());
        row.comment.performClick();
        TestSupport.idle();
        // The seed has no postViews for p1, so 1 means the comment tap created the counter and
        // raised it once.
        assertEquals(1L, TestSupport.read("posts/p1/postViews")); // opening the comments counts a view
    }

    @Test
    public void hashtagInDescriptionOpensHashtagActivityWithItsPosts() {
        Activity activity = hashtag("YetuTech");
        DashboardBinding row = row(layout(activity), 0);
        span(row.postDescription, "#Launch").onClick(row.postDescription);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HashtagActivity.class.getName(), intent.getComponent().getClassName());
        // Feeding the built Intent into a new HashtagActivity shows that the "hashtag" extra alone
        // is enough to fill the screen.
        Activity launch = Robolectric.buildActivity(HashtagActivity.class, intent).setup().get();
        RecyclerView list = layout(launch);
        assertEquals("#Launch", ((TextView) launch.findViewById(R.id.hashtagTitle)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount()); // p4, p1, ad
        assertEquals("#Launch party", row(list, 0).postDescription.getText().toString());
        // In both lists the ad slot sits at position 2, right after the first two posts.
        assertTrue(row(list, 1).postDescription.getText().toString().startsWith("Launch day"));
    }

    @Test
    public void htmlLinkIsClickableOnItsOwnText() {
        // Replacing p3's text with an HTML anchor lets the test check links on text that already
        // carries markup.
        write("posts/p3/postDescription", "<a href=\"https://blog.example/notes\">Notes</a> from the launch party and the team #YetuTech");
        Activity activity = hashtag("YetuTech");
        TextView description = row(layout(activity), 3).postDescription;
        Spanned text = (Spanned) description.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Every clickable span, the one from the HTML and the row's own, must cover only the
        // anchor text "Notes".
        for (ClickableSpan link : links) {
            assertEquals("Notes", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        links[links.length - 1].onClick(description); // the row's own link, after the one the HTML carries
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Weblinks.class.getName(), web.getComponent().getClassName());
        assertEquals("https://blog.example/notes", web.getStringExtra("url"));
    }

    @Test
    public void likeRaisesStoredCountAndNotifiesOwnerSecondTapTakesItBack() {
        RecyclerView list = layout(hashtag("YetuTech"));
        row(list, 1).like.performClick(); // brian's p2
        TestSupport.idle();
        // p2 had no postLike in the seed, so one tap takes it from 0 to 1 and records amina under
        // likes.
        assertEquals(1L, TestSupport.read("posts/p2/postLike"));
        assertEquals(true, TestSupport.read("posts/p2/likes/amina"));
        Map<?, ?> notifications = (Map<?, ?>) TestSupport.read("notification/brian");
        assertEquals(1, notifications.size());
        Map<?, ?> like = (Map<?, ?>) notifications.values().iterator().next();
        assertEquals("like", like.get("type"));
        assertEquals("amina", like.get("notificationBy"));
        assertEquals("p2", like.get("postId"));
        // Laying the list out again rebinds the row, so the label shows the updated count.
        assertEquals("1", row(layout(list), 1).like.getText().toString());

        row(list, 1).like.performClick();
        TestSupport.idle();
        assertEquals(0L, TestSupport.read("posts/p2/postLike"));
        assertNull(TestSupport.read("posts/p2/likes/amina"));
        // Unliking lowers the count and removes amina's like. It adds no second notification and
        // keeps the first one.
        assertEquals(1, ((Map<?, ?>) TestSupport.read("notification/brian")).size());

        // The row is bound before the database write, so its post still holds the old count.
        DashboardBinding row = row(layout(list), 1);
        write("posts/p2/postLike", 3); // others' likes, not yet in the row's post
        row.like.performClick();
        TestSupport.idle();
        // Stored 3 plus 1 gives 4. The like builds on the value in the database, not on the row's
        // stale 0.
        assertEquals(4L, TestSupport.read("posts/p2/postLike"));
    }

    @Test
    public void recycledRowFollowsOnlyItsNewPostsAuthor() {
        RecyclerView list = layout(hashtag("YetuTech"));
        write("posts/p3/postedAt", 9000); // p3 moves first: amina's row now shows chloe's p3
        // Re-laying out rebinds the rows in their new order, so row 0's holder now shows p3 and
        // row 1 shows p1.
        layout(list);
        write("Users/amina/name", "Amina O.");
        TestSupport.idle();
        assertEquals("Chloe Wanjiru", row(list, 0).userName.getText().toString());
        // After the rename, only the row that now shows amina's post updates. The recycled row
        // keeps chloe's name.
        assertEquals("Amina O.", row(list, 1).userName.getText().toString());
    }

    @Test
    public void videoPlayersAreReleasedWhenTheirRowShowsAnotherPostAndWhenTheListCloses() throws Exception {
        // Both videos are written before the screen starts, so rows 0 and 1 each build a player
        // when first bound.
        write("posts/p1/postVideo", "https://video.example/1.mp4");
        write("posts/p2/postVideo", "https://video.example/2.mp4");
        ActivityController<HashtagActivity> screen = screen("YetuTech");
        RecyclerView list = layout(screen.get());
        ExoPlayer first = (ExoPlayer) row(list, 0).postVideo.getPlayer();
        write("posts/p1/postVideo", null); // row 0 shows p1's images now
        // The re-layout rebinds row 0 without a video. Row 1's player is read afterwards, so it is
        // the one still in use.
        ExoPlayer second = (ExoPlayer) row(layout(list), 1).postVideo.getPlayer();
        list.smoothScrollBy(0, 1);
        list.stopScroll(); // scrolling stops: the videos of the rows in view start
        assertFalse(first.getPlayWhenReady());
        // Rebinding row 0 to a post with no video has to stop and release its old player.
        assertTrue(released(first));
        screen.destroy();
        // Destroying the screen releases the players that are still in use.
        assertTrue(released(second));
    }

    @Test
    public void ownerDeletesAfterConfirmingStrangerIsRefused() {
        RecyclerView list = layout(hashtag("YetuTech"));
        row(list, 3).delete.performClick(); // chloe's p3
        confirm();
        // chloe owns p3 and the signed-in user is amina, so after confirming she gets a refusal
        // toast and the post stays.
        assertEquals("You do not have permission to delete this post", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestSupport.read("posts/p3"));

        row(list, 0).delete.performClick(); // own p1
        confirm();
        assertEquals("Post deleted successfully", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.read("posts/p1"));
        // Once p1 is gone, the list rebinds and p2 moves up to row 0.
        assertEquals("Golden hour #YetuTech", row(layout(list), 0).postDescription.getText().toString());
    }

    @Test
    public void shareNeedsAnAppThenRaisesPostShareAndCopyLinkCopies() throws Exception {
        Activity activity = hashtag("YetuTech");
        RecyclerView list = layout(activity);
        row(list, 0).share.performClick();
        TestSupport.idle();
        // With no app to take the share, only a toast appears and p1's seeded share count of 1
        // stays as it was.
        assertEquals("No sharing apps available", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, TestSupport.read("posts/p1/postShare"));

        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName sender = new ComponentName("org.example.chat", "org.example.chat.Send");
        pm.addActivityIfNotPresent(sender);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(sender, filter);
        row(list, 0).share.performClick();
        TestSupport.idle();
        // With an app available, the share raises the count from 1 to 2 and marks amina under
        // shares/.
        assertEquals(2L, TestSupport.read("posts/p1/postShare"));
        assertEquals(true, TestSupport.read("posts/p1/shares/amina"));
        assertEquals("2", row(list, 0).share.getText().toString());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's first extra Intent leads to CopyLinkActivity. Starting it copies the share
        // text, shows a toast and finishes at once.
        Intent copy = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Activity copier = Robolectric.buildActivity(CopyLinkActivity.class, copy).setup().get();
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        assertTrue(copier.isFinishing());
        String copied = ((ClipboardManager) copier.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("Amina Otieno has shared this post: \"Launch day"));
    }

    @Test
    public void tappingAuthorOpensFriendShowingTheUser() {
        Activity activity = hashtag("YetuTech");
        row(layout(activity), 1).userName.performClick();
        TestSupport.idle();
        // The seed gave brian 12 profile views. Tapping his name adds one before Friend opens.
        assertEquals(13L, TestSupport.read("Users/brian/profileViews"));

        // Friend is started with the Intent the tap produced, so it shows the fields read from
        // brian's record.
        Activity friend = Robolectric.buildActivity(Friend.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        assertEquals("Brian Kamau", text(friend, R.id.name));
        assertEquals("Photographer", text(friend, R.id.profession));
        assertEquals("Kenya", text(friend, R.id.country));
        assertEquals("1 followers", text(friend, R.id.followers));
        assertEquals("3 following", text(friend, R.id.following));
    }

    /** Starts HashtagActivity with the Intent a row's hashtag builds. */
    private static Activity hashtag(String tag) {
        return screen(tag).get();
    }

    private static ActivityController<HashtagActivity> screen(String tag) {
        // setup() runs the activity through create, start and resume, so its list is attached and
        // ready to lay out.
        return Robolectric.buildActivity(HashtagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HashtagActivity.class).putExtra("hashtag", tag)).setup();
    }

    /** Runs the looper and lays the rows out, so each post is bound. */
    private static RecyclerView layout(Activity activity) {
        return layout((RecyclerView) activity.findViewById(R.id.hashtagPosts));
    }

    private static RecyclerView layout(RecyclerView list) {
        // Idling first delivers pending database callbacks, so the adapter holds the newest data
        // before measuring.
        TestSupport.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // The list is 20000 px tall, so every row gets a view holder and
        // findViewHolderForAdapterPosition never misses one.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A released player's playback thread ends. */
    private static boolean released(ExoPlayer player) throws InterruptedException {
        Thread playback = player.getPlaybackLooper().getThread();
        // The join waits at most 5 s. A thread still alive after that counts as not released.
        playback.join(5000);
        return !playback.isAlive();
    }

    private static void write(String path, Object value) {
        // Writes go straight to the database. Callers then idle or lay out again before reading
        // the rows.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    private static DashboardBinding row(RecyclerView list, int position) {
        // Binds to the holder's existing views. A position with no laid-out holder fails here.
        return DashboardBinding.bind(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static ClickableSpan span(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // The span's text must match in full, so "#Launch" does not match a longer tag or URL.
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                return span;
            }
        }
        // Failing loudly names the missing link text instead of handing back null.
        throw new AssertionError("no link on " + text);
    }

    private static void confirm() {
        // Clicks the positive button of the newest dialog, then idles so the database work it
        // starts completes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
