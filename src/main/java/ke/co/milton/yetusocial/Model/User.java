/*
 * Data holder that Firebase fills from a Users node through its no-argument constructor and getter
 * and setter pairs. Missing strings stay null and missing counts stay 0. The adapters and Friend
 * read its name, photos and counts for display.
 */
package ke.co.milton.yetusocial.Model;

/**
 * A user under Users/<uid>. userID is not stored in the user: whoever lists users fills it from
 * the database key.
 */
public class User {

    /**
     * Null after a plain read, since the key is not inside the stored node.
     */
    private String userID;
    private String name;
    private String email;
    private String profession;
    private String gender;
    private String country;
    private String phone;
    /**
     * Passed to Picasso; when it is null the placeholder stays.
     */
    private String coverPhoto;
    /**
     * Loaded with the cover placeholder in the comment, follower and profile views, which keep the
     * placeholder when it is null.
     */
    private String profilePhoto;
    /**
     * Shown by Friend as the number followed by " followers".
     */
    private int followerCount;
    /**
     * Shown by Friend as the number followed by " following".
     */
    private int followingCount;
    private int profileViews;

    /**
     * Needed by Firebase, which creates the object before setting its fields.
     */
    public User() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getProfileViews() {
        return profileViews;
    }

    public void setProfileViews(int profileViews) {
        this.profileViews = profileViews;
    }
}
