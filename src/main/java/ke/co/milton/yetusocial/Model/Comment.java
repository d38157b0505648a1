/*
 * Data holder that Firebase fills through its no-argument constructor and getter and setter pairs
 * when a comment snapshot is read.
 */
package ke.co.milton.yetusocial.Model;

/**
 * A comment under Comments/<commentId>. commentId is not stored in the comment: readers fill it
 * from the database key.
 */
public class Comment {

    private String commentId;
    /**
     * Links the comment to the post it belongs to.
     */
    private String postId;
    private String commentBody;
    /**
     * The key of the author's node under Users, as CommentAdapter uses it.
     */
    private String commentedBy;
    /**
     * Milliseconds since the epoch, the unit TimeAgo.using expects.
     */
    private long commentedAt;

    /**
     * Needed by Firebase, which creates the object before setting its fields.
     */
    public Comment() {
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCommentBody() {
        return commentBody;
    }

    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }

    public String getCommentedBy() {
        return commentedBy;
    }

    public void setCommentedBy(String commentedBy) {
        this.commentedBy = commentedBy;
    }

    public long getCommentedAt() {
        return commentedAt;
    }

    public void setCommentedAt(long commentedAt) {
        this.commentedAt = commentedAt;
    }
}
