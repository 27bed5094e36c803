/*
 * Shows the splash screen and moves on to the home screen when its zoom animation ends. initViews
 * tints the cover overlay for night mode and starts a translate animation on the note image. It
 * then zooms the background by 10% over 2500 ms with an AnimatorSet. The set's end listener calls
 * IntentUtils.toHome with a fade transition, and onDestroyView removes that listener before
 * cancelling so that leaving early does not navigate.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SplashFragment extends BaseFragment
{
    /* -------------------------------------------------- */
    /* VARIABLES - private */
    /* -------------------------------------------------- */
    private ImageView splashIcon;
    /**
     * Created and started in initViews; onDestroyView relies on it being non-null.
     */
    private AnimatorSet bouncer;

    /* -------------------------------------------------- */
    /* METHODS - override */
    /* -------------------------------------------------- */
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frg_splash, container, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView()
    {
        // Leaving during the zoom stops it without handing over to home.
        bouncer.removeAllListeners();
        // Listeners are removed before cancel because cancelling an AnimatorSet also fires
        // onAnimationEnd, which would otherwise open home.
        bouncer.cancel();
        super.onDestroyView();
    }

    /* -------------------------------------------------- */
    /* METHODS - private */
    /* -------------------------------------------------- */
    /**
     * Init views and data
     * 
     * @param view The root view
     */
    private void initViews(View view)
    {
        splashIcon = (ImageView) view.findViewById(R.id.imv_splash_ic);
        // In night mode the cover gets a half-transparent tint; otherwise it is fully transparent.
        if(ThemeManager.isNightMode())
        {
            view.findViewById(R.id.view_splash_cover).setBackgroundColor(getResources().getColor(R.color.transparent_share_half));
        }
        else
        {
            view.findViewById(R.id.view_splash_cover).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imv_splash_bg);
        ImageView note = (ImageView) view.findViewById(R.id.img_splash_note);
        // Start Animation
        bouncer = new AnimatorSet();
        // scaleX and scaleY run together from 1.0 to 1.1 over 2500 ms, so the handover comes after
        // about 2.5 seconds.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.1f);
        scaleX.setDuration(2500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.1f);
        scaleY.setDuration(2500);
        bouncer.play(scaleX).with(scaleY);
        // fillAfter keeps the note at the translate animation's final position once it finishes.
        AnimationSet animationSet = new AnimationSet(true);
        Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        note.startAnimation(animationSet);
        
        bouncer.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                
            }
            
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                
            }
            
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Animation finish to next
                IntentUtils.toHome(getActivity());
                // The fade pair applies to the activity transition that toHome has just started.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            
            @Override
            public void onAnimationCancel(Animator animation)
            {
                
            }
        });
        bouncer.start();
    }
}
