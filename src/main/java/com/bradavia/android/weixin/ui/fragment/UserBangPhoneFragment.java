/*
 * First step of binding a phone number. The user types a number, the next button is enabled only
 * at exactly 11 characters, and a tap checks the number and asks the server to send a code. When
 * the reply passes MessageUtils.checkResponse, the number and the server's wait interval go to
 * UserBandSecondFragment, which runs the countdown. The success and error callbacks behave alike.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SendCodeRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.article.MessageUtils;
import com.bradavia.android.weixin.article.PhoneUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBangPhoneFragment extends BaseFragment {

  EditText phoneInput;
  Button nextButton;
  /**
   * Set in onNextClicked and passed on by saveAndNavigate, while requestPhoneCode reads the input
   * text again.
   */
  private String phoneNumber;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frg_user_registered, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
  }

  @Override
  public boolean onResponseSuccess(int requestType, String response, Object... arguments) {
    ErrorLogger.log(response);
    switch (requestType) {
      case 1223:
        // Only a reply that passes checkResponse moves on to the next page.
        if (MessageUtils.checkResponse(response)) {
          saveAndNavigate(response);
        }
        break;
    }
    return super.onResponseSuccess(requestType, response, arguments);
  }

  @Override
  public boolean onResponseError(int requestType, String response, VolleyError error,
      Object... arguments) {
    switch (requestType) {
      case 1223:
        // The error body gets the same check and navigation as a success body.
        if (MessageUtils.checkResponse(response)) {
          saveAndNavigate(response);
        }
        break;
    }
    return super.onResponseError(requestType, response, error, arguments);
  }

  /**
   * 功能：绑定views
   */
  private void bindViews(View view) {
    phoneInput = (EditText) view.findViewById(R.id.edt_registered_account_input);
    nextButton = (Button) view.findViewById(R.id.btn_user_registered_next);
    ((TextView) view.findViewById(R.id.txv_back_title_login)).setText(view.getResources().getString(
        R.string.title_user_phone_bang));
    view.findViewById(R.id.txv_title_login_registered).setVisibility(View.GONE);
    // Starts disabled, so an empty field can't be submitted.
    nextButton.setEnabled(false);
    phoneInput.addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void afterTextChanged(Editable s) {
        if (CheckUtils.isNotNull(nextButton)) {
          // Counts characters, not digits: 10 characters disable the button and 11 enable it.
          // onNextClicked still checks the number with PhoneUtils.
          nextButton.setEnabled(s.length() == 11);
        }
      }
    });
    view.findViewById(R.id.rel_registered_agreement).setVisibility(View.GONE);
    view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
    view.findViewById(R.id.btn_user_registered_next).setOnClickListener(clickListener);
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.imb_back_login:
          getActivity().finish();
          break;
        case R.id.btn_user_registered_next:
          onNextClicked();
          break;
        default:
          break;
      }
    }
  };

  final void onNextClicked() {
    if (!CheckUtils.isNull(phoneInput)) {
      // The trimmed text is kept in phoneNumber so saveAndNavigate can pass it on after the reply.
      phoneNumber = phoneInput.getText().toString().trim();
      if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
        ToastUtils.show(getActivity().getText(R.string.hint_error_phone));
      } else {
        requestPhoneCode();
      }
    }
  }

  /**
   * 功能：发送验证码，成功后跳转到下一个页面
   */
  private void requestPhoneCode() {
    // Reads and trims the input again; empty text sends nothing.
    if (!CheckUtils.isNull(phoneInput)) {
      String phone = phoneInput.getText().toString().trim();
      if (!CheckUtils.isEmpty(phone)) {
        new RequestBuilder()
            .setRequest(new SendCodeRequest(phone, 4))
            .setListener(UserBangPhoneFragment.this)
            .execute();
      }
    }
  }

  /**
   * 功能：保存发送获取验证码成功以及跳转
   * 
   * @param source 返回服务端信息
   */
  private void saveAndNavigate(String source) {
    // data is a string holding a JSON object and is parsed again. A timeinterval of 60 becomes
    // PHONE_TIME 60, which the next page counts down. Any missing key prints the exception and no
    // navigation happens.
    if (!CheckUtils.isEmpty(source)) {
      try {
        JSONObject resultObject = new JSONObject(source);
        String dataObject = resultObject.getString("data");
        JSONObject timeObject = new JSONObject(dataObject);
        int vCodeTime = timeObject.getInt("timeinterval");
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", phoneNumber);
        args.putInt("PHONE_TIME", vCodeTime);
        IntentUtils.openNextFragment(getActivity(), UserBandSecondFragment.class.getName(), args);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
