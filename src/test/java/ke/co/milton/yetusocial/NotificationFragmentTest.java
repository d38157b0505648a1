/*
 * Robolectric tests of the notification list that MainActivity's notifications button opens, over
 * a seeded tree where amina has three notifications and brian has one. Rows are expected in
 * descending notificationAt order regardless of key order, each showing the sender's name from
 * Users before a text chosen by type. A tap writes checkOpen on that notification and starts
 * comments for a like, or Friend with the sender's id for a follow. Only opened rows have a white
 * background.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Alerts button's NOTIFICATION tab: amina's notifications, newest first, and their taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h760dp")
public class NotificationFragmentTest {
    private MainActivity activity;
    private RecyclerView rows;

    @Before
    public void openNotifications() {
        // Key order (n1, n2, n3) is neither time order nor its reverse; brian's n4 is not amina's.
        TestSupport.seed("""
                {"Users": {"amina": {"name": "Amina"}, "brian": {"name": "Brian"}, "chloe": {"name": "Chloe"}},
                 "notification": {
                  "amina": {
                   "n1": {"notificationBy": "brian", "type": "like", "postId": "p1", "postedBy": "amina", "notificationAt": 1000},
                   "n2": {"notificationBy": "chloe", "type": "follow", "postedBy": "amina", "notificationAt": 3000},
                   "n3": {"notificationBy": "chloe", "type": "comment", "postId": "p1", "postedBy": "amina", "notificationAt": 2000}},
                  "brian": {"n4": {"notificationBy": "amina", "type": "like", "postId": "p9", "postedBy": "brian", "notificationAt": 4000}}}}
                """, "amina", "amina@mail.example");
        // setupActivity takes MainActivity to the resumed state; the button click then shows the
        // notification tab.
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.notificationsButton).performClick();
        TestSupport.idle();
        rows = activity.findViewById(R.id.notificationRV);
    }

    @Test
    public void showsTheSendersNamesNewestFirst() {
        List<String> texts = new ArrayList<>();
        // Only amina's three notifications appear; brian's n4 is absent even though it is the
        // newest overall.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.notification)).getText().toString());
        }
        // Times 3000, 2000 and 1000 put n2, n3 and n1 in that order.
        assertEquals(List.of("Chloe Started following you", "Chloe Commented on your post",
                "Brian Liked your post"), texts);
    }

    @Test
    public void tappingALikeMarksItOpenAndOpensItsCommentsAndAFollowOpensTheSender() {
        // Child 2 is n1, the oldest, a like on p1; its tap sets checkOpen to true on that record.
        rows.getChildAt(2).findViewById(R.id.openNotification).performClick();
        TestSupport.idle();
        assertEquals(true, TestSupport.read("notification/amina/n1/checkOpen"));
        // The comments screen receives the post id and its owner from the notification.
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(comments.class.getName(), post.getComponent().getClassName());
        assertEquals("p1", post.getStringExtra("postId"));
        assertEquals("amina", post.getStringExtra("postedBy"));

        // Child 0 is n2, chloe's follow, which opens her profile.
        rows.getChildAt(0).findViewById(R.id.openNotification).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Friend.class.getName(), profile.getComponent().getClassName());
        assertEquals("chloe", profile.getStringExtra("userId"));
    }

    /** The tapped row's holder is reused for a newer, unopened notification: only the opened one is white. */
    @Test
    public void aNewNotificationAfterATapShowsUnopenedOnesUnread() {
        // Opens n2, which is the top row at this point.
        rows.getChildAt(0).findViewById(R.id.openNotification).performClick();
        TestSupport.idle();
        // n5, at 5000, is newer than all the others, so it takes the top row and the opened n2
        // moves to the second.
        FirebaseDatabase.getInstance().getReference().child("notification/amina/n5").setValue(Map.of(
                "notificationBy", "brian", "type", "follow", "postedBy", "amina", "notificationAt", 5000L));
        TestSupport.idle();
        List<Boolean> white = new ArrayList<>();
        // Only the second row, the opened n2, may be white; n5 in the reused holder and the
        // unopened n3 and n1 must not be.
        for (int i = 0; i < rows.getChildCount(); i++) {
            white.add(((ColorDrawable) rows.getChildAt(i).findViewById(R.id.openNotification).getBackground())
                    .getColor() == Color.WHITE);
        }
        assertEquals(List.of(false, true, false, false), white);
    }
}
