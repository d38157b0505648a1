/*
 * Drives one app screen as a single Robolectric run, with the in-memory Firebase configured
 * through system properties rather than through code. start() sets those properties first because
 * the database reads its file only at its first getInstance(), while sign-in is read on every
 * call; values already set are left alone. movedSample() finds the latest time with newest() and
 * shifts every time field by one offset with move(), so the gaps between sample records stay as
 * they were. After each launch or click, run() lets posted work drain, and printText() then walks
 * the final view tree.
 */
package ke.co.milton.yetusocial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

/**
 * The start, not a test: README's start command runs it by name (mvn test -Dtest=Start). It seeds
 * the stand-in database from stubs/sample-database.json (its times moved so that the newest is an
 * hour ago), signs in the sample user, starts a screen (start.screen, MainActivity by default)
 * with the string extras of start.extras ("key=value,key=value"), clicks the views named by
 * start.click (id names, in order; a started screen is followed), runs the main looper, writes a
 * PNG screenshot to target/screenshots/ and prints the text on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h760dp")
public class Start {
    /**
     * Keys whose numbers are treated as epoch milliseconds and shifted, at any depth of the tree;
     * other keys keep their sample values, and a listed key holding a non-number makes getAsLong
     * throw.
     */
    private static final Set<String> TIMES = Set.of(
            "postedAt", "timestamp", "notificationAt", "commentedAt", "repliedAt", "followingAt");

    /**
     * It asserts nothing: a bad screen name, id name or file path ends the run with an exception.
     */
    @Test
    public void start() throws Exception {
        // The shifted copy must be written before anything calls FirebaseDatabase.getInstance(),
        // which reads this property only once.
        if (System.getProperty("firebase.database.json") == null) {
            System.setProperty("firebase.database.json", movedSample().getPath());
        }
        // The e-mail is set only together with the default uid, so a uid given without an e-mail
        // leaves the e-mail unset.
        if (System.getProperty("firebase.auth.uid") == null) {
            System.setProperty("firebase.auth.uid", "amina");
            System.setProperty("firebase.auth.email", "amina@mail.example");
        }
        // Registers Picasso's content provider, which Picasso needs for its context, before any
        // screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class, "ke.co.milton.yetusocial.com.squareup.picasso");

        String screen = System.getProperty("start.screen", "MainActivity");
        // Screen names are relative to the app package, e.g. start.screen=Updated gives
        // ke.co.milton.yetusocial.Updated.
        Intent intent = new Intent().setClassName("ke.co.milton.yetusocial", "ke.co.milton.yetusocial." + screen);
        // An empty property splits into one empty string, skipped by the '=' check; a value keeps
        // any later '=', e.g. "q=a=b" gives key "q" and value "a=b".
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // setup() takes the activity through create, start, resume and visible; Class.forName
        // throws for a name with no class, and asSubclass for a class that is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        run();
        // Empty names, as from an unset property or a doubled comma, are skipped.
        for (String name : System.getProperty("start.click", "").split(",")) {
            if (name.isEmpty()) continue;
            // Names are resolved at run time against the app's id resources; getIdentifier returns
            // 0 for an unknown name.
            View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            view.performClick();
            run();
            // Only the next started intent is taken; a click that starts nothing keeps the current
            // activity, and later names are looked up in whichever activity is current.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                run();
            }
        }

        // The decor view is sized by the w411dp-h760dp qualifiers once setup() has laid it out.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the final screen only, so a later run ending on the same screen overwrites
        // the file.
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printText(root);
    }

    /** Runs the main looper for start.seconds (3 by default), so loads on other threads land. */
    private static void run() throws InterruptedException {
        // Waits by wall-clock time, not looper time, because background loads finish in real time;
        // each pass advances the looper 100 ms and then sleeps 50 ms, e.g. start.seconds=5 keeps
        // this going for 5000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * The sample path is relative, so the run must start in the project root.
     */
    private static File movedSample() throws Exception {
        String json = new String(Files.readAllBytes(new File("stubs/sample-database.json").toPath()),
                StandardCharsets.UTF_8);
        JsonObject tree = JsonParser.parseString(json).getAsJsonObject();
        // Starting from 0 means a tree with no time fields, or only negative ones, gives 0 here.
        long newest = newest(tree, 0);
        // The offset puts the newest time exactly one hour ago, e.g. newest 1,000,000 and now N
        // shift every time by N − 3,600,000 − 1,000,000.
        move(tree, System.currentTimeMillis() - 3600_000L - newest);
        // The shifted copy goes to target/, leaving the sample file unchanged; Files.write creates
        // no folders, so target/ must already exist.
        File moved = new File("target/sample-database.json");
        Files.write(moved.toPath(), new GsonBuilder().create().toJson(tree).getBytes(StandardCharsets.UTF_8));
        return moved;
    }

    /**
     * Recurses into objects only, as move() does, so time fields inside JSON arrays are neither
     * searched nor shifted.
     */
    private static long newest(JsonObject node, long newest) {
        for (Map.Entry<String, JsonElement> e : node.entrySet()) {
            if (e.getValue().isJsonObject()) newest = newest(e.getValue().getAsJsonObject(), newest);
            else if (TIMES.contains(e.getKey())) newest = Math.max(newest, e.getValue().getAsLong());
        }
        return newest;
    }

    /**
     * setValue on the entry changes the tree in place; using the same TIMES keys as newest()
     * guarantees the maximum found there lands at one hour ago.
     */
    private static void move(JsonObject node, long by) {
        for (Map.Entry<String, JsonElement> e : node.entrySet()) {
            if (e.getValue().isJsonObject()) move(e.getValue().getAsJsonObject(), by);
            else if (TIMES.contains(e.getKey())) e.setValue(new JsonPrimitive(e.getValue().getAsLong() + by));
        }
    }

    /**
     * A hidden or gone view is skipped with all its children; buttons and edit fields count as
     * TextView, and the text is printed depth-first with a two-space indent.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
