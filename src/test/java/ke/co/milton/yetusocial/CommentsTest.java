/*
 * Robolectric tests for the comments screen of a post and the replies screen of a comment, run
 * against a seeded database with amina as the current user. Each test builds the activity with the
 * Intent extras it reads, lets pending work run through TestSupport.idle, lays out the
 * RecyclerView with layout so that holders exist, and reads row text with text. The assertions
 * check both what is shown and what is written back: comment and reply records, the post's comment
 * count and the owner's notification. HomeChatActivityTest reuses the static layout and text
 * helpers.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import ke.co.milton.yetusocial.Adapter.ReplyAdapter;

/** The comments screen of a post and the replies screen of a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void seed() {
        // c1 is newer than c2 although its key sorts first, so the order the list shows can only
        // come from commentedAt; p2 has no commentCount field, which the own-post test relies on.
        TestSupport.seed("""
                {"Users": {"amina": {"name": "Amina"}, "brian": {"name": "Brian"}, "chloe": {"name": "Chloe"}},
                 "posts": {"p1": {"postedBy": "brian", "commentCount": 2}, "p2": {"postedBy": "amina"}},
                 "Comments": {
                  "c1": {"postId": "p1", "commentBody": "Later", "commentedBy": "chloe", "commentedAt": 2000},
                  "c2": {"postId": "p1", "commentBody": "Earlier", "commentedBy": "brian", "commentedAt": 1000},
                  "c3": {"postId": "p2", "commentBody": "On p2", "commentedBy": "brian", "commentedAt": 1500,
                   "replies": {
                    "r1": {"replyId": "r1", "commentId": "c3", "replyText": "Mine", "repliedBy": "amina", "repliedAt": 1600},
                    "r2": {"replyId": "r2", "commentId": "c3", "replyText": "Theirs", "repliedBy": "brian", "repliedAt": 1700}}}}}
                """, "amina", "amina@mail.example");
    }

    @Test
    public void listsCommentsOldestFirstAndAddingOneCountsAndNotifiesOwner() {
        // The postedBy extra names the post owner, and that owner is the one expected to receive
        // the notification checked below.
        comments activity = Robolectric.buildActivity(comments.class,
                new Intent().putExtra("postId", "p1").putExtra("postedBy", "brian")).setup().get();
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.commentsRecyclerView);
        // Without a measure and layout pass the RecyclerView creates no holders, so
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Earlier", text(list, 0, R.id.commentText));
        assertEquals("Brian", text(list, 0, R.id.commentUserName));
        assertEquals("Later", text(list, 1, R.id.commentText));

        // Row 0 is c2, the older comment, so the tap must start RepliesActivity with c2 as its
        // commentId.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepliesActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("c2", replies.getStringExtra("commentId"));

        EditText box = activity.findViewById(R.id.commentEditText);
        View post = activity.findViewById(R.id.postCommentButton);
        // A body of spaces only is rejected: a toast appears and the Comments node still holds
        // exactly the three seeded entries.
        box.setText("  ");
        post.performClick();
        TestSupport.idle();
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((Map<?, ?>) TestSupport.read("Comments")).size());

        box.setText("Nice work");
        post.performClick();
        TestSupport.idle();
        // The new comment gets a generated key, so the test finds it by its body instead.
        Map<?, ?> added = (Map<?, ?>) ((Map<?, ?>) TestSupport.read("Comments")).values().stream()
                .filter(c -> "Nice work".equals(((Map<?, ?>) c).get("commentBody"))).findFirst().get();
        assertEquals("p1", added.get("postId"));
        assertEquals("amina", added.get("commentedBy"));
        // commentedAt must come from the current time, which is later than the seeded 2000.
        assertTrue((Long) added.get("commentedAt") > 2000);
        // The count goes from the seeded 2 to 3.
        assertEquals(3L, TestSupport.read("posts/p1/commentCount"));
        // The owner brian gets exactly one notification, of type comment, sent by amina for p1.
        Map<?, ?> notes = (Map<?, ?>) TestSupport.read("notification/brian");
        assertEquals(1, notes.size());
        Map<?, ?> note = (Map<?, ?>) notes.values().iterator().next();
        assertEquals("comment", note.get("type"));
        assertEquals("amina", note.get("notificationBy"));
        assertEquals("p1", note.get("postId"));
        // Laying out again binds the row that the listener added; it lands last because its time
        // is the newest.
        layout(list);
        assertEquals("Nice work", text(list, 2, R.id.commentText));
    }

    @Test
    public void commentOnOwnPostStartsCountAndNotifiesNobody() {
        // amina comments on her own post p2: the missing commentCount starts at 1, and no
        // notification node is created at all.
        comments activity = Robolectric.buildActivity(comments.class,
                new Intent().putExtra("postId", "p2").putExtra("postedBy", "amina")).setup().get();
        ((EditText) activity.findViewById(R.id.commentEditText)).setText("My own");
        activity.findViewById(R.id.postCommentButton).performClick();
        TestSupport.idle();
        assertEquals(1L, TestSupport.read("posts/p2/commentCount"));
        assertNull(TestSupport.read("notification"));
    }

    @Test
    public void postedReplyShowsAndMissingAdIsHidden() {
        RepliesActivity activity = startReplies();
        // No ad has loaded, so the native ad layout is expected to stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_layout).getVisibility());
        EditText box = activity.findViewById(R.id.replyEditText);
        View post = activity.findViewById(R.id.postReplyButton);
        // Posting with the box untouched counts as empty: a toast appears and c3 keeps its two
        // replies.
        post.performClick();
        TestSupport.idle();
        assertEquals("Please write a reply", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((Map<?, ?>) TestSupport.read("Comments/c3/replies")).size());

        box.setText("Thanks");
        post.performClick();
        TestSupport.idle();
        Map<?, ?> replies = (Map<?, ?>) TestSupport.read("Comments/c3/replies");
        assertEquals(3, replies.size());
        // The new reply is the one key that is neither r1 nor r2, and its replyId field must equal
        // that key.
        String key = replies.keySet().stream().filter(k -> !k.equals("r1") && !k.equals("r2")).findFirst().get().toString();
        Map<?, ?> reply = (Map<?, ?>) replies.get(key);
        assertEquals(key, reply.get("replyId"));
        assertEquals("c3", reply.get("commentId"));
        assertEquals("amina", reply.get("repliedBy"));
        assertEquals("Thanks", reply.get("replyText"));
        RecyclerView list = activity.findViewById(R.id.repliesRecyclerView);
        layout(list);
        // Rows: Mine, Theirs, banner ad, Thanks.
        assertEquals("Thanks", text(list, 3, R.id.replyText));
    }

    @Test
    public void ownReplyIsDeletedAfterConfirmationAndOthersOfferNoDelete() {
        RepliesActivity activity = startReplies();
        RecyclerView list = activity.findViewById(R.id.repliesRecyclerView);
        layout(list);
        // Row 1 is brian's reply; a long click on it is not consumed and opens no dialog.
        assertEquals("Theirs", text(list, 1, R.id.replyText));
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        assertNull(ShadowDialog.getLatestDialog());

        // Row 0 is amina's own reply; the long click is consumed, and confirming the dialog
        // removes r1 from the database while r2 stays.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertNull(TestSupport.read("Comments/c3/replies/r1"));
        assertEquals("Theirs", ((Map<?, ?>) TestSupport.read("Comments/c3/replies/r2")).get("replyText"));
        layout(list);
        // After the deletion the adapter counts a single row, with no banner row left.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Theirs", text(list, 0, R.id.replyText));
    }

    /**
     * A holder rebound, before its author lookup returns, to a reply whose author's account is
     * gone: the earlier reply's author is not written into it.
     */
    @Test
    public void lateAuthorLookupSkipsARowThatShowsAnotherReply() {
        // With brian's user record removed, the lookup of his name finds nothing.
        FirebaseDatabase.getInstance().getReference().child("Users/brian").removeValue();
        RecyclerView list = startReplies().findViewById(R.id.repliesRecyclerView);
        ReplyAdapter adapter = (ReplyAdapter) list.getAdapter();
        // The holder is created and bound by hand, first to position 0 (amina's reply) and then to
        // position 1 (brian's reply) before either lookup can return.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Only now do the pending lookups complete; amina's name must not land in the holder that
        // now shows brian's reply, and brian's missing record leaves the name empty.
        TestSupport.idle();
        assertEquals("Theirs", ((TextView) holder.itemView.findViewById(R.id.replyText)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.replyUserName)).getText().toString());
    }

    /** Opens the replies of c3 with the Intent CommentAdapter builds. */
    private static RepliesActivity startReplies() {
        // Idling after setup lets the replies listener deliver before the caller inspects rows.
        RepliesActivity activity = Robolectric.buildActivity(RepliesActivity.class,
                new Intent().putExtra("commentId", "c3")).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 4000 pixels so the RecyclerView creates and
     * binds holders for the positions that fit; rows beyond that height get no holder.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static String text(RecyclerView list, int position, int id) {
        // Throws a NullPointerException when the position has no laid-out holder, so callers must
        // call layout first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
