/*
 * Shows four web pages behind a tab bar kept in step with a ViewPager. initView turns each title
 * into a tab entity. initData builds one WebFragment per page, hands them to the adapter, and
 * gives the tab bar the entities from initView, so it depends on initView having run first.
 * initListener syncs both ways: choosing a tab moves the pager, and swiping the pager selects the
 * tab.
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

public class SalePlanActivity extends BaseToolbarActivity {


    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private BaseFragmentAdapter adapter;
    private List<Fragment> list;
    /**
     * Title i goes with fragment i added in initData, so the two lists must stay the same length
     * and order.
     */
    private String[] titles={"竞彩足球","北京单场","竞彩篮球","飞星推荐"};
    private ArrayList<CustomTabEntity> mTabEntities;
    @Override
    public void initView() {
        initToolbar("飞星体育");
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        tabLayout=(CommonTabLayout)findViewById(R.id.common_tablayout);
        tabLayout.setTextsize(14);
        mTabEntities = new ArrayList<>();
        if (titles!=null){
            for (int i=0;i<titles.length;i++){
                mTabEntities.add(new TabEntity(titles[i]));
            }
        }
    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing, since onTabReselect is empty.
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

                // Any exception from setting the tab is printed and ignored, so a failure there
                // does not stop the page change.
                try {
                    tabLayout.setCurrentTab(position);
                }catch (Exception e){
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
        list=new ArrayList<>();
        // The same titles array gives the adapter its page titles and gives initView its tab
        // entities.
        adapter=new BaseFragmentAdapter(getSupportFragmentManager(),titles);
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=1"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=23"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=24"));
        list.add(WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=14"));
        adapter.addFragments(list);
        tabLayout.setTabData(mTabEntities);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (4), so once created all pages stay alive and their web
        // content is not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(list.size());
    }

    @Override
    public int getContentId() {
        return R.layout.activity_news;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
