/*
 * Loads every node under Users once, sorts the result by profile views, highest first, and keeps
 * it in users. The views show only shown. Until the data arrives, a ShimmerAdapter draws
 * placeholder rows. After loading, the TrendingSearchAdapter takes over. filter rebuilds shown
 * from users for the current text, both after the load and after every edit of the search box.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ke.co.milton.yetusocial.Adapter.ShimmerAdapter;
import ke.co.milton.yetusocial.Adapter.TrendingSearchAdapter;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.databinding.FragmentSearchBinding;

/**
 * Search: placeholder rows until the users arrive, then every user, most profile views first.
 * Typing in the search box keeps the users whose name contains the text, case ignored.
 */
public class SearchFragment extends Fragment {

    /**
     * The full sorted list. It is never displayed directly and is the source of every filter pass.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * Handed to TrendingSearchAdapter and refilled in place by filter.
     */
    private final List<User> shown = new ArrayList<>();
    private TrendingSearchAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentSearchBinding binding = FragmentSearchBinding.inflate(inflater, container, false);
        binding.usersRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.usersRV.setAdapter(new ShimmerAdapter());
        // Created before the load so that filter can notify it even when the user types before any
        // data arrives.
        adapter = new TrendingSearchAdapter(requireContext(), shown);

        FirebaseDatabase.getInstance().getReference().child("Users")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            User user = child.getValue(User.class);
                            // The user id is the node key, not a stored field, so it is copied in
                            // after mapping.
                            user.setUserID(child.getKey());
                            users.add(user);
                        }
                        // b is compared with a to sort descending: views of 5, 12 and 0 end as 12,
                        // 5, 0.
                        users.sort((a, b) -> Integer.compare(b.getProfileViews(), a.getProfileViews()));
                        // Replaces the placeholder adapter only once real rows exist.
                        binding.usersRV.setAdapter(adapter);
                        // Applies any text typed during loading. With an empty box, contains("")
                        // is true, so every user is shown.
                        filter(binding.search.getText().toString());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the full list again, so deleting characters widens the
                // results.
                filter(s.toString());
            }
        });
        return binding.getRoot();
    }

    /** Shows the users whose name contains text, case ignored, keeping the profile-view order. */
    private void filter(String text) {
        // Locale.ROOT keeps case folding the same on every device locale, for example for the
        // Turkish dotted i.
        String wanted = text.toLowerCase(Locale.ROOT);
        shown.clear();
        for (User user : users) {
            // A missing name counts as empty, so that user matches only when the search text is
            // empty.
            String name = user.getName() == null ? "" : user.getName();
            // For example, "ann" matches "Joanna" because both sides are lower-cased first.
            if (name.toLowerCase(Locale.ROOT).contains(wanted)) {
                shown.add(user);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
