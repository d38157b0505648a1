/*
 * Shows the signed-in user's profile, followers and recent post statistics, read live from
 * Firebase Realtime Database. onCreate takes the Firebase instances and onCreateView inflates the
 * view binding. onViewCreated then builds the lists and adapters, wires the RecyclerViews and
 * buttons, attaches three value listeners and bumps the stored profile-view counter. Each posts
 * snapshot clears the counters, keeps only posts from the last 30 days, sums them, and refreshes
 * the text views, the engagement rate, the daily table and the adapters. Picked images are
 * uploaded to Storage, and their download URLs are written into the user record, which the user
 * listener then picks up as a change. onDestroyView detaches the listeners and drops the binding.
 */
package ke.co.milton.yetusocial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ke.co.milton.yetusocial.Adapter.FollowersAdapter;
import ke.co.milton.yetusocial.Adapter.PostAdapter;
import ke.co.milton.yetusocial.Adapter.PostPerformanceAdapter;
import ke.co.milton.yetusocial.Model.Following;
import ke.co.milton.yetusocial.Model.Post;
import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.databinding.FragmentProfileBinding;

public class ProfileFragment extends Fragment {

    /**
     * Log tag shared by every error log in this fragment.
     */
    private static final String TAG = "ProfileFragment";

    // Firebase
    private FirebaseAuth auth;
    private FirebaseStorage storage;
    private FirebaseDatabase database;
    /**
     * References and listeners are kept in fields so that onDestroyView can remove exactly the
     * listeners that setupDatabaseListeners attached.
     */
    private DatabaseReference userRef;
    private DatabaseReference postsRef;
    private DatabaseReference followersRef;

    // Firebase listeners
    private ValueEventListener userListener;
    private ValueEventListener postsListener;
    private ValueEventListener followersListener;

    // Binding
    private FragmentProfileBinding binding;

    // Adapters
    private PostAdapter postAdapter;
    private PostPerformanceAdapter performanceAdapter;
    private FollowersAdapter followersAdapter;

    // Data
    private List<Post> postList;
    /**
     * Holds the same Post objects as postList, but is not re-sorted, so it stays in snapshot order
     * while postList is sorted newest first.
     */
    private List<Post> performanceList;
    private ArrayList<Following> followersList;
    /**
     * Posts whose postedBy child equals the current uid. It is kept alongside its listener for
     * removal.
     */
    private Query postsQuery;

    // Performance metrics
    private int totalPosts = 0;
    /**
     * Running totals rebuilt on every posts snapshot. Because processPosts only passes posts newer
     * than 30 days, the total and thirty-day counters add up the same posts.
     */
    private int totalLikes = 0;
    private int totalComments = 0;
    private int totalShares = 0;
    private int totalVideoViews = 0;
    /**
     * Set from the user record by the user listener. It stays 0 until that listener's first
     * snapshot arrives.
     */
    private int profileViews = 0;

    /**
     * Keyed by a "yyyy-MM-dd" date string. Each value maps the names posts, likes, comments,
     * shares, views and video_views to that day's sums.
     */
    private Map<String, Map<String, Integer>> dailyPerformance = new HashMap<>();
    private int thirtyDayPosts = 0;
    private int thirtyDayLikes = 0;
    private int thirtyDayComments = 0;
    private int thirtyDayShares = 0;
    private int thirtyDayViews = 0;
    private int thirtyDayVideoViews = 0;

    private boolean isViewingOwnProfile = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three Firebase handles are taken here, before onViewCreated, because the listeners
        // and the transaction use them.
        setHasOptionsMenu(true);

