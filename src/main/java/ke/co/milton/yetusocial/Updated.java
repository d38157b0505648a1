/*
 * Lets the signed-in user edit their profile at Users/<uid>. onCreate fills the country spinner
 * from R.array.countries, then reads the user node once and copies its values into the fields. The
 * same userRef is later used by updateProfile, which checks the name, writes each field as its own
 * child, shows a toast and closes the activity without waiting for the writes.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ke.co.milton.yetusocial.Model.User;
import ke.co.milton.yetusocial.databinding.ActivityUpdatedBinding;

/**
 * Edits the signed-in user's profile: the fields start from Users/<uid>, and Update writes name,
 * profession, gender, phone and country back (a name is required) and closes the screen.
 */
public class Updated extends AppCompatActivity {

    private ActivityUpdatedBinding binding;
    private DatabaseReference userRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdatedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The same adapter later maps the stored country name back to a spinner position.
        ArrayAdapter<CharSequence> countries = ArrayAdapter.createFromResource(this,
                R.array.countries, android.R.layout.simple_spinner_item);
        countries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.countrySpinner.setAdapter(countries);

        userRef = FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(FirebaseAuth.getInstance().getUid());
        // Read once, so changes made elsewhere while the screen is open do not overwrite what is
        // being typed.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                User user = snapshot.getValue(User.class);
                // With no user node, the fields stay empty and can still be filled and saved.
                if (user == null) return;
                binding.editTextUsername.setText(user.getName());
                binding.editTextProfession.setText(user.getProfession());
                binding.gender.setText(user.getGender());
                binding.phone.setText(user.getPhone());
                // getPosition looks up the stored country in the same array that filled the
                // spinner.
                binding.countrySpinner.setSelection(countries.getPosition(user.getCountry()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        binding.backButton.setOnClickListener(v -> finish());
        binding.btnUpdateProfile.setOnClickListener(v -> updateProfile());
    }

    private void updateProfile() {
        String name = binding.editTextUsername.getText().toString().trim();
        // Only the name is required. The other fields are written even when empty, as empty
        // strings.
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
            return;
        }
        // Writing each child separately leaves any other children under the user node untouched,
        // which a setValue on userRef itself would replace.
        userRef.child("name").setValue(name);
        userRef.child("profession").setValue(binding.editTextProfession.getText().toString().trim());
        userRef.child("gender").setValue(binding.gender.getText().toString().trim());
        userRef.child("phone").setValue(binding.phone.getText().toString().trim());
        // Stores the entry shown in the spinner, in the same form as the array entries, so the
        // next load can find its position.
        userRef.child("country").setValue(binding.countrySpinner.getSelectedItem().toString());
        // The toast and finish run straight away, not after the writes complete.
        Toast.makeText(this, "Profile updated", Toast.LENGTH_SHORT).show();
        finish();
    }
}
