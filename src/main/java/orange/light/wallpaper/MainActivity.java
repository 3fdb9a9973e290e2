/*
 * Main screen with four pages in a pager that cannot be swiped: wallpapers, daily picks,
 * favourites and personal centre. A bottom tab segment drives the pager, and an optional banner ad
 * sits below. initView builds the tabs first, then creates the pager and links it to them, then
 * sets up the ad. Each page selection is posted on EventBus as an OpMain1VideoEvent carrying the
 * page index.
 */
package orange.light.wallpaper;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.ad.AdConfig;
import orange.light.wallpaper.ad.AdManager;
import orange.light.wallpaper.base.BaseFragment;
import orange.light.wallpaper.entity.OpMain1VideoEvent;
import orange.light.wallpaper.fragment.HomeFrament;
import orange.light.wallpaper.fragment.SettingFragment;
import orange.light.wallpaper.fragment.Tab2Frament;
import orange.light.wallpaper.fragment.Tab3Frament;

import org.greenrobot.eventbus.EventBus;

/**
 * app主界面
 */
public class MainActivity extends AdActivity {
    private Map<String, String> map = new HashMap();
    /**
     * Page fragments in pager order; each index must match the order in which initTabSegment adds
     * its tabs.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Filled by MainActivity_ViewBinding through R.id.pager; the two fields below are filled the
     * same way.
     */
    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
        // Tabs must exist before initViewPager links the segment to the pager.
        initTabSegment();
        initViewPager();
        initBanner();



    }

    private void initViewPager() {

        fragments = new ArrayList<BaseFragment>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // Pages change only by tapping tabs, never by swiping.
        viewPager.setSwipeable(false);

        // Passing false keeps the hand-built tabs instead of rebuilding them from adapter page
        // titles, which MainPagerAdapter does not supply.
        tabSegment.setupWithViewPager(viewPager, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, tapping the favourites tab posts OpMain1VideoEvent(2). Subscribers
                // decide what to do with the index.
                EventBus.getDefault().post(new OpMain1VideoEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * tab栏设置
     */
    private void initTabSegment() {
        // One builder is reused for all four tabs: typeface and text size are set once and carry
        // over, while the icons and text are reset before each build.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setTypefaceUpdateAreaPercent(1f);
        // Both values use the same 11 converted through sp2px, so they stay equal.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 11), QMUIDisplayHelper.sp2px(this, 11));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("壁纸");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab1 = tabBuilder.build(MainActivity.this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("每日精选");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(MainActivity.this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setText("收藏");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(MainActivity.this);


        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        tabBuilder.setText("个人中心");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab4 = tabBuilder.build(MainActivity.this);


        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);

        // Makes the segment lay out and render the tabs added above.
        tabSegment.notifyDataChanged();
    }

    /**
     * Does nothing when ads are suppressed. With strategy 2 it also loads a full-screen ad through
     * the AdManager singleton, which is first given this activity. In every unsuppressed case the
     * banner goes into bannerView through showAd.
     */
    private void initBanner() {
        if (AdConfig.adSuppressed) {
            return;
        }
        if (AdConfig.adStrategy == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.loadFullScreenAd(false);
        }
        showAd(bannerView);
    }



    /**
     * Serves the instances held in the list, so the page count and positions follow the list
     * exactly.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public MainPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
