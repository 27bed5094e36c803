/*
 * First-launch guide in a ViewPager. Every guide_pages string except the last becomes a plain
 * page, and the last string goes on a final page with the start button. selectIndicator redraws
 * the dots under the pager for a given page index. An AppRecommendRequest sent at view creation
 * may fill apkInfo, which shows the download box and swaps the start button's listener;
 * finishGuide goes home either way.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.AppRecommendRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide of the first launch: pages with dots, the last one offering the recommended app.
 * Finishing goes home and, when the app's box is ticked, starts its download.
 */
public class HelperFragment extends BaseFragment
{
    /**
     * The recommended app. Until the server names it, the box stays hidden and the start button
     * only finishes the guide.
     */
    AppRecommendItemResEntity apkInfo;

    private LinearLayout      indicatorLayout;

    /**
     * Kept apart from pages so showApk can reach its check box and button after the pager is
     * built.
     */
    private View              lastPage;

    /**
     * Holds every page view, built once; the pager adapter adds and removes these same instances.
     */
    private final List<View>  pages = new ArrayList<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frg_helper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        selectIndicator(0);
        // Sent after the pages exist, because showApk writes into lastPage when the answer comes.
        new RequestBuilder().setRequest(new AppRecommendRequest()).setListener(this).execute();
    }

    @Override
    public boolean onResponseSuccess(int requestCode, String content, Object... objects)
    {
        RespondEntity respondEntity = JsonUtils.fromJson(content, RespondEntity.class);
        // getActivity is checked because the answer can arrive after the fragment has left its
        // activity, when getString in showApk could not run.
        if (CheckUtils.isNotNull(getActivity()) && CheckUtils.isNotNull(respondEntity) && respondEntity.isSuccess())
        {
            AppRecommendItemResEntity[] apps = JsonUtils.fromJson(respondEntity.getData(),
                AppRecommendItemResEntity[].class);
            // Only the first app is offered; an empty or null array leaves the guide unchanged.
            if (CheckUtils.hasElements(apps))
            {
                showApk(apps[0]);
            }
        }
        return super.onResponseSuccess(requestCode, content, objects);
    }

    private void initViews(View view)
    {
        indicatorLayout = (LinearLayout) view.findViewById(R.id.lin_helper_indicator);
        ViewPager helperPager = (ViewPager) view.findViewById(R.id.vpg_helper);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        String[] texts = getResources().getStringArray(R.array.guide_pages);
        // Example: four strings give three plain pages here, and the fourth string goes on
        // lastPage, for four pages in all.
        for (int i = 0; i < texts.length - 1; i++)
        {
            View page = inflater.inflate(R.layout.view_guide_page, helperPager, false);
            ((TextView) page.findViewById(R.id.txv_guide_page)).setText(texts[i]);
            pages.add(page);
        }
        // Inflated with the pager as parent, for its layout params, but not attached;
        // instantiateItem attaches it.
        lastPage = inflater.inflate(R.layout.view_guide_last, helperPager, false);
        ((TextView) lastPage.findViewById(R.id.txv_guide_last)).setText(texts[texts.length - 1]);
        // This listener handles the start button until showApk runs.
        lastPage.findViewById(R.id.btn_guide_start).setOnClickListener(new HelperClickListener(this));
        pages.add(lastPage);
        helperPager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount()
            {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                // The stored view itself is added and returned, and isViewFromObject compares by
                // identity, so each page keeps its state between visits.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                container.removeView((View) object);
            }
        });
        helperPager.setOnPageChangeListener(new HelperPageListener(this));
    }

    /**
     * Offers the app on the last page; from now on the start button may download it.
     */
    private void showApk(AppRecommendItemResEntity app)
    {
        apkInfo = app;
        CheckBox downloadBox = (CheckBox) lastPage.findViewById(R.id.chb_download_apk);
        downloadBox.setText(getString(R.string.label_guide_download_apk, app.getName()));
        downloadBox.setVisibility(View.VISIBLE);
        // This replaces the earlier HelperClickListener, so from here on the start button goes to
        // the download-aware listener.
        lastPage.findViewById(R.id.btn_guide_start).setOnClickListener(new HelperDownloadClickListener(this));
    }

    /**
     * 页码改变时，更改显示的点
     */
    void selectIndicator(int index)
    {
        FragmentActivity activity = getActivity();
        if (!CheckUtils.isNull(activity))
        {
            // All dots are removed and recreated on each call; for example, four pages and index 2
            // mark only the third dot as chosen.
            indicatorLayout.removeAllViews();
            for (int i = 0; i < pages.size(); i++)
            {
                ImageView pageIndicator = new ImageView(activity);
                pageIndicator.setImageResource(i == index ? R.drawable.ic_guide_point_choose
                    : R.drawable.ic_guide_point_unchoose);
                // The padding is in pixels, not dp.
                pageIndicator.setPadding(4, 2, 4, 2);
                indicatorLayout.addView(pageIndicator);
            }
        }
    }

    /**
     * 结束引导: the first launch is over, so IntentUtils.toHome opens the home screen and closes
     * the guide.
     */
    void finishGuide()
    {
        FragmentActivity activity = getActivity();
        if (!CheckUtils.isNull(activity))
        {
            // Nothing happens when there is no activity.
            IntentUtils.toHome(activity);
        }
    }
}
