/*
 * Draws the title bar for the page named in its arguments, and picks what the right-hand icon
 * shows and does from that name. On the main page it keeps a daily sign state. refreshSignIcon
 * loads the last sign date from preferences along with today's date, and onResume asks the server
 * for status when the two differ. A tap on the icon sends a sign request instead. Both server
 * callbacks parse the reply the same way and route it by the signType that was passed as request
 * data. On the goods and find pages the icon opens a submit page or a share dialog, and tapping
 * the title refreshes the owning page.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.analytics.SignStats;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.UserCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SignRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserSignFragment;
import com.bradavia.android.weixin.ui.helper.LoginRedirector;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.article.ThemeManager;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：标题栏标头
 */
public class TitleFragment extends BaseFragment {
  /**
   * Read from the arguments in onCreate, so it is already set when bindViews writes it into the
   * title text.
   */
  private String title;
  /** 通过判断Tag设置标题栏右边图标 **/
  private String fragmentName;
  /**
   * Current sign day count as text, set by saveSignState just before it is stored under the
   * SIGN_DAYS preference.
   */
  private String signDays;
  /**
   * Last sign date in yyyy-MM-dd form. refreshSignIcon loads it from the IS_TODAY preference, and
   * saveSignState sets it to today, so a second tap on the same day only shows a toast.
   */
  private String lastSignDate;
  /**
   * Only set for the main page, in refreshSignIcon, which onResume and onTitleClick call first.
   * onResume reaches it only after the fragmentName check, so it is never read there while null.
   */
  private String today;
  /**
   * Right-hand title icon. refreshSignIcon, updateSignIcon and the response handlers all use it,
   * so it must be bound before any of them run.
   */
  private ImageView signImage;
  /**
   * True only when fragmentName equals MainFragment's class name. onResume needs it as well as the
   * name check before it asks for sign status.
   */
  private boolean isMainFragment = false;

  /**
   * Arguments are read here, before the view exists, so title and fragmentName are ready for
   * bindViews and refreshSignIcon.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initArguments();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.title_name, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound first because refreshSignIcon writes into signImage.
    bindViews(view);
    // onResume runs it again, as the day may have changed since.
    refreshSignIcon();
  }

  @Override
  protected void onThemeChanged() {
    super.onThemeChanged();
    // Every icon has a day and a night image, so it is chosen again when the theme changes.
    refreshSignIcon();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The day may have changed while the page was kept, so today is taken again.
    refreshSignIcon();
    //首页且上次签到日期不是今天则刷新签到状态(未登录时不请求)
    if (MainFragment.class.getName().equals(fragmentName) && !today.equals(lastSignDate)
        && isMainFragment) {
      // Type 1 is a status query; any non-zero type ends in handleSignData. requestSign sends
      // nothing when the user is not logged in.
      requestSign(1);
    }
  }

  @Override
  public boolean onResponseSuccess(int requestType, String response, Object... arguments) {
    switch (requestType) {
      case 1215:// 用户签到
        // onTitleClick disables the icon before a sign request, so the reply turns it back on
        // whatever it holds.
        signImage.setClickable(true);// 设置可点击
        // arguments[0] is the signType passed to setData: 0 means the user tapped to sign, any
        // other value is a status query.
        switch ((int) arguments[0]) {
          case 0:// 签到
            handleSignResponse(parseSignResult(response));
            break;
          default:// 状态
            handleSignData(parseSignResult(response));
            break;
        }
        break;
    }
    return super.onResponseSuccess(requestType, response, arguments);
  }

  @Override
  public boolean onResponseError(int requestType, String response, VolleyError error,
      Object... arguments) {
    // The error path treats the response body exactly like the success path. parseSignResult gives
    // null for a null body, and both handlers then do nothing.
    switch (requestType) {
      case 1215:// 用户签到
        signImage.setClickable(true);// 设置可点击
        switch ((int) arguments[0]) {
          case 0:// 签到
            handleSignResponse(parseSignResult(response));
            break;
          default:// 状态
            handleSignData(parseSignResult(response));
            break;
        }
        break;
    }
    return super.onResponseError(requestType, response, error, arguments);
  }

  /**
   * With no arguments, title and fragmentName stay null and isMainFragment stays false.
   */
  private void initArguments() {
    Bundle bundle = getArguments();
    if (!CheckUtils.isNull(bundle)) {
      title = bundle.getString("KEY_FRAGMENT_TITLE");
      fragmentName = bundle.getString("KEY_FRAGMENT_NAME");
      if (fragmentName.equals(MainFragment.class.getName())) {
        isMainFragment = true;
      }
    }
  }

