/*
 * Checks the profile edit screen reached as a user reaches it, by clicking btnUpdateProfile on
 * MainActivity and building the intent that click started. Each test seeds one user with extra
 * data the form never shows, so it can see both that edited fields are written and that the rest
 * of the record survives. Database values and toasts are read only after TestSupport.idle(),
 * because writes and their callbacks are posted to the main looper.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Editing the profile: Updated as the profile's "Edit profile" button opens it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatedTest {
    /**
     * The Updated activity under test, rebuilt before each test from the intent MainActivity
     * started.
     */
    private Activity screen;

    @Before
    public void openFromTheProfile() {
        TestSupport.seed("""
                {"Users": {"amina": {"name": "Amina", "email": "amina@mail.example", "profession": "Developer",
                  "gender": "Female", "phone": "0700", "country": "Uganda", "profileViews": 3,
                  "followers": {"brian": {"followingBy": "brian", "followingAt": 1}}}}}
                """, "amina", "amina@mail.example");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers MainActivity's posted database events before the click.
        TestSupport.idle();
        main.findViewById(R.id.btnUpdateProfile).performClick();
        // getNextStartedActivity() gives null if the click started nothing, and building the
        // screen would then fail.
        screen = Robolectric.buildActivity(Updated.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.idle();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void fillsFromTheUserAndWritesTheFields() {
        Spinner country = screen.findViewById(R.id.countrySpinner);
        assertEquals("Amina", field(R.id.editTextUsername).getText().toString());
        assertEquals("Developer", field(R.id.editTextProfession).getText().toString());
        assertEquals("Female", field(R.id.gender).getText().toString());
        assertEquals("0700", field(R.id.phone).getText().toString());
        assertEquals("Uganda", country.getSelectedItem().toString());

        // The spaces around the name are expected to be trimmed on save, while "F" checks that
        // gender is written as typed.
        field(R.id.editTextUsername).setText(" Amina Otieno ");
        field(R.id.editTextProfession).setText("Teacher");
        field(R.id.gender).setText("F");
        field(R.id.phone).setText("0711");
        // Index 0 is the first entry of R.array.countries, checked against the same array below.
        country.setSelection(0);
        screen.findViewById(R.id.btnUpdateProfile).performClick();
        TestSupport.idle();

        // The whole user node comes back as a Map, so fields the form never touched can be checked
        // too.
        Map<?, ?> user = (Map<?, ?>) TestSupport.read("Users/amina");
        assertEquals("Amina Otieno", user.get("name"));
        assertEquals("Teacher", user.get("profession"));
        assertEquals("F", user.get("gender"));
        assertEquals("0711", user.get("phone"));
        assertEquals(screen.getResources().getStringArray(R.array.countries)[0], user.get("country"));
        // The rest of the user stays.
        assertEquals("amina@mail.example", user.get("email"));
        assertTrue(user.containsKey("followers"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyNameOnlyShowsAToast() {
        // A name of only spaces counts as empty, so the check must trim before testing.
        field(R.id.editTextUsername).setText("  ");
        // The phone is changed as well, to prove that nothing at all is written when the name
        // check fails.
        field(R.id.phone).setText("0711");
        screen.findViewById(R.id.btnUpdateProfile).performClick();
        TestSupport.idle();

        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals("Amina", TestSupport.read("Users/amina/name"));
        assertEquals("0700", TestSupport.read("Users/amina/phone"));
        assertFalse(screen.isFinishing());

        // backButton leaves without saving and finishes the screen.
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
