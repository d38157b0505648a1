/*
 * Reuses ArticleWebViewActivity unchanged under its own activity class.
 */
package ke.co.milton.yetusocial;

public class Webads extends ArticleWebViewActivity {
}
