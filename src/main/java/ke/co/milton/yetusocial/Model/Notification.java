/*
 * Holds one notification record and keeps its fields from reading as null: constructors fill
 * defaults, setters replace null with a default, and getters do the same for any field still null.
 * Type defaults to "unknown" except in the short constructor, which uses "like". isValid and
 * isFollowNotification classify a record by its sender and type.
 */
package ke.co.milton.yetusocial.Model;

public class Notification {
    private String notificationBy;
    private String type;
    private String postId;
    private String notificationId;
    private String postedBy;
    private Long notificationAt;
    private boolean checkOpen;
    private boolean isRead;
    private String userName;

    // Default constructor
    public Notification() {
        // The time starts as the moment of construction, the flags false and userName empty, while
        // the other strings stay null until set, which the getters then report as empty.
        this.notificationAt = System.currentTimeMillis();
        this.checkOpen = false;
        this.isRead = false;
        this.userName = ""; // Initialize userName as empty string
    }

    // Full constructor
    public Notification(
            String notificationBy,
            String type,
            String postId,
            String postedBy,
            String notificationId,
            Long notificationAt,
            boolean checkOpen,
            boolean isRead
    ) {
        this.notificationBy = notificationBy != null ? notificationBy : "";
        this.type = type != null ? type : "unknown";
        this.postId = postId != null ? postId : "";
        this.postedBy = postedBy != null ? postedBy : "";
        this.notificationId = notificationId != null ? notificationId : "";
        this.notificationAt = notificationAt != null ? notificationAt : System.currentTimeMillis();
        this.checkOpen = checkOpen;
        this.isRead = isRead;
        this.userName = ""; // Initialize userName as empty string
    }

    // Short constructor
    public Notification(
            String notificationBy,
            String type,
            String postId,
            Long notificationAt
    ) {
        // Chaining to the default constructor sets the flags and userName; postedBy and
        // notificationId are left null, so their getters return empty strings.
        this(); // Call default constructor to set initial values
        this.notificationBy = notificationBy != null ? notificationBy : "";
        // A null type here becomes "like", unlike the full constructor and setType, which use
        // "unknown".
        this.type = type != null ? type : "like"; // Default to like
        this.postId = postId != null ? postId : "";
        this.notificationAt = notificationAt != null ? notificationAt : System.currentTimeMillis();
    }

    // Getters and Setters with null safety
    public String getNotificationBy() {
        return notificationBy != null ? notificationBy : "";
    }

    public void setNotificationBy(String notificationBy) {
        this.notificationBy = notificationBy != null ? notificationBy : "";
    }

    public String getType() {
        return type != null ? type : "unknown";
    }

    public void setType(String type) {
        this.type = type != null ? type : "unknown";
    }

    public String getPostId() {
        return postId != null ? postId : "";
    }

    public void setPostId(String postId) {
        this.postId = postId != null ? postId : "";
    }

    public String getPostedBy() {
        return postedBy != null ? postedBy : "";
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy != null ? postedBy : "";
    }

    public String getNotificationId() {
        return notificationId != null ? notificationId : "";
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId != null ? notificationId : "";
    }

    public Long getNotificationAt() {
        // When the field is null each call returns the current time, so two calls can give
        // different values.
        return notificationAt != null ? notificationAt : System.currentTimeMillis();
    }

    public void setNotificationAt(Long notificationAt) {
        this.notificationAt = notificationAt != null ? notificationAt : System.currentTimeMillis();
    }

    public boolean isCheckOpen() {
        return checkOpen;
    }

    public void setCheckOpen(boolean checkOpen) {
        this.checkOpen = checkOpen;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getUserName() {
        return userName != null ? userName : "";
    }

    public void setUserName(String userName) {
        this.userName = userName != null ? userName : "";
    }

    // Helper methods
    public boolean isValid() {
        // Reads the raw fields, so a default-constructed record is invalid until a sender and type
        // are set; after setType(null) the type is "unknown" and counts as present.
        return notificationBy != null && !notificationBy.isEmpty() &&
                type != null && !type.isEmpty();
    }

    /**
     * Helper method to check if this is a follow notification
     */
    public boolean isFollowNotification() {
        // Matches "follow" in any case, such as "Follow"; a null type gives false.
        return "follow".equalsIgnoreCase(type);
    }
}
