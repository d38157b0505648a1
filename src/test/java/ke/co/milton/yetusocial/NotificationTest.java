/*
 * Tests the Notification model's constructor defaults and the rules behind isValid and
 * isFollowNotification, covering the no-argument, eight-argument and four-argument constructors.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ke.co.milton.yetusocial.Model.Notification;

/** The Notification model's defaults and the rules of isValid and isFollowNotification. */
public class NotificationTest {

    @Test
    public void constructorsFillTheirOwnDefaults() {
        Notification empty = new Notification();
        assertEquals("unknown", empty.getType());
        assertFalse(empty.isCheckOpen());
        // The no-argument constructor stamps the current time, so it has to fall within a minute
        // of the test's own clock.
        assertTrue(Math.abs(empty.getNotificationAt() - System.currentTimeMillis()) < 60_000);

        // Passing null for every argument shows that the eight-argument constructor swaps null
        // type and sender for defaults.
        Notification full = new Notification(null, null, null, null, null, null, false, false);
        assertEquals("unknown", full.getType());
        assertEquals("", full.getNotificationBy());

        Notification shortOne = new Notification("brian", null, "p1", 1000L);
        // The four-argument form defaults the type to "like" and turns its null second argument
        // into an empty postedBy.
        assertEquals("like", shortOne.getType());
        assertEquals("", shortOne.getPostedBy());
        assertEquals(1000L, (long) shortOne.getNotificationAt());
    }

    @Test
    public void validNeedsSenderAndTypeAndFollowIgnoresCase() {
        Notification notification = new Notification();
        assertFalse(notification.isValid());
        assertFalse(notification.isFollowNotification());
        notification.setNotificationBy("brian");
        assertFalse(notification.isValid());
        notification.setType("FOLLOW");
        assertTrue(notification.isValid());
        assertTrue(notification.isFollowNotification());
        notification.setType("like");
        assertFalse(notification.isFollowNotification());
        // An empty sender still fails isValid, even though the type is set.
        assertFalse(new Notification("", "like", "p1", 1L).isValid());
    }
}