        auth = FirebaseAuth.getInstance();
        storage = FirebaseStorage.getInstance();
        database = FirebaseDatabase.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding lives only between this call and onDestroyView, which sets it back to null.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the lists and adapters must exist before setupUI attaches them and starts
        // listeners that fill them.
        initializeComponents();
        setupUI();
        incrementProfileViews();
    }

    private void initializeComponents() {
        // Initialize data structures
        postList = new ArrayList<>();
        performanceList = new ArrayList<>();
        followersList = new ArrayList<>();

        // Initialize adapters
        postAdapter = new PostAdapter((ArrayList<Post>) postList, requireContext());
        performanceAdapter = new PostPerformanceAdapter(performanceList, requireContext());
        followersAdapter = new FollowersAdapter(followersList, requireContext());
    }

    private void setupUI() {
        if (!isAdded() || getActivity() == null) return;

        // Setup RecyclerViews
        binding.myPosts.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.myPosts.setAdapter(postAdapter);
        // Links the adapter to its RecyclerView. onDestroyView undoes this by detaching the
        // adapter.
        postAdapter.attachRecyclerView(binding.myPosts);

        binding.postPerformanceRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.postPerformanceRecycler.setAdapter(performanceAdapter);

        // Followers scroll sideways. Posts and performance rows scroll vertically.
        binding.friendRecyclerView.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.friendRecyclerView.setAdapter(followersAdapter);

        // Setup click listeners
        setupClickListeners();

        // Setup database listeners
        setupDatabaseListeners();
    }

    private void setupDatabaseListeners() {
        String uid = auth.getUid();
        // With no signed-in user, no listener is created, and the field null checks in
        // onDestroyView then skip removal.
        if (uid == null) {
            showToast("User not authenticated");
            return;
        }

        // User data listener
        userRef = database.getReference().child("Users").child(uid);
        userListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Skips a missing user node and callbacks arriving after the fragment is detached.
                if (!isAdded() || !snapshot.exists()) return;

                User user = snapshot.getValue(User.class);
                if (user != null) {
                    updateUserProfileUI(user);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e(TAG, "Failed to fetch user data", error.toException());
            }
        };
        userRef.addValueEventListener(userListener);

        // Posts data listener
        postsQuery = database.getReference().child("posts")
                .orderByChild("postedBy")
                .equalTo(uid);

        // A value listener receives the full matching result on every change, so each call
        // rebuilds everything from scratch. Resetting first keeps the counters from doubling, and
        // the UI and adapters refresh only after processing.
        postsListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!isAdded()) return;

                resetPerformanceData();
                processPosts(snapshot);
                updatePerformanceUI();
                updateAdapters();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e(TAG, "Failed to fetch posts", error.toException());
            }
        };
        postsQuery.addValueEventListener(postsListener);

        // Followers data listener
        followersRef = database.getReference().child("Users").child(uid).child("followers");
        followersListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!isAdded()) return;

                // The followers list is rebuilt on every snapshot; entries that do not map to
                // Following are skipped.
                followersList.clear();
                for (DataSnapshot followerSnapshot : snapshot.getChildren()) {
                    Following follower = followerSnapshot.getValue(Following.class);
                    if (follower != null) {
                        followersList.add(follower);
                    }
                }
                followersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e(TAG, "Failed to fetch followers", error.toException());
            }
        };
        followersRef.addValueEventListener(followersListener);
    }

    /**
     * Missing text fields become empty strings. An empty or missing photo URL leaves whatever
     * image the view already shows.
     */
    private void updateUserProfileUI(User user) {
        if (getActivity() == null) return;

        try {
            // Load images
            if (user.getCoverPhoto() != null && !user.getCoverPhoto().isEmpty()) {
                Picasso.get()
                        .load(user.getCoverPhoto())
                        .placeholder(R.drawable.cover_placeholder)
                        .into(binding.coverPhoto);
            }

            // Set user info
            binding.UserName.setText(user.getName() != null ? user.getName() : "");
            binding.gender.setText(user.getGender() != null ? user.getGender() : "");
            binding.country.setText(user.getCountry() != null ? user.getCountry() : "");
            binding.phone.setText(user.getPhone() != null ? user.getPhone() : "");
            binding.email.setText(user.getEmail() != null ? user.getEmail() : "");
            binding.profession.setText(user.getProfession() != null ? user.getProfession() : "");

            // User stats
            binding.followers.setText(String.valueOf(user.getFollowerCount()));
            binding.following.setText(String.valueOf(user.getFollowingCount()));

            // Profile image
            if (user.getProfilePhoto() != null && !user.getProfilePhoto().isEmpty()) {
                Picasso.get()
                        .load(user.getProfilePhoto())
                        .placeholder(R.drawable.cover_placeholder)
                        .into(binding.profileImage);
            }

            // Stored for updatePerformanceUI, which adds it into the combined view total.
            profileViews = user.getProfileViews();
            binding.totalProfileViews.setText(String.valueOf(profileViews));

        } catch (Exception e) {
            Log.e(TAG, "Error updating user profile UI", e);
        }
    }

    /**
     * Adds one to Users/<uid>/profileViews each time the view is created.
     */
    private void incrementProfileViews() {
        if (auth.getUid() == null || !isAdded()) return;

        DatabaseReference viewsRef = database.getReference()
                .child("Users")
                .child(auth.getUid())
                .child("profileViews");

        // A transaction is used so that concurrent increments are not lost. Firebase may rerun
        // doTransaction with a newer value, and may first call it with null when nothing is
        // cached.
        viewsRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                Integer currentValue = currentData.getValue(Integer.class);
                // A missing node starts the count at 1. For example, a stored value of 4 becomes
                // 5.
                if (currentValue == null) {
                    currentData.setValue(1);
                } else {
                    currentData.setValue(currentValue + 1);
                }
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError error, boolean committed,
                                   @Nullable DataSnapshot currentData) {
                // Only errors are logged. An uncommitted transaction without an error is ignored.
                if (error != null) {
                    Log.e(TAG, "Failed to increment profile views", error.toException());
                }
            }
        });
    }

    /**
     * Clears both lists and every counter, so the next snapshot is summed from zero.
     */
    private void resetPerformanceData() {
        postList.clear();
        performanceList.clear();
        totalPosts = 0;
        totalLikes = 0;
        totalComments = 0;
        totalShares = 0;
        totalVideoViews = 0;
        thirtyDayPosts = 0;
        thirtyDayLikes = 0;
        thirtyDayComments = 0;
        thirtyDayShares = 0;
        thirtyDayViews = 0;
        thirtyDayVideoViews = 0;
        dailyPerformance.clear();
    }

    private void processPosts(DataSnapshot snapshot) {
        // The cutoff is now minus 30 calendar days. DAY_OF_YEAR arithmetic correctly rolls back
        // across a year boundary.
        Calendar thirtyDaysAgo = Calendar.getInstance();
        thirtyDaysAgo.add(Calendar.DAY_OF_YEAR, -30);
        long thirtyDaysAgoMillis = thirtyDaysAgo.getTimeInMillis();

        // Each child is parsed on its own. A post that fails to map is logged and skipped, and the
        // rest are still counted.
        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
            try {
                Post post = postSnapshot.getValue(Post.class);
                if (post == null) continue;

                long postTime = post.getPostedAt();
                // The comparison is strict: a post exactly at the cutoff is excluded. Older posts
                // appear in no list or counter.
                if (postTime > thirtyDaysAgoMillis) {
                    // The database key is copied into the post, since the value itself does not
                    // carry it.
                    post.setPostId(postSnapshot.getKey());
                    postList.add(post);
                    performanceList.add(post);

                    updatePerformanceMetrics(post);
                    processDailyPerformance(post);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error processing post", e);
            }
        }
    }

    private void updatePerformanceMetrics(Post post) {
        totalPosts++;
        totalLikes += post.getPostLike();
        totalComments += post.getCommentCount();
        totalShares += post.getPostShare();
        totalVideoViews += post.getVideoViews();

        thirtyDayPosts++;
        thirtyDayLikes += post.getPostLike();
        thirtyDayComments += post.getCommentCount();
        thirtyDayShares += post.getPostShare();
        thirtyDayVideoViews += post.getVideoViews();
        // thirtyDayViews is the only counter fed by post views. No total* counter sums them.
        thirtyDayViews += post.getPostViews();
    }

    private void processDailyPerformance(Post post) {
        try {
            if (post.getPostedAt() <= 0) return;

            // Posts are grouped by local calendar day, formatted in the default time zone.
            String dateKey = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(post.getPostedAt()));

            // The first post of a day creates that day's map, and later posts on the same day add
            // into it.
            Map<String, Integer> dayMetrics = dailyPerformance.computeIfAbsent(dateKey, k -> new HashMap<>());

            // merge adds to any existing value, so two posts on one day give posts = 2 and the sum
            // of both like counts.
            dayMetrics.merge("posts", 1, Integer::sum);
            dayMetrics.merge("likes", post.getPostLike(), Integer::sum);
            dayMetrics.merge("comments", post.getCommentCount(), Integer::sum);
            dayMetrics.merge("shares", post.getPostShare(), Integer::sum);
            dayMetrics.merge("views", post.getPostViews(), Integer::sum);
            dayMetrics.merge("video_views", post.getVideoViews(), Integer::sum);
        } catch (Exception e) {
            Log.e(TAG, "Error processing daily performance", e);
        }
    }

    private void updatePerformanceUI() {
        if (getActivity() == null) return;

        try {
            // Combines video views with the profile-view count, not with post views.
            int totalViews = totalVideoViews + profileViews;

            // Total metrics
            binding.totalPosts.setText(String.valueOf(totalPosts));
            binding.totalLikes.setText(String.valueOf(totalLikes));
            binding.totalComments.setText(String.valueOf(totalComments));
            binding.totalShares.setText(String.valueOf(totalShares));
            binding.totalVideoViews.setText(String.valueOf(totalVideoViews));
            binding.totalProfileViews.setText(String.valueOf(profileViews));
            binding.totalViews.setText(String.valueOf(totalViews));

            // 30-day metrics
            binding.thirtyDayPosts.setText(String.valueOf(thirtyDayPosts));
            binding.thirtyDayLikes.setText(String.valueOf(thirtyDayLikes));
            binding.thirtyDayComments.setText(String.valueOf(thirtyDayComments));
            binding.thirtyDayShares.setText(String.valueOf(thirtyDayShares));
            binding.thirtyDayVideoViews.setText(String.valueOf(thirtyDayVideoViews));
            binding.thirtyDayViews.setText(String.valueOf(thirtyDayViews));

            calculateAndDisplayEngagementRate(totalViews);
            updatePerformanceTable();
        } catch (Exception e) {
            Log.e(TAG, "Error updating performance UI", e);
        }
    }

    private void calculateAndDisplayEngagementRate(int totalViews) {
        try {
            double engagementRate = 0.0;
            // The guard avoids dividing by zero. With no posts or no views, the rate shows 0.0%.
            if (totalPosts > 0 && totalViews > 0) {
                // Weighted interactions per view, mapped onto a 0-100% curve
                double engagementScore = (totalLikes * 0.5 + totalComments * 0.3 + totalShares * 0.2) / totalViews;
                // This equals (1 - e^(-2 * score)) * 100. For example, 10 likes, 5 comments and 5
                // shares over 100 views give (5 + 1.5 + 1) / 100 = 0.075, and the rate is (1 -
                // e^-0.15) * 100 ≈ 13.9%.
                engagementRate = (1 - Math.exp(-engagementScore * 100 / 50)) * 100;
            }
            // The output has one decimal place and a literal percent sign, using locale digits.
            binding.engagementRate.setText(String.format(Locale.getDefault(), "%.1f%%", engagementRate));
        } catch (Exception e) {
            Log.e(TAG, "Error calculating engagement rate", e);
        }
    }

    private void updatePerformanceTable() {
        if (getActivity() == null || binding.performanceTable == null) return;

        try {
            // Clear existing rows (keep header)
            while (binding.performanceTable.getChildCount() > 1) {
                binding.performanceTable.removeViewAt(1);
            }

            List<String> sortedDates = new ArrayList<>(dailyPerformance.keySet());
            // The keys are zero-padded yyyy-MM-dd strings, so the reverse text sort puts the
            // newest day first.
            Collections.sort(sortedDates, Collections.reverseOrder());

            // At most 30 rows are shown. An empty map leaves only the header.
            int maxRows = Math.min(30, sortedDates.size());
            for (int i = 0; i < maxRows; i++) {
                String date = sortedDates.get(i);
                Map<String, Integer> dayData = dailyPerformance.get(date);
                if (dayData == null) continue;

                TableRow row = new TableRow(requireContext());
                row.setLayoutParams(new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));

                // Drops the first five characters, the year and its hyphen, leaving month and day.
                addTableCell(row, date.substring(5)); // Show only MM-DD
                addTableCell(row, String.valueOf(dayData.getOrDefault("posts", 0)));
                addTableCell(row, String.valueOf(dayData.getOrDefault("likes", 0)));
                addTableCell(row, String.valueOf(dayData.getOrDefault("comments", 0)));
                addTableCell(row, String.valueOf(dayData.getOrDefault("shares", 0)));
                addTableCell(row, String.valueOf(dayData.getOrDefault("views", 0)));
                addTableCell(row, String.valueOf(dayData.getOrDefault("video_views", 0)));

                binding.performanceTable.addView(row);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating performance table", e);
        }
    }

    /**
     * Builds one centred cell. Padding values are in pixels.
     */
    private void addTableCell(TableRow row, String text) {
        TextView cell = new TextView(requireContext());
        cell.setText(text);
        cell.setPadding(16, 16, 16, 16);
        cell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        row.addView(cell);
    }

    private void updateAdapters() {
        if (getActivity() == null) return;

        try {
            // Sort posts by date (newest first)
            Collections.sort(postList, (p1, p2) -> Long.compare(p2.getPostedAt(), p1.getPostedAt()));

            postAdapter.notifyDataSetChanged();
            performanceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "Error updating adapters", e);
        }
    }

    private void setupClickListeners() {
        if (getActivity() == null) return;

        // Request code 11 marks a cover photo pick, and 22 a profile image pick. onActivityResult
        // branches on these same numbers.
        binding.changeCoverPhoto.setOnClickListener(v -> {
            if (isAdded()) openImagePicker(11);
        });

        // This button picks the profile image, not a verification document.
        binding.verifiedAccount.setOnClickListener(v -> {
            if (isAdded()) openImagePicker(22);
        });

        binding.money.setOnClickListener(v -> {
            if (isAdded()) {
                // Each button opens a separate screen. isAdded guards against clicks that arrive
                // after the fragment is detached.
                Intent intent = new Intent(getActivity(), money.class);
                startActivity(intent);
            }
        });

        binding.btnUpdateProfile.setOnClickListener(v -> {
            if (isAdded()) {
                Intent intent = new Intent(getActivity(), Updated.class);
                startActivity(intent);
            }
        });

        binding.settings.setOnClickListener(v -> {
            if (isAdded()) {
                Intent intent = new Intent(getActivity(), settings.class);
                startActivity(intent);
            }
        });

        binding.addFriend.setOnClickListener(v -> {
            if (isAdded()) {
                Intent intent = new Intent(getActivity(), HomeChatActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks any app that handles ACTION_GET_CONTENT for an image. If no app can handle it,
     * startActivityForResult throws, and the catch shows a toast.
     */
    private void openImagePicker(int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e(TAG, "Error opening image picker", e);
            showToast("Failed to open image picker");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick usually returns null data and ends here. resultCode itself is not
        // checked.
        if (!isAdded() || getActivity() == null || data == null) return;

        try {
            if (data.getData() != null) {
                Uri selectedImageUri = data.getData();

                if (requestCode == 11) {
                    // The chosen image is shown right away, before the upload finishes. The user
                    // listener later reloads it from the stored URL.
                    binding.coverPhoto.setImageURI(selectedImageUri);
                    uploadImage(selectedImageUri, "cover_photo", "coverPhoto");
                } else if (requestCode == 22) {
                    binding.profileImage.setImageURI(selectedImageUri);
                    uploadImage(selectedImageUri, "profile_image", "profilePhoto");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onActivityResult", e);
        }
    }

    /**
     * Uploads to storagePath/<uid>, so each user has a single object per kind, and a new upload
     * replaces the old one. On success, the download URL is written to
     * Users/<uid>/<databaseField>.
     */
    private void uploadImage(Uri imageUri, String storagePath, String databaseField) {
        String uid = auth.getUid();
        if (uid == null || !isAdded()) return;

        StorageReference reference = storage.getReference()
                .child(storagePath)
                .child(uid);

        reference.putFile(imageUri)
                .addOnSuccessListener(taskSnapshot -> {
                    // This toast appears once the file upload succeeds, before the download URL is
                    // fetched or saved.
                    showToast("Photo Saved");
                    reference.getDownloadUrl()
                            .addOnSuccessListener(uri -> {
                                // After a detach, the URL is not written even though the file is
                                // already stored.
                                if (!isAdded()) return;
                                database.getReference()
                                        .child("Users")
                                        .child(uid)
                                        .child(databaseField)
                                        .setValue(uri.toString());
                            });
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to upload image", e);
                    showToast("Failed to upload photo");
                });
    }

    /**
     * Toasts need a live activity, so messages arriving after a detach are dropped.
     */
    private void showToast(String message) {
        if (isAdded() && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Remove Firebase listeners
        if (userRef != null && userListener != null) {
            // Removing the listeners stops snapshots from reaching callbacks that touch this
            // view's binding.
            userRef.removeEventListener(userListener);
        }
        if (postsQuery != null && postsListener != null) {
            postsQuery.removeEventListener(postsListener);
        }
        if (followersRef != null && followersListener != null) {
            followersRef.removeEventListener(followersListener);
        }

        // Recycle the post rows, so they let go of their listeners and video players
        binding.myPosts.setAdapter(null);

        // Clear binding
        binding = null;
    }
}
