/*
 * Tabbed screen with five web pages, each a live list filtered by category, shown in a pager with
 * a tab strip. initView finds the views and builds one tab entry per title. initData creates the
 * fragments, the adapter and the tab data from those views, so it depends on initView running
 * first. initListener makes a tab click select the matching page and a swipe select the matching
 * tab, which keeps the two in step.
 */
package www.mzg.com;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import www.mzg.com.base.adapter.BaseFragmentAdapter;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.base.view.BaseToolbarActivity;
import www.mzg.com.bean.TabEntity;
import www.mzg.com.fragment.WebFragment;

public class HotClassActivity extends BaseToolbarActivity {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private BaseFragmentAdapter adapter;
    private ArrayList<CustomTabEntity> mTabEntities;
    private List<Fragment> list;
    /**
     * Title index i goes with the fragment for cate=i in initData. For example "权威专家" at index 1
     * loads cate=1, so reordering titles without reordering the URLs mismatches the tabs.
     */
    private String[] titles = {"全部","权威专家","足坛宝贝","比赛解说","赛事直播"};
    /**初始化view*/
    @Override
    public void initView() {
        initToolbar("迅球体育");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tab text size keeps the library default here.
        tabLayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        mTabEntities = new ArrayList<>();
        if(titles!=null){
            for(int i=0;i<titles.length;i++){
                mTabEntities.add(new TabEntity(titles[i]) );
            }
        }
    }
    /**初始化获取数据*/
    @Override
    public void initData() {
        list = new ArrayList<>();
        // The same titles array feeds the adapter and the tab entries, so both hold five items in
        // the same order.
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(),titles);

        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=live.list&cate=0"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=live.list&cate=1"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=live.list&cate=2"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=live.list&cate=3"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=live.list&cate=4"));
        // The fragments are added to the adapter before it is set on the pager, so the pager sees
        // all five pages at once.
        adapter.addFragments(list);
        tabLayout.setTabData(mTabEntities);
        viewPager.setAdapter(adapter);
        // The limit is list.size(), here 5, so every category page stays in memory and switching
        // tabs does not reload the web content.
        viewPager.setOffscreenPageLimit(list.size());
    }

    @Override
    protected IPresenter getPresenter() { return null;}
    /**设置监听事件*/
    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager, which then calls onPageSelected and sets the
                // same tab again.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A swipe highlights the matching tab. Exceptions from setCurrentTab are printed and
        // ignored, so the screen keeps running.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    tabLayout.setCurrentTab(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        });
    }
    /**获取布局*/
    @Override
    public int getContentId() { return R.layout.activity_news;}
}
