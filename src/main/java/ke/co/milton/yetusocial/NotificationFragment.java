package ke.co.milton.yetusocial;

import androidx.fragment.app.Fragment;

public class NotificationFragment extends Fragment {
}
