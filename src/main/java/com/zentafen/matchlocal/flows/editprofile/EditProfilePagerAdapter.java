/*
 * Supplies the edit-profile pager with three fixed fragments, plus an ID verification fragment
 * when the brand id is 3. The tab titles come from string resources into a static list that every
 * adapter instance shares. The null and empty checks stop that list from being rebuilt, so a title
 * replaced through setTitle stays replaced for later adapters in the same process. getCount,
 * getItem and getPageTitle all use the same position numbering.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.matchlocal.flows.newonboarding.idverification.IdVerificationFragment;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

public class EditProfilePagerAdapter extends FragmentPagerAdapter {

    private int mPageCount = 3;
    private final Context mContext;
    private static List<String> sTitles;
    public EditProfilePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        // Brand 3 shows an extra ID verification page
        if (NetworkUtils.getBrandId() == 3) {
            mPageCount = mPageCount+1;
        }
        mContext = context;
        if (sTitles == null)
            sTitles = new ArrayList<>();
        if (sTitles.isEmpty()) {
            sTitles.add(mContext.getString(R.string.title_about_me));
            sTitles.add(mContext.getString(R.string.title_about_my_match));
            sTitles.add(mContext.getString(R.string.title_in_detail));
        }
        // This guards against a second entry. On the first brand-3 construction the list holds 3
        // titles and the count is 4, so the fourth title is added. Later constructions find 4
        // titles and skip it.
        if (NetworkUtils.getBrandId() == 3 && sTitles.size() < mPageCount) {
            sTitles.add(mContext.getString(R.string.title_id_verification));
        }
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new AboutMeFragment();
            case 1:
                return new AboutMyMatchFragment();
            case 2:
                return new InDetailFragment();
            case 3:
                return new IdVerificationFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sTitles.get(position);
    }

    /**
     * Positions at or past the page count are ignored. Any other change lands in the shared static
     * list.
     */
    public void setTitle(String title, int position) {
        if (position >= mPageCount)
            return;
        sTitles.set(position, title);
    }
}
