/*
 * Hosts a two-page home screen: a native ad goes into fl, and two buttons switch a non-swipeable
 * pager between HomeSubFragmentOne (index 0) and HomeSubFragmentTwo (index 1). initView marks
 * btn_dt as selected and builds the pager. onClick keeps both buttons' selected state and
 * selectedButton in step with the page it moves to. Each page change the pager reports is posted
 * on the default EventBus as an OpMain1VideoEvent carrying the new index.
 */
package orange.light.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import orange.light.wallpaper.ad.AdFragment;
import orange.light.wallpaper.base.BaseFragment;
import orange.light.wallpaper.entity.OpMain1VideoEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeFrament extends AdFragment {

    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.paer)
    QMUIViewPager viewPager;

    @BindView(R.id.btn_dt)
    QMUIAlphaImageButton btn_dt;

    @BindView(R.id.btn_jt)
    QMUIAlphaImageButton btn_jt;

    private List<BaseFragment> fragments;
    /**
     * Button currently shown as selected; onClick clears it before anything else, so initView must
     * set it before the first click arrives.
     */
    private QMUIAlphaImageButton selectedButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        showNativeAd(fl);
        btn_dt.setSelected(true);
        btn_jt.setSelected(false);
        selectedButton = btn_dt;
        initViewPager();
    }

    private void initViewPager() {
        // List order is the page index: HomeSubFragmentOne at 0 matches btn_dt and
        // HomeSubFragmentTwo at 1 matches btn_jt, so reordering it would break the indexes onClick
        // passes to setCurrentItem.
        fragments = new ArrayList<>();
        fragments.add(new HomeSubFragmentOne());
        fragments.add(new HomeSubFragmentTwo());

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), fragments));
        // With swiping off, the page can change only through setCurrentItem in onClick, so the
        // highlighted button cannot drift away from the visible page.
        viewPager.setSwipeable(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: pressing btn_jt while page 0 is shown moves to page 1 and posts
                // OpMain1VideoEvent(1).
                EventBus.getDefault().post(new OpMain1VideoEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick
    public void onClick(View view) {
        selectedButton.setSelected(false);
        switch (view.getId()) {
            case R.id.btn_dt:
                btn_dt.setSelected(true);
                btn_jt.setSelected(false);
                selectedButton = btn_dt;
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_jt:
                btn_dt.setSelected(false);
                btn_jt.setSelected(true);
                selectedButton = btn_jt;
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Serves the fixed list built in initViewPager; getItem returns the same instance for a
     * position each time instead of creating a new one.
     */
    private class FragmentPageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentPageAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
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

    /**
     * This screen has no pending choice to act on after a full-screen ad closes.
     */
    @Override
    protected void onAdClosed() {

    }


}
