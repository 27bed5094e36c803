/*
 * Adds nothing to AlertDialog.Builder; the app's dialog fragments build their dialogs with it.
 */
package com.bradavia.android.weixin.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * @see 对话框构建
 */
public class DialogBuilder extends AlertDialog.Builder
{
	public DialogBuilder(Context context)
	{
		super(context);
	}
}
