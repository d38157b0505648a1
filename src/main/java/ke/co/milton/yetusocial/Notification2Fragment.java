package ke.co.milton.yetusocial;

import androidx.fragment.app.Fragment;

public class Notification2Fragment extends Fragment {
}
