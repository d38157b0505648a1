package ke.co.milton.yetusocial;

import androidx.fragment.app.Fragment;

public class SearchFragment extends Fragment {
}
