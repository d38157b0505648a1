/*
 * Supplies the two tabs of a pager: position 0 is a Notification2Fragment titled NOTIFICATION and
 * position 1 a RequestFragment titled REQUEST.
 */
package ke.co.milton.yetusocial.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ke.co.milton.yetusocial.Notification2Fragment;
import ke.co.milton.yetusocial.RequestFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0:
                return new Notification2Fragment();
            case 1:
                return new RequestFragment();
            // getCount limits positions to 0 and 1, so this branch and the null title below are
            // reached only for positions the pager does not ask for.
            default:
                return new Notification2Fragment();
        }
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "NOTIFICATION";
            case 1:
                return "REQUEST";
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
