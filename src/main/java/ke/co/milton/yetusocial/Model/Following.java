/*
 * Holds one following record, the id in followingBy and the time in followingAt, with a plain
 * getter and setter for each field.
 */
package ke.co.milton.yetusocial.Model;

public class Following {

    private long followingAt;
    private String followingBy;


    public long getFollowingAt() {
        return followingAt;
    }

    public void setFollowingAt(long followedAt) {
        followingAt = followedAt;
    }

    public String getFollowingBy() {
        return followingBy;
    }

    public void setFollowingBy(String followedBy) {
        followingBy = followedBy;
    }

}
