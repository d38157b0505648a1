/*
 * Shows the signed-in user's notifications in a RecyclerView and keeps them current. onCreateView
 * builds the list view, gives the adapter the shared list field and attaches a value listener to
 * notification/<uid> ordered by notificationAt. Each callback refills that same list and redraws
 * it. onDestroyView detaches the listener, so it depends on onCreateView having set query and
 * listener first.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import ke.co.milton.yetusocial.Adapter.NotificationAdapter;
import ke.co.milton.yetusocial.Model.Notification;

/**
 * The NOTIFICATION tab: the signed-in user's notifications, newest first, kept up to date while
 * the tab's view exists.
 */
public class Notification2Fragment extends Fragment {

    /**
     * Final and refilled in place, so the adapter built in onCreateView always reads the current
     * data through this one reference.
     */
    private final ArrayList<Notification> list = new ArrayList<>();
    /**
     * Kept beside the listener so onDestroyView can detach exactly what onCreateView attached.
     */
    private Query query;
    private ValueEventListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as the fragment's view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_notification2, container, false);
        NotificationAdapter adapter = new NotificationAdapter(list, requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        query = FirebaseDatabase.getInstance().getReference().child("notification")
                .child(FirebaseAuth.getInstance().getUid()).orderByChild("notificationAt");
        // addValueEventListener hands back the listener it was given. The listener fires once with
        // the current children and again after every change until it is removed.
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The query runs oldest first; each one goes to the top, so the newest ends first.
                list.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    Notification notification = child.getValue(Notification.class);
                    // The push key is not part of the stored value, so the id is copied from the
                    // snapshot key.
                    notification.setNotificationId(child.getKey());
                    // Children stored at times 10, 20 and 30 end in the list as 30, 20, 10.
                    list.add(0, notification);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the listener would keep refilling the list and notifying an adapter whose
        // view is gone.
        query.removeEventListener(listener);
    }
}
