/*
 * Decides between onboarding and the main screen from one stored flag. On the first run it fills
 * the onboarding pager with OnboardingAdapter and attaches a PageChangeListener. OnboardingAdapter
 * builds each page from three resource arrays indexed by position.
 */
package app.callbacks;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;

/**
 * Runs when the splash delay is over: on the first run (pref "true" not yet set false) it shows the
 * three onboarding pages, whose Skip and Let's start buttons go on; on later runs it opens the main
 * screen and finishes the splash.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The preference key is the literal string "true" and defaults to true, so with nothing
        // stored the onboarding shows.
        if (activity.adConfig.sharedPreferences.getBoolean("true", true)) {
            activity.onboardingLayout.setVisibility(View.VISIBLE);
            ViewPager pager = activity.findViewById(R.id.onboardingPager);
            pager.setAdapter(new OnboardingAdapter());
            pager.addOnPageChangeListener(new PageChangeListener(activity));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing keeps Back from returning to the splash.
            activity.finish();
        }
    }

    /** The onboarding pages: an image, a title and a line of text each. */
    public static final class OnboardingAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Must not exceed the length of the three onboarding arrays, since position indexes
            // each of them.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_onboarding, container, false);
            TypedArray images = container.getResources().obtainTypedArray(R.array.onboarding_images);
            ((ImageView) page.findViewById(R.id.ivOnboarding)).setImageResource(images.getResourceId(position, 0));
            // A TypedArray must be recycled once its values are read.
            images.recycle();
            ((TextView) page.findViewById(R.id.tvOnboardingTitle)).setText(
                    container.getResources().getStringArray(R.array.onboarding_titles)[position]);
            ((TextView) page.findViewById(R.id.tvOnboardingText)).setText(
                    container.getResources().getStringArray(R.array.onboarding_texts)[position]);
            // A PagerAdapter must add the page to the container itself; the returned view is also
            // the key that isViewFromObject compares.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            return view == page;
        }
    }
}
