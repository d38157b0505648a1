package ke.co.milton.yetusocial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ke.co.milton.yetusocial.databinding.ActivityServicesBinding;

/** The services screen: the list of services; the back button closes it. */
public class money extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityServicesBinding binding = ActivityServicesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnBack.setOnClickListener(v -> finish());
    }
}
