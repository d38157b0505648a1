package ke.co.milton.yetusocial;

import androidx.appcompat.app.AppCompatActivity;

public class Friend extends AppCompatActivity {
}
