package ke.co.milton.yetusocial;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** The share chooser's "Copy link": puts the shared text (extra "link") on the clipboard and closes. */
public class CopyLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", getIntent().getStringExtra("link")));
        Toast.makeText(this, "Link copied", Toast.LENGTH_SHORT).show();
        finish();
    }
}
