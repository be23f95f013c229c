/*
 * A three-tab page in which each tab shows a WebFragment for a different shop page, with the tab
 * bar and a ViewPager kept in step. initView finds both views and builds one tab entry per title.
 * initListener links tab clicks to pages and page changes back to tabs. initData creates the child
 * fragments and the adapter, and then hands the tab bar its data. Titles, tab entries and
 * fragments are matched by index, so their counts and order must agree. The page has no presenter.
 */
package www.mzg.com.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import www.mzg.com.R;
import www.mzg.com.base.adapter.BaseFragmentAdapter;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.base.view.BaseToolbarFragment;
import www.mzg.com.bean.TabEntity;

public class ExpertFragment extends BaseToolbarFragment {
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    /**
     * Title i names tab i and page i, so a new title needs a matching fragment in initData.
     */
    private String[] titles = {"推荐", "胜率榜", "连红榜"};
    private ArrayList<CustomTabEntity> mTabEntities;
    private BaseFragmentAdapter adapter;
    private List<Fragment> list;

    @Override
    public void initView() {
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        tabLayout = (CommonTabLayout) contentView.findViewById(R.id.common_tablayout);
        tabLayout.setTextsize(14);
        mTabEntities = new ArrayList<>();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                mTabEntities.add(new TabEntity(titles[i]));
            }
        }
    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click moves the pager, and onPageSelected moves the tab, so a swipe and a
                // click both keep the two in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // An exception from setCurrentTab is printed and swallowed, so a failed tab update
                // does not crash the page.
                try {
                    tabLayout.setCurrentTab(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new BaseFragmentAdapter(getChildFragmentManager(), titles);
        list.add(WebFragment.newInstance("http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=18"));
        list.add(WebFragment.newInstance("http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=17"));
        list.add(WebFragment.newInstance("http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=3"));
        adapter.addFragments(list);
        // Tab data is set only here, after initListener has already attached the listeners.
        tabLayout.setTabData(mTabEntities);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so the pager keeps every page alive instead of
        // destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(list.size());
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_match_center;
    }


    @Override
    protected IPresenter getPresenter() {
        // Returns null: this page uses no presenter.
        return null;
    }
}
