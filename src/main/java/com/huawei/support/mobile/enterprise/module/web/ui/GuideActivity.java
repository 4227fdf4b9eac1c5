/*
 * Shows a swipeable sequence of picture pages, one fragment per picture name that AppConfig
 * supplies, beneath a row of indicator views. initViews builds the fragments and one indicator per
 * fragment, sets the pager adapter, and registers the activity as the page-change listener.
 * onPageSelected and onResume both go through selectPage, which marks the indicator for the
 * current page as pressed. The last page shows a start button that opens the main activity and
 * finishes this one; every other page shows a next button instead.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hedex.mobile.common.base.BaseFragmentActivity;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.ArrayList;

public class GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    static final String TAG = GuideActivity.class.getSimpleName();

    private LinearLayout pageIndicators;

    ViewPager viewPager;

    ArrayList<Fragment> fragments;

    private GuidePagerAdapter pagerAdapter;

    private String language;

    /**
     * Clears the pressed state on every indicator, then presses the one at idx, so only one
     * indicator looks pressed. idx must lie in 0..childCount-1; pager positions meet this because
     * initViews adds one indicator per fragment.
     */
    final void selectPage(int idx) {
        for (int i = 0; i < pageIndicators.getChildCount(); i++) {
            pageIndicators.getChildAt(i).setPressed(false);
        }

        pageIndicators.getChildAt(idx).setPressed(true);
    }


    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pageIndicators = (LinearLayout) findViewById(R.id.guide_ind_bar);
        // The indicator count must equal the fragment count so that a pager position maps directly
        // to a child index.
        pageIndicators.removeAllViews();
        boolean isOtherLanguage;

        language = AppConfig.getLanguageDefault(this);
        // Only "en", in any case, takes the English styling; any other value, including null, sets
        // isOtherLanguage to true.
        if ("en".equalsIgnoreCase(language)){
            isOtherLanguage = false;
        } else {
            isOtherLanguage = true;
        }

        fragments = new ArrayList<>();
        String[] pictureNames = AppConfig.getGuidePictures(this,isOtherLanguage);

        int resid;
        for (int i = 0; i < pictureNames.length; i++) {
            // With three picture names, only i = 2 is flagged as the last page.
            boolean isLastPage = i == pictureNames.length-1;
            GuideFragment guideFragment = new GuideFragment();
            // getIdentifier returns 0 when no drawable has that name.
            resid = getResources().getIdentifier(pictureNames[i],"drawable", getPackageName());
            guideFragment.initGuideFrag(resid, isLastPage, isOtherLanguage);
            fragments.add(guideFragment);
        }

        for (int i = 0; i < fragments.size(); i++) {
            RelativeLayout circlelayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle,null,false);
            pageIndicators.addView(circlelayout);
        }
        // The picture list must be non-empty, because the first indicator is pressed without a
        // check.
        pageIndicators.getChildAt(0).setPressed(true);
        pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void finish() {
        // Runs on every way out of the guide, including the start button, because
        // startMainActivity calls finish on the host activity.
        AppConfig.hasAppVersion(this, AppConfig.getAppVersionName(this));
        super.finish();
        // Called after super.finish so that the zoom animations apply to this exit.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; a GuideDismissListener that wraps this
        // activity is handed to the prompt.
        FeedbackDialogs.showDownloadPrompt(this,this,new GuideDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop the saved fragment state, so the pager builds its pages anew from the list made in
        // initViews instead of restoring pages that have lost their image, last-page flag and
        // language.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_viewpager);
        initViews();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selectedIndex) {
        selectPage(selectedIndex);
    }

    @Override
    protected void onResume() {
        // Re-syncs the pressed indicator with the page the pager shows whenever the activity comes
        // back to the foreground.
        selectPage(viewPager.getCurrentItem());
        super.onResume();
    }

    public static class GuideFragment extends Fragment {

        /**
         * These fields are set only through initGuideFrag and are not kept in fragment arguments,
         * which is why onCreate drops the saved fragment state.
         */
        private boolean otherLanguage;
        private ImageView pageImage;
        private int imageRes;
        private Button nextButton, startButton;
        private boolean lastPage;

        final void startMainActivity() {
            Intent main = new Intent();
            main.setClass(getActivity(), HWSupportMainActivity.class);
            main.putExtra("isFromGuide", true);

            try {
                startActivity(main);
            } catch (ActivityNotFoundException e) {
                Logger.logThrowable(GuideActivity.TAG, e);
            }
            // The host activity finishes whether or not the start succeeded, so the guide closes
            // either way.
            getActivity().finish();
        }

        /**
         * Must be called before the fragment's view is created, because onCreateView reads all
         * three values.
         */
        public void initGuideFrag(int resId, boolean last, boolean otherLan) {
            this.imageRes = resId;
            this.lastPage = last;
            this.otherLanguage = otherLan;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View guideView = inflater.inflate(R.layout.activity_guide_view,null,false);
            pageImage = (ImageView) guideView.findViewById(R.id.guide_image);
            nextButton = (Button) guideView.findViewById(R.id.guide_next);
            startButton = (Button) guideView.findViewById(R.id.guide_start);
            // English pages get an English background and label; pages in other languages keep the
            // defaults from the layout.
            if (!otherLanguage) {
                nextButton.setBackgroundResource(R.drawable.view_connect_bg_en);
                startButton.setText("Start now");

            }
            pageImage.setImageResource(imageRes);
            // The last page shows only the start button, and every other page shows only the next
            // button.
            if (lastPage) {
                nextButton.setVisibility(View.GONE);
                startButton.setOnClickListener(new GuideStepClickListener(this));
            } else {
                startButton.setVisibility(View.GONE);
                nextButton.setOnClickListener(new GuideNextClickListener(this));
            }

            return guideView;
        }
    }

}
