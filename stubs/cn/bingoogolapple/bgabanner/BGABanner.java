/* Stand-in for BGABanner (cn.bingoogolapple:bga-banner, served only pre-AndroidX): only the members this app calls.
   A FrameLayout holding an androidx ViewPager of the given views; the enter/skip views call the GuideDelegate. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };
    private View mEnterView;
    private View mSkipView;
    private boolean mEnterOutside;
    private boolean mSkipOutside;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterSkipVisibility();
            }
        });
    }

    public void setData(List<View> views) {
        mViews.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        updateEnterSkipVisibility();
    }

    /**
     * The views with these ids (0 for none) are looked up first in the pages, then in the rest of the screen.
     * A view outside the pages is shown only where it applies: enter on the last page, skip on the others.
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        OnClickListener click = v -> {
            if (delegate != null) {
                delegate.onClickEnterOrSkip();
            }
        };
        mEnterView = findGuideView(enterResId);
        mEnterOutside = mEnterView != null && !isInPages(mEnterView);
        mSkipView = findGuideView(skipResId);
        mSkipOutside = mSkipView != null && !isInPages(mSkipView);
        if (mEnterView != null) {
            mEnterView.setOnClickListener(click);
        }
        if (mSkipView != null) {
            mSkipView.setOnClickListener(click);
        }
        updateEnterSkipVisibility();
    }

    private View findGuideView(int id) {
        if (id == 0) {
            return null;
        }
        for (View page : mViews) {
            View found = page.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return getRootView().findViewById(id);
    }

    private boolean isInPages(View view) {
        for (View page : mViews) {
            View v = view;
            while (v != null) {
                if (v == page) {
                    return true;
                }
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
        }
        return false;
    }

    private void updateEnterSkipVisibility() {
        boolean last = mViews.isEmpty() || mViewPager.getCurrentItem() == mViews.size() - 1;
        if (mEnterView != null && mEnterOutside) {
            mEnterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (mSkipView != null && mSkipOutside) {
            mSkipView.setVisibility(last ? GONE : VISIBLE);
        }
    }
}
