package ke.co.milton.yetusocial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.Map;

/** What every test does first: the whole database tree, the signed-in user, Picasso's context. */
final class TestSupport {

    private TestSupport() {
    }

    /** Replaces the stand-in database's tree with this JSON and signs in uid (null: nobody). */
    static void seed(String json, String uid, String email) {
        if (uid == null) {
            System.clearProperty("firebase.auth.uid");
        } else {
            System.setProperty("firebase.auth.uid", uid);
        }
        if (email == null) {
            System.clearProperty("firebase.auth.email");
        } else {
            System.setProperty("firebase.auth.email", email);
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "ke.co.milton.yetusocial.com.squareup.picasso");
        Map<?, ?> tree = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(json, Map.class);
        FirebaseDatabase.getInstance().getReference().setValue(tree);
        idle();
    }

    /** Delivers what is posted to the main looper: database events, task results, UI work. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads a value of the stand-in database as it is now. */
    static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path)
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        idle();
        return value[0];
    }
}
