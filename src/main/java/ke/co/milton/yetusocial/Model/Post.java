/*
 * Data holder that Firebase fills from a post snapshot through its no-argument constructor and
 * getter and setter pairs. Fields that are missing in the database stay null, and missing counters
 * stay 0.
 */
package ke.co.milton.yetusocial.Model;

import java.util.List;

/**
 * A post under posts/<postId>. postId is not stored in the post: readers fill it from the
 * database key.
 */
public class Post {

    private String postId;
    private String postedBy;
    /**
     * Compared as a long when posts are sorted, so larger values count as newer.
     */
    private long postedAt;
    /**
     * Can be null; HashtagActivity checks that before searching it for a tag.
     */
    private String postDescription;
    /**
     * Image URLs for the post; null when the post has none stored.
     */
    private List<String> postImages;
    private String postVideo;
    /**
     * Counters default to 0 when the field is missing from the database.
     */
    private int postLike;
    private int commentCount;
    private int postShare;
    private int postViews;
    private int videoViews;

    /**
     * Needed by Firebase, which creates the object before setting its fields.
     */
    public Post() {
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public long getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(long postedAt) {
        this.postedAt = postedAt;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public List<String> getPostImages() {
        return postImages;
    }

    public void setPostImages(List<String> postImages) {
        this.postImages = postImages;
    }

    public String getPostVideo() {
        return postVideo;
    }

    public void setPostVideo(String postVideo) {
        this.postVideo = postVideo;
    }

    public int getPostLike() {
        return postLike;
    }

    public void setPostLike(int postLike) {
        this.postLike = postLike;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPostShare() {
        return postShare;
    }

    public void setPostShare(int postShare) {
        this.postShare = postShare;
    }

    public int getPostViews() {
        return postViews;
    }

    public void setPostViews(int postViews) {
        this.postViews = postViews;
    }

    public int getVideoViews() {
        return videoViews;
    }

    public void setVideoViews(int videoViews) {
        this.videoViews = videoViews;
    }
}
