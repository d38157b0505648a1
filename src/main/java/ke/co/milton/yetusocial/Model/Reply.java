/*
 * Data holder for one reply, filled by Firebase through its no-argument constructor and getter and
 * setter pairs.
 */
package ke.co.milton.yetusocial.Model;

/**
 * A reply under Comments/<commentId>/replies/<replyId>.
 */
public class Reply {

    /**
     * Shown in the getters and setters only; whether the stored node carries it is up to whoever
     * writes replies.
     */
    private String replyId;
    private String commentId;
    private String replyText;
    private String repliedBy;
    /**
     * A long time value, 0 when missing from the database.
     */
    private long repliedAt;

    /**
     * Needed by Firebase, which creates the object before setting its fields.
     */
    public Reply() {
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getRepliedBy() {
        return repliedBy;
    }

    public void setRepliedBy(String repliedBy) {
        this.repliedBy = repliedBy;
    }

    public long getRepliedAt() {
        return repliedAt;
    }

    public void setRepliedAt(long repliedAt) {
        this.repliedAt = repliedAt;
    }
}
