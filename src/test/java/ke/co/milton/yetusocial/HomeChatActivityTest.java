/*
 * Robolectric tests of the chat list, built by HomeChatActivity with no extras from a seeded chats
 * node holding four messages spread over yesterday and today. The expected list puts date-divider
 * rows between message rows in timestamp order and shows read receipts only on amina's own
 * messages. A confirmed long-press delete removes a message, and a divider whose day becomes empty
 * is dropped. An audio row keeps one MediaPlayer across rebinds. send adds messages through the
 * database and delete removes them; each helper idles and lays the list out again.
 */
package ke.co.milton.yetusocial;

import static ke.co.milton.yetusocial.CommentsTest.layout;
import static ke.co.milton.yetusocial.CommentsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat room as ProfileFragment opens it (no extras), signed in as amina. */
@RunWith(RobolectricTestRunner.class)
public class HomeChatActivityTest {

    /**
     * start sets it and lays it out at 1080 by 4000, so every row has a holder until a test lays
     * it out smaller.
     */
    private RecyclerView list;

    /** Yesterday's messages carry later keys than today's, so only the timestamps give the order. */
    @Before
    public void start() {
        // z1 and z2 are yesterday's messages but sort after a3 and a4, so a list ordered by key
        // would show today's messages first.
        TestSupport.seed("""
                {"chats": {
                  "z1": {"senderId": "brian", "message": "Hi", "timestamp": %d},
                  "z2": {"senderId": "amina", "fileType": "image", "fileUrl": "https://img.example/a.jpg", "timestamp": %d, "seen": true},
                  "a3": {"senderId": "amina", "fileType": "file", "fileUrl": "https://files.example/docs/plan.pdf", "timestamp": %d},
                  "a4": {"senderId": "brian", "message": "Bye", "timestamp": %d}}}
                """.formatted(at(1, 9), at(1, 10), at(0, 0), at(0, 1)), "amina", "amina@mail.example");
        list = Robolectric.buildActivity(HomeChatActivity.class).setup().get().findViewById(R.id.chatRecyclerView);
        TestSupport.idle();
        layout(list);
    }

    @Test
    public void showsMessagesByDayWithDividersAndOwnTicks() {
        // Six rows: the Yesterday divider, Hi, the image, the Today divider, the file, and Bye.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Yesterday", text(list, 0, R.id.textViewDateDivider));
        assertEquals("Hi", text(list, 1, R.id.textViewMessage));
        // brian's message carries no receipt.
        assertEquals(View.GONE, receipt(1).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imageViewMessage).getVisibility());
        // amina's image has seen true and shows the blue tick, while her unseen file at row 4
        // shows the single tick.
        assertEquals(R.drawable.bluetick, shadowOf(receipt(2).getDrawable()).getCreatedFromResId());
        assertEquals("Today", text(list, 3, R.id.textViewDateDivider));
        // The file row shows the last path segment of its URL after a Document label.
        assertEquals("Document: plan.pdf", text(list, 4, R.id.textViewFile));
        assertEquals(R.drawable.ic_single_tick, shadowOf(receipt(4).getDrawable()).getCreatedFromResId());
        assertEquals("Bye", text(list, 5, R.id.textViewMessage));
    }

    @Test
    public void confirmedDeleteRemovesMessageAndEmptyDayLosesItsDivider() {
        // Position 4 is the file a3; once it is deleted, Bye moves up to position 4.
        delete(4);
        assertNull(TestSupport.read("chats/a3"));
        assertEquals(3, ((Map<?, ?>) TestSupport.read("chats")).size());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Bye", text(list, 4, R.id.textViewMessage));

        // Deleting Bye as well leaves Today with no messages, so its divider goes and only
        // Yesterday's three rows remain.
        delete(4);
        assertNull(TestSupport.read("chats/a4"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Yesterday", text(list, 0, R.id.textViewDateDivider));
    }

    /**
     * New messages rebind the audio row without a new player; scrolled off and back (taken from
     * the view cache, not bound again), a single tap plays it once its source (3 s to prepare) is
     * ready, and the main thread is not held meanwhile.
     */
    @Test
    public void audioRowKeepsOnePlayerAndPlaysAfterScrollingBackWithoutHoldingTheMainThread() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created and sets each one to emulate a real player's handling of
        // calls made in the wrong state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // This source reports a 60-second length and takes 3 seconds to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://audio.example/v.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 3000));
        // a0 is at eight o'clock yesterday, the earliest time, so it lands at position 1 right
        // after the Yesterday divider.
        send("a0", Map.of("fileType", "audio", "fileUrl", "https://audio.example/v.mp3", "timestamp", at(1, 8)));
        // Players created so far; the two text messages that follow rebind rows but must not raise
        // this number.
        int made = players.size();
        send("a5", Map.of("message", "One", "timestamp", at(0, 2)));
        send("a6", Map.of("message", "Two", "timestamp", at(0, 3)));
        assertEquals(made, players.size());

        // Shrinking the list to 300 pixels high lets a scroll push the audio row off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // Scrolling by the bottom of row 1 moves it fully out, so no holder is reported for it;
        // scrolling back takes it from the view cache without binding it again.
        int dy = row(1).getBottom();
        list.scrollBy(0, dy);
        assertNull(list.findViewHolderForAdapterPosition(1));
        list.scrollBy(0, -dy);
        ImageView play = row(1).findViewById(R.id.buttonPlayAudio);
        long down = SystemClock.uptimeMillis();
        play.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        play.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 1, 1, 0));
        // After one second of looper time, less than 3 s may have passed since the tap, so the 3 s
        // preparation must not have been waited out on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(SystemClock.uptimeMillis() - down < 3000);
        // Three more seconds pass the preparation time, after which some player must be playing
        // and the button must show the pause icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(players.stream().anyMatch(MediaPlayer::isPlaying));
        assertEquals(R.drawable.ic_pause_audio, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /**
     * Every sent message is written as brian, so none of them gets a receipt.
     */
    private void send(String key, Map<String, Object> message) {
        Map<String, Object> fields = new HashMap<>(message);
        fields.put("senderId", "brian");
        FirebaseDatabase.getInstance().getReference().child("chats").child(key).setValue(fields);
        TestSupport.idle();
        layout(list);
    }

    /**
     * Long-presses the row and confirms with the dialog's positive button, then idles and lays out
     * again so the list reflects the removal.
     */
    private void delete(int position) {
        row(position).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        layout(list);
    }

    private View row(int position) {
        // Throws if the position has no holder at the current layout size.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ImageView receipt(int position) {
        return row(position).findViewById(R.id.textViewReadReceipt);
    }

    /** The time hour:00 of the day daysAgo days before today. */
    private static long at(int daysAgo, int hour) {
        // Only the day, hour and minute are set; seconds and milliseconds keep the current time's
        // values, and the day counts back from today in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }
}
