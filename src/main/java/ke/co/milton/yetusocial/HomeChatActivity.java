package ke.co.milton.yetusocial;

import androidx.appcompat.app.AppCompatActivity;

public class HomeChatActivity extends AppCompatActivity {
}
