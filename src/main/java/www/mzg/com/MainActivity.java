/*
 * Builds the main screen as seven tab titles paired by position with seven fragment pages in a
 * ViewPager, where a tab tap and a page swipe each move the other. The back key first lets the
 * current page, if it is a BaseBykFragment that can go back, step back through its own history. A
 * new intent with isRefresh=true, or a RESULT_OK for request code 100, sends every BaseBykFragment
 * page that already has a webView through refreshData via refreshPages.
 */
package www.mzg.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import www.mzg.com.base.adapter.BaseFragmentAdapter;
import www.mzg.com.bean.TabEntity;
import www.mzg.com.fragment.AdvicesFragment;
import www.mzg.com.fragment.BaseBykFragment;
import www.mzg.com.fragment.ExpertFragment;
import www.mzg.com.fragment.HomeFragment;
import www.mzg.com.fragment.MatchCenterFragment;
import www.mzg.com.fragment.MeFragment;
import www.mzg.com.fragment.MoneyFragment;
import www.mzg.com.fragment.ZhuayinFragment;

/**
 * 首页：标签栏和 ViewPager 互相跟随
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private BaseFragmentAdapter adapter;
    private List<Fragment> list;
    /**
     * The order must match the fragments added in onCreate: title i labels page i, and both hold
     * seven entries.
     */
    private String[] titles = {"首页", "赛事", "专家", "社区", "推荐", "购物车", "我的"};
    private ArrayList<CustomTabEntity> mTabEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new MatchCenterFragment());
        list.add(new ExpertFragment());
        list.add(new ZhuayinFragment());
        list.add(new AdvicesFragment());
        list.add(new MoneyFragment());
        list.add(new MeFragment());
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), titles);
        adapter.addFragments(list);
        tabLayout.setTabData(mTabEntities);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page attached, not only the current page's
        // neighbours.
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab index and page index are the same number, so the position passes straight
                // across.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * 返回键：当前网页能后退则后退，否则退出
     */
    @Override
    public void onBackPressed() {
        // Anything other than a BaseBykFragment that can go back falls through to the default
        // handling, which finishes the activity.
        Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        if (fragment instanceof BaseBykFragment && ((BaseBykFragment) fragment).canBack()) {
            ((BaseBykFragment) fragment).goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 登录成功页面带 isRefresh=true 回到首页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With false as the default, an intent without the extra leaves the pages as they are.
        if (intent.getBooleanExtra("isRefresh", false)) {
            refreshPages();
        }
    }

    /**
     * 设置页退出登录后返回 RESULT_OK（请求码 100）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled result changes nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshPages();
        }
    }

    private void refreshPages() {
        for (Fragment fragment : list) {
            // The webView null check skips pages whose view has not been built yet.
            if (fragment instanceof BaseBykFragment && ((BaseBykFragment) fragment).webView != null) {
                ((BaseBykFragment) fragment).refreshData();
            }
        }
    }
}