  /**
   * A title tap refreshes the owning page and a sign-icon tap goes to onTitleClick, both through
   * the shared clickListener.
   */
  private void bindViews(View view) {
    ((TextView) view.findViewById(R.id.txv_title_name)).setText(title);
    signImage = (ImageView) view.findViewById(R.id.imv_title_sign);
    view.findViewById(R.id.txv_title_name).setOnClickListener(clickListener);
    view.findViewById(R.id.imv_title_seach).setOnClickListener(clickListener);
    view.findViewById(R.id.imv_title_sign).setOnClickListener(clickListener);
  }

  /**
   * Sets the icon image from the page name. On the main page it also refreshes lastSignDate and
   * today, which onResume and onTitleClick compare right after calling it.
   */
  public void refreshSignIcon() {
    if (!CheckUtils.isEmpty(fragmentName)) {
      if (fragmentName.equals(MainFragment.class.getName())) {
        // With nothing stored, the default is the literal key text, which is never a yyyy-MM-dd
        // date, so it never matches today.
        lastSignDate = PreferenceUtils.getInstance().getString("IS_TODAY", "IS_TODAY");//上次签到日期
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(date);
        // If the stored date is today's yyyy-MM-dd string, the signed icon is shown. Any other
        // stored date falls through to the cached day count.
        if (lastSignDate.equals(today)) {
          updateSignIcon(true);
        } else {
          // Even when the stored date is not today, the icon still shows signed if UserCache holds
          // a sign day count. updateSignIcon also requires a login.
          updateSignIcon(CheckUtils.isNotNull(UserCache.getSignDays()));
        }
      } else if (fragmentName.equals(HotGoodsFragment.class.getName())) {
        if (ThemeManager.isNightMode()) {
          signImage.setImageResource(R.mipmap.ic_goods_submit_night);
        } else {
          signImage.setImageResource(R.mipmap.ic_goods_submit);
        }
      } else if (fragmentName.equals(FindFragment.class.getName())) {
        ((TextView) getView().findViewById(R.id.txv_title_name)).setCompoundDrawables(null, null,
            null, null);
        if (ThemeManager.isNightMode()) {
          signImage.setImageResource(R.mipmap.ic_find_share_night);
        } else {
          signImage.setImageResource(R.mipmap.ic_find_share);
        }
      }
    }
  }

  /**
   * The passed flag counts only with a login, so a logged-out user always sees the unsigned image.
   * That gives four images, by state and night mode.
   */
  private void updateSignIcon(boolean isSign) {
    isSign = LoginChecker.isLogin() && isSign;
    if (isSign) {
      if (ThemeManager.isNightMode()) {
        signImage.setImageResource(R.mipmap.ic_main_signed_night);
      } else {
        signImage.setImageResource(R.mipmap.ic_main_signed);
      }
    } else {
      if (ThemeManager.isNightMode()) {
        signImage.setImageResource(R.mipmap.ic_main_sign_night);
      } else {
        signImage.setImageResource(R.mipmap.ic_main_sign);
      }
    }
  }

