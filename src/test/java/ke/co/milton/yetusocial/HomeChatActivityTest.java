package ke.co.milton.yetusocial;

import static ke.co.milton.yetusocial.CommentsTest.layout;
import static ke.co.milton.yetusocial.CommentsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

/** The chat room as ProfileFragment opens it (no extras), signed in as amina. */
@RunWith(RobolectricTestRunner.class)
public class HomeChatActivityTest {

    private RecyclerView list;

    /** Yesterday's messages carry later keys than today's, so only the timestamps give the order. */
    @Before
    public void start() {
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
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Yesterday", text(list, 0, R.id.textViewDateDivider));
        assertEquals("Hi", text(list, 1, R.id.textViewMessage));
        assertEquals(View.GONE, receipt(1).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imageViewMessage).getVisibility());
        assertEquals(R.drawable.bluetick, shadowOf(receipt(2).getDrawable()).getCreatedFromResId());
        assertEquals("Today", text(list, 3, R.id.textViewDateDivider));
        assertEquals("Document: plan.pdf", text(list, 4, R.id.textViewFile));
        assertEquals(R.drawable.ic_single_tick, shadowOf(receipt(4).getDrawable()).getCreatedFromResId());
        assertEquals("Bye", text(list, 5, R.id.textViewMessage));
    }

    @Test
    public void confirmedDeleteRemovesMessageAndEmptyDayLosesItsDivider() {
        delete(4);
        assertNull(TestSupport.read("chats/a3"));
        assertEquals(3, ((Map<?, ?>) TestSupport.read("chats")).size());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Bye", text(list, 4, R.id.textViewMessage));

        delete(4);
        assertNull(TestSupport.read("chats/a4"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Yesterday", text(list, 0, R.id.textViewDateDivider));
    }

    private void delete(int position) {
        row(position).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        layout(list);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ImageView receipt(int position) {
        return row(position).findViewById(R.id.textViewReadReceipt);
    }

    /** The time hour:00 of the day daysAgo days before today. */
    private static long at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }
}
