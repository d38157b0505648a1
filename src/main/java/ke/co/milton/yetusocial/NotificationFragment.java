/*
 * Hosts the NOTIFICATION and REQUEST tabs by giving the layout's ViewPager a ViewPagerAdapter.
 */
package ke.co.milton.yetusocial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ke.co.milton.yetusocial.Adapter.ViewPagerAdapter;

/**
 * The notifications screen: NOTIFICATION and REQUEST tabs in a ViewPager with a PagerTabStrip.
 */
public class NotificationFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the tab fragments live inside this fragment,
        // not in the activity.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        return view;
    }
}
