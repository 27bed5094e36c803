/*
 * Builds a one-button AlertDialog whose message fills label_sign_message with the day count first
 * and the score second.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.widget.dialog.DialogBuilder;

/**
 * 签到成功对话框: the consecutive sign days (KEY_SIGN_DAY) and the score earned (KEY_SIGN_SCORE)
 */
public class DialogUserSignFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Bundle.getInt gives 0 for a missing key, so an absent value shows as 0 rather than
        // failing.
        Bundle args = getArguments();
        return new DialogBuilder(getActivity()).setTitle(R.string.label_sign_success)
            .setMessage(getString(R.string.label_sign_message, args.getInt("KEY_SIGN_DAY"), args.getInt("KEY_SIGN_SCORE")))
            .setPositiveButton(R.string.label_ok, null).create();
    }
}
