package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ke.co.milton.yetusocial.databinding.FragmentRequestBinding;

/**
 * The REQUEST tab: so far only says that there are no friend requests.
 */
public class RequestFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return FragmentRequestBinding.inflate(inflater, container, false).getRoot();
    }
}
