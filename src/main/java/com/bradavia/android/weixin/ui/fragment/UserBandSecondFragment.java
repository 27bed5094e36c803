/*
 * Second step of binding a phone number. It takes the number and a wait time from the previous
 * page, shows where the code was sent and counts the send button down. Asking for a new code
 * disables the button until the reply starts a new countdown or, on failure, enables it again.
 * Submitting the code and a password binds the phone, and on success the phone is recorded as the
 * login and the activity closes. One field holds the countdown timer: it is created only when none
 * runs and is cleared in onFinish and onDestroy.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.BindPhoneRequest;
import com.bradavia.android.weixin.net.request.SendCodeRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.article.MessageUtils;
import com.bradavia.android.weixin.article.PhoneUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：第二个页面
 */
public class UserBandSecondFragment extends BaseFragment {

  private TextView hintPhoneText;
  EditText passwordInput;
  private EditText codeInput;
  /**
   * Comes only from the PHONE_NUMBER argument; this page has no field for editing it.
   */
  private String phoneNumber;
  private TextView sendCodeButton;
  /**
   * Null means no countdown is running, which lets loadArguments or parseCountdown start one.
   */
  private CodeCountDownTimer countDownTimer;
  /**
   * Whole seconds from PHONE_TIME; the timer gets it times 1000, so 60 becomes 60000 ms.
   */
  private int waitSeconds;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frg_user_verification, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    // Runs after bindViews because it writes the hint into hintPhoneText.
    loadArguments();
  }

  @Override
  public void onDestroy() {
    // The timer is cancelled so no tick or finish callback reaches the views after the fragment is
    // destroyed.
    if (CheckUtils.isNotNull(countDownTimer)) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onResponseSuccess(int requestType, String response, Object... arguments) {
    ErrorLogger.log(response);
    switch (requestType) {
      case 1223:// 绑定发送验证码
        // parseCountdown may start a new countdown. When it reports no success, the button is
        // turned back on with a retry label.
        boolean successState = parseCountdown(response);
        MessageUtils.checkResponse(response);
        if (!successState) {
          sendCodeButton.setEnabled(true);
          sendCodeButton.setText("重新获取");
        }
        break;
      case 1231:
        if (MessageUtils.checkResponse(response)) {
          // The bound phone becomes the login, is saved, and the whole activity closes.
          LoginChecker.setLoginType(1);
          LoginChecker.setPhone(phoneNumber);
          LoginChecker.saveUserInfo();
          getActivity().finish();
        }
        break;
    }
    return super.onResponseSuccess(requestType, response, arguments);
  }

  @Override
  public boolean onResponseError(int requestType, String response, VolleyError error,
      Object... arguments) {
    switch (requestType) {
      // The error path handles the body exactly as the success path does.
      case 1223:
        boolean successState = parseCountdown(response);
        MessageUtils.checkResponse(response);
        if (!successState) {
          sendCodeButton.setEnabled(true);
          sendCodeButton.setText("重新获取");
        }
        break;
      case 1231:
        if (MessageUtils.checkResponse(response)) {
          LoginChecker.setLoginType(1);
          LoginChecker.setPhone(phoneNumber);
          LoginChecker.saveUserInfo();
          getActivity().finish();
        }
        break;
    }
    return super.onResponseError(requestType, response, error, arguments);
  }

  /**
   * 功能：绑定views
   */
  private void bindViews(View view) {
    ((TextView) view.findViewById(R.id.txv_back_title_login)).setText(view.getResources().getString(
        R.string.title_user_phone_bang));
    view.findViewById(R.id.txv_title_login_registered).setVisibility(View.GONE);
    hintPhoneText = (TextView) view.findViewById(R.id.txv_hint_phoneNum);
    codeInput = (EditText) view.findViewById(R.id.edt_verification_code);
    passwordInput = (EditText) view.findViewById(R.id.edt_password_set);
    sendCodeButton = (TextView) view.findViewById(R.id.txv_verification_code);
    view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
    view.findViewById(R.id.txv_verification_code).setOnClickListener(clickListener);
    view.findViewById(R.id.btn_password_submit).setOnClickListener(clickListener);
  }

  /**
   * A missing or invalid phone number leaves both the hint and the countdown untouched. Otherwise
   * a timer starts only if none is running, so a value of 60 disables the button for about 60
   * seconds.
   */
  private void loadArguments() {
    Bundle args = getArguments();
    if (!CheckUtils.isNull(args)) {
      phoneNumber = args.getString("PHONE_NUMBER");
      if (PhoneUtils.isPhoneNumber(phoneNumber)) {
        if (CheckUtils.isNotNull(hintPhoneText)) {
          hintPhoneText.setText(getActivity().getResources().getString(R.string.label_send_vercode,
              phoneNumber));
        }
        waitSeconds = args.getInt("PHONE_TIME");
        if (CheckUtils.isNull(countDownTimer) && CheckUtils.isNotEmpty(waitSeconds)) {
          countDownTimer = new CodeCountDownTimer(waitSeconds * 1000, 1000);
          countDownTimer.start();
        }
      }
    }
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.imb_back_login:// 返回
          getActivity().finish();
          break;
        case R.id.txv_verification_code:// 验证码
          requestVerificationCode();
          break;
        case R.id.btn_password_submit:// 提交绑定
          submitBind();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Uses the number from the arguments, not typed text. The button shows the sending label and
   * stays disabled until the reply.
   */
  final void requestVerificationCode() {
    if (!CheckUtils.isNull(phoneNumber)) {
      if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
        ToastUtils.show("请输入11位正确的手机号码");
      } else {
        if (CheckUtils.isNotNull(hintPhoneText)) {
          hintPhoneText.setText(getActivity().getResources().getString(R.string.label_send_vercode,
              phoneNumber));
        }
        if (CheckUtils.isNotNull(sendCodeButton)) {
          sendCodeButton.setText(getActivity().getResources().getString(
              R.string.label_sending_sms));
          sendCodeButton.setEnabled(false);
        }
        new RequestBuilder().setRequest(new SendCodeRequest(phoneNumber, 4))
            .setListener(UserBandSecondFragment.this).execute();
      }
    }
  }

  /**
   * The code must be non-empty and the trimmed password at least 6 characters, so "abc12" is
   * rejected with a toast and nothing is sent.
   */
  final void submitBind() {
    if (!CheckUtils.isNull(codeInput) || !CheckUtils.isNull(passwordInput)) {
      String vercode = codeInput.getText().toString().trim();
      String password = passwordInput.getText().toString().trim();

      if (CheckUtils.isEmpty(vercode)) {
        ToastUtils.show("验证码不能为空");
      } else if (CheckUtils.isEmpty(password) || password.length() < 6) {
        ToastUtils.show(getActivity().getText(R.string.hint_error_password));
      } else {
        new RequestBuilder().setRequest(new BindPhoneRequest(phoneNumber, password, vercode))
            .setListener(UserBandSecondFragment.this).execute();
      }
    }
  }

  /**
   * Expects a success flag and a data field holding a JSON object with timeinterval. data is read
   * as a string and parsed again. isSuccess is set before the rest is read, so a reply with
   * success true but no data returns true and starts no timer. A JSONException is only printed.
   */
  private boolean parseCountdown(String source) {
    boolean isSuccess = false;
    if (!CheckUtils.isEmpty(source)) {
      try {
        JSONObject resultObject = new JSONObject(source);
        isSuccess = resultObject.getBoolean("success");
        String dataObject = resultObject.getString("data");
        JSONObject timeObject = new JSONObject(dataObject);
        int vCodeTime = timeObject.getInt("timeinterval");
        // 发送按钮开始倒数
        if (CheckUtils.isNull(countDownTimer)) {
          countDownTimer = new CodeCountDownTimer(vCodeTime * 1000, 1000);
          countDownTimer.start();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return isSuccess;
  }

  /**
   * Inner class, so its callbacks write directly into the fragment's button and timer field.
   */
  class CodeCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *        until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)}
     *        callbacks.
     */
    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // getActivity is needed for the label, so the button is restored only while the fragment is
      // alive.
      if (isFragmentAlive() && CheckUtils.isNotNull(sendCodeButton)) {
        sendCodeButton.setText(getActivity().getResources().getString(
            R.string.btn_user_get_vercode));
        sendCodeButton.setEnabled(true);
      }
      // Clearing the shared field lets the next code reply start a fresh countdown.
      countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if (CheckUtils.isNotNull(sendCodeButton)) {
        // Integer division gives whole seconds, so 59999 ms left shows 重新发送59.
        sendCodeButton.setText("重新发送" + (millisUntilFinished / 1000));
        sendCodeButton.setEnabled(false);
      }
    }
  }
}