  // 用户签到
  private void requestSign(int signType) {
    // Nothing is sent without a login, so neither response handler runs in that case.
    if (LoginChecker.isLogin()) {
      // The signType is also passed through setData so the response handlers can tell a sign
      // from a status query.
      new RequestBuilder().setRequest(new SignRequest(signType)).setData(signType)
          .setListener(TitleFragment.this).execute();
    }
  }

  /**
   * 功能：解析签到结果数据
   */
  private UserSignEntity parseSignResult(String json) {
    // Parses the reply in two steps: an outer RespondEntity, then its data field as a
    // UserSignEntity. The result is null when json is null, when the outer parse gives null, or
    // when the code is 300.
    UserSignEntity userSign = null;
    if (!CheckUtils.isNull(json)) {
      RespondEntity respondEntity = JsonUtils.fromJson(json,
          new TypeToken<RespondEntity>() {}.getType());
      if (!CheckUtils.isNull(respondEntity)) {
        if (300 == respondEntity.getCode()) {
          // Code 300 goes to the login redirect and no sign data is parsed.
          LoginRedirector.redirect(getActivity());
        } else {
          userSign = JsonUtils.fromJson(respondEntity.getData(),
              new TypeToken<UserSignEntity>() {}.getType());
        }
      }
    }
    return userSign;
  }

  private void handleSignData(UserSignEntity userSign) {
    // Acts only on a reply with a positive current day count and issign equal to 1. Otherwise the
    // icon stays as refreshSignIcon left it.
    if (!CheckUtils.isNull(userSign) && CheckUtils.isNotNull(userSign.getCurrsigndays())
        && userSign.getCurrsigndays() > 0 && userSign.getIssign() == 1) {
      UserCache.setSignDays(userSign.getCurrsigndays());
      saveSignState(userSign);
      updateSignIcon(true);
    }
  }

  private void handleSignResponse(UserSignEntity userSign) {
    // A non-null score is needed before anything changes. A score of 0 shows the already-signed
    // toast and fills the cached day count only when none is cached yet.
    if (!CheckUtils.isNull(userSign) && CheckUtils.isNotNull(userSign.getScore())) {
      updateSignIcon(true);
      if (userSign.getScore() == 0) {
        ToastUtils.show("今日已经签到");
        if (CheckUtils.isNull(UserCache.getSignDays())) {
          UserCache.setSignDays(userSign.getCurrsigndays());
        }
        saveSignState(userSign);
      } else {
        // A fresh sign with points: the score is recorded, the dialog shown and stats reported
        // after the state is saved. The report goes through the application, which stays when the
        // answer comes after the screen has closed.
        SignStats.recordScore(userSign.getScore());
        // Unlike the score-0 branch, this always overwrites the cached day count with the server's
        // value.
        UserCache.setSignDays(userSign.getCurrsigndays());
        saveSignState(userSign);
        showSignDialog(userSign);
        SignStats.report(ProjectApplication.getContext());
      }
    }
  }

  /**
   * Repeats the day-count and issign check because handleSignResponse calls it without that check.
   * For example, currsigndays 5 with issign 1 stores today under IS_TODAY and "5" under SIGN_DAYS.
   * The today it writes is the value refreshSignIcon set last.
   */
  private void saveSignState(UserSignEntity userSign) {
    if (isFragmentAlive() && !CheckUtils.isNull(userSign)
        && CheckUtils.isNotNull(userSign.getCurrsigndays())
        && userSign.getCurrsigndays() > 0 && userSign.getIssign() == 1) {
      updateSignIcon(true);
      PreferenceUtils.getInstance().putString("IS_TODAY", today);
      lastSignDate = today;
      signDays = String.valueOf(userSign.getCurrsigndays());
      PreferenceUtils.getInstance().putString("SIGN_DAYS", signDays);
    }
  }

