package ke.co.milton.yetusocial.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Article {
    private String title;
    private String link;
    private String imageUrl;
    private String domain;
    private String pubDate;
    /**
     * Marked transient so serialization skips it and it is rebuilt from pubDate on demand.
     */
    private transient Date parsedDate; // Cache parsed date

    public Article(String title, String link, String imageUrl, String domain, String pubDate) {
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.domain = domain;
        this.pubDate = pubDate;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getPubDate() {
        return pubDate;
    }

    /**
     * Returns the parsed publication date.
     * If parsing fails, returns null.
     */
    public Date getParsedDate() {
        // A failed parse leaves the cache null, so later calls try parsing again.
        if (parsedDate == null) {
            parsedDate = parseDate(pubDate);
        }
        return parsedDate;
    }

    /**
     * Tries multiple date formats to parse the pubDate string.
     * Returns null if parsing fails.
     */
    private Date parseDate(String dateString) {
        // Formats are created on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat[] formats = new SimpleDateFormat[]{
                // RFC 822 format (typical RSS pubDate)
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US),
                // ISO 8601 format
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US),
                // Alternative format
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
                // RFC 822 format with zone name
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        };

        // The first format that parses wins, so the order decides which pattern applies when more
        // than one fits.
        for (SimpleDateFormat format : formats) {
            try {
                return format.parse(dateString);
            } catch (ParseException e) {
                // Try next format
            }
        }
        return null;
    }
}
