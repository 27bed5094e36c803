/*
 * onCreateDialog reads the entity once, and both the message and the share button's click use that
 * same object. The dialog is an AlertDialog built through DialogBuilder.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.ui.widget.dialog.DialogBuilder;

/**
 * 分享对话框: shows the title of the ShareEntity in KEY_SHARE_ENTITY; sharing hands the title as
 * plain text to whatever app the user picks
 */
public class DialogArticleDetailShareFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Declared final so the click listener below can use it. A missing argument leaves it
        // null, and getTitle then throws.
        final ShareEntity shareEntity = getArguments().getParcelable("KEY_SHARE_ENTITY");
        return new DialogBuilder(getActivity()).setTitle(R.string.label_share)
            .setMessage(shareEntity.getTitle())
            .setPositiveButton(R.string.label_share, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The title goes in both the subject and the body, so apps that read only one
                    // of them still get it.
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle());
                    // A chooser titled with label_share is shown every time instead of going to a
                    // default app.
                    startActivity(Intent.createChooser(intent, getString(R.string.label_share)));
                }
            })
            .setNegativeButton(R.string.label_cancel, null).create();
    }
}
