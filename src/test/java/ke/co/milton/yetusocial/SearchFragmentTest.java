/*
 * Opens the Search fragment from MainActivity and checks its user list. The list shows
 * placeholders until the data arrives, then users ordered by profile views, then filtered by a
 * typed name. Each test shares one opened screen from the @Before method, and names() reads the
 * visible rows.
 */
package ke.co.milton.yetusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ke.co.milton.yetusocial.Adapter.ShimmerAdapter;

/** The Search button: placeholders, then users by profile views, filtered by name; tap opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h760dp")
public class SearchFragmentTest {
    private MainActivity activity;
    private RecyclerView users;

    @Before
    public void openSearch() {
        // Views order differs from key and name order; amina's own profile view adds one.
        TestSupport.seed("""
                {"Users": {"amina": {"name": "Amina Otieno", "profileViews": 5},
                           "brian": {"name": "Brian Kamau", "profileViews": 40},
                           "chloe": {"name": "Chloe Wanjiru", "profileViews": 12},
                           "dan": {"name": "Dan Brianne", "profileViews": 1}}}
                """, "amina", "amina@mail.example");
        // Starting MainActivity counts amina's own profile view, which takes her from 5 to 6.
        activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.idle();
        activity.findViewById(R.id.searchButton).performClick();
        // Running pending transactions right away attaches the fragment, so usersRV can be found.
        activity.getSupportFragmentManager().executePendingTransactions();
        users = activity.findViewById(R.id.usersRV);
    }

    @Test
    public void showsPlaceholdersUntilTheUsersArriveThenMostViewedFirst() {
        // The check runs before idling, while the users have not arrived, so the placeholder
        // adapter is still set.
        assertTrue(users.getAdapter() instanceof ShimmerAdapter);
        TestSupport.idle();
        // Views 40, 12, 6 and 1 give brian, chloe, amina, dan, which differs from both key order
        // and name order.
        assertEquals(List.of("Brian Kamau", "Chloe Wanjiru", "Amina Otieno", "Dan Brianne"), names());
    }

    @Test
    public void typingKeepsMatchingNamesAndTappingOneOpensThatUser() {
        TestSupport.idle();
        EditText search = activity.findViewById(R.id.search);
        search.setText("rIAn");
        TestSupport.idle();
        // The mixed-case "rIAn" matches "Brian Kamau" and "Dan Brianne", so the match ignores case
        // and finds text anywhere in the name.
        assertEquals(List.of("Brian Kamau", "Dan Brianne"), names());

        users.getChildAt(1).findViewById(R.id.nameText).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(userfollow.class.getName(), opened.getComponent().getClassName());
        // Position 1 in the filtered list is dan, and his key travels as the userId extra.
        assertEquals("dan", opened.getStringExtra("userId"));

        search.setText("");
        TestSupport.idle();
        // Clearing the query brings all four users back.
        assertEquals(4, names().size());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads only the rows attached to the RecyclerView, in display order.
        for (int i = 0; i < users.getChildCount(); i++) {
            names.add(((TextView) users.getChildAt(i).findViewById(R.id.nameText)).getText().toString());
        }
        return names;
    }
}
