/*
 * Drives the profile that MainActivity shows first, signed in as amina, over seeded users and
 * posts. The posts are placed relative to NOW so that some fall inside the last 30 days and one
 * falls outside. start() seeds the data, launches the activity and idles, and every test calls it
 * first. The tests check the summary figures, the daily table, the per-post rates, the follower
 * list, the profile-view count, the photo upload path and the buttons that open other screens.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The profile as MainActivity shows it first: figures, rows, followers, photos and buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h760dp")
public class ProfileFragmentTest {
    /**
     * NOW is fixed when the class loads, so the seeded times and the expected date label share one
     * clock.
     */
    private static final long NOW = System.currentTimeMillis();
    private static final long DAY = 86_400_000L;

    private Activity activity;

    private void start() {
        TestSupport.seed("""
                {"Users": {
                  "amina": {"name": "Amina", "profession": "Developer", "country": "Uganda",
                    "profileViews": 9, "followers": {"brian": {"followingBy": "brian", "followingAt": 1}}},
                  "brian": {"name": "Brian Kamau"}},
                 "posts": {
                  "a1": {"postedBy": "amina", "postDescription": "Hi", "postedAt": %d, "postLike": 3, "commentCount": 2,
                    "postShare": 1, "postViews": 20, "videoViews": 1},
                  "a2": {"postedBy": "amina", "postDescription": "Run", "postedAt": %d, "postLike": 1,
                    "postShare": 1, "postViews": 10},
                  "old": {"postedBy": "amina", "postedAt": %d, "postLike": 50, "commentCount": 50,
                    "postShare": 50, "postViews": 500, "videoViews": 50},
                  "b1": {"postedBy": "brian", "postedAt": %d, "postLike": 7, "postViews": 70}}}
                """.formatted(NOW - 3_600_000L, NOW - 3 * DAY, NOW - 40 * DAY, NOW - 3_600_000L),
                "amina", "amina@mail.example");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers the seeded data and the profile-view write before the assertions run.
        TestSupport.idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    @Test
    public void showsTheLast30DaysOfTheSignedInUsersPostsAndCountsTheView() {
        start();

        assertEquals("Amina", text(R.id.UserName));
        // Only a1 and a2: the 40-day-old post and brian's post stay out of every figure.
        assertEquals("2", text(R.id.totalPosts));
        // Likes 3 + 1 = 4, comments 2 + 0 = 2, shares 1 + 1 = 2 and post views 20 + 10 = 30, all
        // from a1 and a2 alone.
        assertEquals("4", text(R.id.totalLikes));
        assertEquals("2", text(R.id.totalComments));
        assertEquals("2", text(R.id.totalShares));
        assertEquals("1", text(R.id.totalVideoViews));
        assertEquals("2", text(R.id.thirtyDayPosts));
        assertEquals("4", text(R.id.thirtyDayLikes));
        assertEquals("30", text(R.id.thirtyDayViews));
        // Total views = video views 1 + the 9 profile views seen when the posts arrived;
        // (4 * 0.5 + 2 * 0.3 + 2 * 0.2) / 10 = 0.3, (1 - e^-0.6) * 100 = 45.1%.
        assertEquals("10", text(R.id.totalViews));
        assertEquals("45.1%", text(R.id.engagementRate));

        // The daily table: its header, then one row per day, newest first.
        ViewGroup table = activity.findViewById(R.id.performanceTable);
        // Three children means the header plus one row for each of the two days that have posts.
        assertEquals(3, table.getChildCount());
        List<String> newest = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            newest.add(((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(i)).getText().toString());
        }
        String day = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(NOW - 3_600_000L));
        // The newest row carries a1's day and its figures in order: 1 post, 3 likes, 2 comments, 1
        // share, 20 views and 1 video view.
        assertEquals(List.of(day, "1", "3", "2", "1", "20", "1"), newest);

        // One performance row per post, rated (likes + comments + shares) * 100 / views.
        ViewGroup rows = activity.findViewById(R.id.postPerformanceRecycler);
        List<String> rates = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rates.add(text(rows.getChildAt(i), R.id.engagement_rate));
        }
        rates.sort(null);
        // a1 gives (3+2+1)*100/20 = 30.0% and a2 gives (1+0+1)*100/10 = 20.0%. Sorting removes any
        // dependence on row order.
        assertEquals(List.of("20.0%", "30.0%"), rates);

        // The follower's name is looked up under Users/<followingBy>.
        ViewGroup friends = activity.findViewById(R.id.friendRecyclerView);
        assertEquals(1, friends.getChildCount());
        assertEquals("Brian Kamau", text(friends.getChildAt(0), R.id.friend));

        // The seeded 9 becomes 10 because opening the profile counts a view.
        assertEquals(10L, TestSupport.read("Users/amina/profileViews"));
        assertEquals("10", text(R.id.totalProfileViews));
    }

    @Test
    public void aPickedPhotoIsStoredWrittenToTheUserAndShown() throws Exception {
        start();
        File dir = Files.createTempDirectory("storage").toFile();
        // Storage writes go under this temporary directory, so the stored file can be read back
        // from disk.
        System.setProperty("firebase.storage.dir", dir.getPath());
        // What a picker hands back: a content:// Uri, read through the ContentResolver (a 48 px PNG).
        byte[] png = Files.readAllBytes(Path.of("src/main/res/drawable/bluetick.png"));
        Uri picked = Uri.parse("content://media.example/picked.png");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));

        // The cover's and the profile photo's buttons each pick for their own field and view.
        int[] buttons = {R.id.changeCoverPhoto, R.id.verifiedAccount};
        int[] views = {R.id.coverPhoto, R.id.profile_image};
        String[] fields = {"coverPhoto", "profilePhoto"};
        String[] folders = {"cover_photo", "profile_image"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // Returns the picked Uri as the picker's result, which triggers the upload and the
            // database write.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            TestSupport.idle();

            File stored = new File(dir, folders[i] + "/amina");
            assertArrayEquals(png, Files.readAllBytes(stored.toPath()));
            // The user's field must hold the file Uri of the stored copy.
            assertEquals(Uri.fromFile(stored).toString(), TestSupport.read("Users/amina/" + fields[i]));
            // Picasso loads the stored copy on its own threads; the placeholder is 96 px wide.
            ImageView shown = activity.findViewById(views[i]);
            long deadline = System.currentTimeMillis() + 10_000;
            // Polls for up to 10 s, moving the main looper forward 100 ms each turn, until the
            // shown bitmap is 48 px wide.
            while (width(shown) != 48 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(48, width(shown));
        }
    }

    private static int width(ImageView view) {
        // Anything other than a BitmapDrawable, including no drawable at all, counts as width 0
        // and keeps the loop waiting.
        return view.getDrawable() instanceof BitmapDrawable shown ? shown.getBitmap().getWidth() : 0;
    }

    @Test
    public void theButtonsOpenWorkingScreens() {
        start();

        activity.findViewById(R.id.money).performClick();
        Intent toServices = shadowOf(activity).getNextStartedActivity();
        Activity services = Robolectric.buildActivity(money.class, toServices).setup().get();
        services.findViewById(R.id.btn_back).performClick();
        // The back button on the money screen finishes that screen.
        assertTrue(services.isFinishing());

        activity.findViewById(R.id.settings).performClick();
        Intent toSettings = shadowOf(activity).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(settings.class, toSettings).setup().get();
        // Building the settings screen from the started Intent shows that it opens with its terms
        // text.
        assertEquals("Terms and conditions", text(screen.findViewById(android.R.id.content), R.id.terms));

        activity.findViewById(R.id.btnUpdateProfile).performClick();
        assertEquals(Updated.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.addFriend).performClick();
        assertEquals(HomeChatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