  /**
   * The dialog gets the day count and score in its arguments. It is shown through the child
   * fragment manager, so it belongs to this fragment, and only while the fragment is alive.
   */
  private void showSignDialog(UserSignEntity userSign) {
    if (isFragmentAlive()) {
      if (!CheckUtils.isNull(userSign)) {
        Bundle args = new Bundle();
        args.putInt("KEY_SIGN_DAY", userSign.getCurrsigndays());
        args.putInt("KEY_SIGN_SCORE", userSign.getScore());
        DialogUserSignFragment dialog =
            (DialogUserSignFragment) Fragment.instantiate(getActivity(),
                DialogUserSignFragment.class.getName(), args);
        dialog.show(getChildFragmentManager(), DialogUserSignFragment.class.getName());
      }
    }
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.txv_title_name:
          refreshPage();
          break;
        case R.id.imv_title_sign:
          onTitleClick();
          break;
        default:
          break;
      }
    }

  };

  /**
   * Finds the owning page in the activity's fragment manager by a tag equal to fragmentName. The
   * cast therefore needs that page to have been added under its own class name. On the find page a
   * title tap does nothing.
   */
  final void refreshPage() {
    if (CheckUtils.isNotEmpty(fragmentName)) {
      Fragment fragment = getActivity().getSupportFragmentManager()
          .findFragmentByTag(fragmentName);
      if (fragmentName.equals(MainFragment.class.getName())) {
        ((MainFragment) fragment).refreshCurrentPage();
        EventStatistics.onEvent(R.string.event_type_index, R.string.event_name_title_refresh);
      } else if (fragmentName.equals(HotGoodsFragment.class.getName())) {
        ((HotGoodsFragment) fragment).refreshListView();
        EventStatistics.onEvent(R.string.event_type_goods, R.string.event_name_title_refresh);
      }
    }
  }

  final void onTitleClick() {
    if (!CheckUtils.isEmpty(fragmentName)) {
      if (fragmentName.equals(MainFragment.class.getName())) {
        if (LoginChecker.isLogin()) {
          // Called first so that today and lastSignDate are current before they are compared.
          refreshSignIcon();
          if (today.equals(lastSignDate)) {
            ToastUtils.show("今日已经签到");
          } else {
            signImage.setClickable(false);// 防用户频繁点击
            requestSign(0);
            EventStatistics.onEvent(R.string.event_type_index, R.string.event_name_integral_sign);
          }
        } else {
          // Without a login the tap opens the login screen instead of signing.
          IntentUtils.openLogin(getActivity());
          EventStatistics.onEvent(R.string.event_type_index, R.string.event_name_my_login);
        }
      } else if (fragmentName.equals(HotGoodsFragment.class.getName())) {
        IntentUtils.openFragment(getActivity(), GoodsSubmitFragment.class.getName(), null);
        EventStatistics.onEvent(R.string.event_type_goods, R.string.event_name_title_submit);
      } else if (fragmentName.equals(FindFragment.class.getName())) {
        showShareDialog();
        EventStatistics.onEvent(R.string.event_type_find, R.string.event_name_title_share);
      }
    }
  }

  /**
   * 功能：分享
   */
  private void showShareDialog() {
    // The share entity carries the launcher bitmap, the app id and the share title.
    // AppUtils.getAppId must return digits, since Integer.parseInt throws on anything else.
    if (isFragmentAlive()) {
      ShareEntity.ShareEntityBuilder shareInfo = new ShareEntity.ShareEntityBuilder();
      shareInfo
          .withType(4)
          .withId(Integer.parseInt(AppUtils.getAppId()))
          .withIcon(
              ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.ic_launcher))
                  .getBitmap())
          .withTitle(getActivity().getResources().getString(R.string.project_share_title))
          .withViewCode("4");
      Bundle bundle = new Bundle();
      bundle.putParcelable("KEY_SHARE_ENTITY", shareInfo.build());
      DialogFragment dialog = (DialogFragment) Fragment.instantiate(getActivity(),
          DialogArticleDetailShareFragment.class.getName(), bundle);
      dialog.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
    }
  }

}
