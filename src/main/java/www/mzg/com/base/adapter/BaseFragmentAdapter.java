/*
 * Pager adapter that serves fragments from a list and tab titles from an array. Both come from the
 * constructors or are filled in later with addFragment, addFragments and setTitles. The page count
 * is the list size, and a page with no matching title gets an empty title.
 */
package www.mzg.com.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基础
 */

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it change the pages.
     */
    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Null fragments are ignored rather than added as empty pages.
     */
    public void addFragment(Fragment fragment) {
        if (null != fragment) {
            this.fragments.add(fragment);
        }
    }

    public void addFragments(List<Fragment> fragments) {
        if (null != fragments) {
            this.fragments.addAll(fragments);
        }
    }

    /**
     * Returns null for a position at or past the end, whereas getItem leaves the list's own bounds
     * check to throw.
     */
    public Fragment getFragment(int position) {
        if (null != fragments && fragments.size() > position) {
            return fragments.get(position);
        }
        return null;
    }

    public int getFragmentCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with titles {"A","B"}, position 1 gives "B" and position 2 gives "".
        return titles != null && titles.length > 0 && position < titles.length ? titles[position] : "";
    }

}
