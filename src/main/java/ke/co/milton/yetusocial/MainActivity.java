/*
 * Sets up the single activity that swaps fragments in one container and opens the news reader as
 * its own activity. The profile fragment is added only on a fresh start.
 */
package ke.co.milton.yetusocial;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The launcher: a fragment container with the profile shown first, and buttons for the profile,
 * search, notifications and the news reader.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores the fragment that was showing, so only a
        // fresh start adds the profile.
        if (savedInstanceState == null) {
            show(new ProfileFragment());
        }
        findViewById(R.id.profileButton).setOnClickListener(v -> show(new ProfileFragment()));
        findViewById(R.id.searchButton).setOnClickListener(v -> show(new SearchFragment()));
        findViewById(R.id.notificationsButton).setOnClickListener(v -> show(new NotificationFragment()));
        // News opens a separate activity instead of replacing the fragment.
        findViewById(R.id.newsButton).setOnClickListener(v -> startActivity(new Intent(this, NewsActivity.class)));
    }

    /**
     * replace drops the current fragment and nothing is added to the back stack, so Back leaves
     * the activity instead of returning to the previous fragment.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit();
    }
}
