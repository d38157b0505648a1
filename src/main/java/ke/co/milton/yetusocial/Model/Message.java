package ke.co.milton.yetusocial.Model;

/**
 * A chat message under chats/<messageId>. fileType is "image", "video", "file" or "audio" for
 * an attachment at fileUrl. A date divider is a local row that only carries the timestamp of
 * the day it heads; messageId is filled from the database key.
 */
public class Message {

    private String messageId;
    private String senderId;
    private String message;
    private String fileType;
    private String fileUrl;
    private long timestamp;
    private boolean seen;
    private boolean dateDivider;

    public Message() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isDateDivider() {
        return dateDivider;
    }

    public void setDateDivider(boolean dateDivider) {
        this.dateDivider = dateDivider;
    }
}
