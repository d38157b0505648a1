/*
 * A subclass of Friend that adds nothing, so it behaves as Friend does.
 */
package ke.co.milton.yetusocial;

public class userfollow extends Friend {
}
