/*
 * Swaps the splash pager's controls when a page is selected. Index 2 hides the page indicator and
 * skip button and shows the start button, and every other index does the reverse. Scroll events
 * are ignored. Each of the three views is read from SplashActivity at selection time, and the
 * first unset one throws. Views changed before that point keep their new visibility. For example,
 * an unset btnSkip throws after pageIndicator has already been hidden.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final SplashActivity activity;

    public PageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int positionIndex, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are zero-based, so index 2 is the third page. Selecting 0, 1 or any index other
        // than 2 goes to the branch below.
        if (position == 2) {
            final android.view.View view = this.activity.pageIndicator;

            if (view != null) {
                view.setVisibility(View.GONE);

                final android.view.View view2 = this.activity.btnSkip;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);

                    final android.view.View view3 = this.activity.btnLetsStart;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnLetsStart");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
            throw null;
        }

        // Restores the controls when the user returns from index 2 to an earlier page.
        final android.view.View view2 = this.activity.pageIndicator;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);

            final android.view.View view3 = this.activity.btnSkip;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
                final android.view.View view4 = this.activity.btnLetsStart;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnLetsStart");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
            throw null;
        }

        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
        throw null;
    }
}
