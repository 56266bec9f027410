/*
 * Builds a swipeable screen of region pages: onCreate inflates the layout and gives its ViewPager
 * a RegionPagerAdapter, which supplies one fragment and one title per position. The page count and
 * titles come from PAGE_TITLES, while getItem picks fragments with a switch, so the array order
 * and the switch cases must stay in step.
 */
package com.app.canadalotto;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.app.canadalotto.Pages.AtlanticCanadaFragment;
import com.app.canadalotto.Pages.BritishColumbiaFragment;
import com.app.canadalotto.Pages.NationalFragment;
import com.app.canadalotto.Pages.OntarioFragment;
import com.app.canadalotto.Pages.QuebecFragment;
import com.app.canadalotto.Pages.WesternCanadaFragment;

/**
 * The main screen: one pager page per region, titled in the tab strip. Each region fragment
 * requires its host to implement its OnFragmentInteractionListener.
 */
public class MainActivityCanada extends AppCompatActivity implements
        NationalFragment.OnFragmentInteractionListener,
        OntarioFragment.OnFragmentInteractionListener,
        QuebecFragment.OnFragmentInteractionListener,
        AtlanticCanadaFragment.OnFragmentInteractionListener,
        WesternCanadaFragment.OnFragmentInteractionListener,
        BritishColumbiaFragment.OnFragmentInteractionListener {

    /**
     * The index is the page position, from 0 for National to 5 for British Columbia; a title added
     * at index 6 with no matching case in getItem would show a National page.
     */
    private static final String[] PAGE_TITLES = {"National", "Ontario", "Quebec", "Atlantic Canada", "Western Canada", "British Columbia"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_canada);
        // The layout must hold a ViewPager with the id pager, or findViewById returns null and the
        // next line throws.
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new RegionPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Does nothing, so any Uri a region page passes back is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private static class RegionPagerAdapter extends FragmentPagerAdapter {

        RegionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any position not listed fall to default; each call builds a new
            // fragment with both arguments null.
            switch (position) {
                case 1:
                    return OntarioFragment.newInstance(null, null);
                case 2:
                    return QuebecFragment.newInstance(null, null);
                case 3:
                    return AtlanticCanadaFragment.newInstance(null, null);
                case 4:
                    return WesternCanadaFragment.newInstance(null, null);
                case 5:
                    return BritishColumbiaFragment.newInstance(null, null);
                default:
                    return NationalFragment.newInstance(null, null);
            }
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
