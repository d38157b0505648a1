/*
 * Inflates the settings layout through view binding and shows it; no listeners are attached, so
 * every entry it shows is display only.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ke.co.milton.yetusocial.databinding.ActivitySettingsBinding;

/** The settings screen: help, contact and terms entries. */
public class settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivitySettingsBinding.inflate(getLayoutInflater()).getRoot());
    }
}
