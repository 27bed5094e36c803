/*
 * Routes clicks on the APK download manager screen to the owning fragment by view id: delete all,
 * delete selected, back, and the edit-mode toggle.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

class ApkDownloadClickListener implements View.OnClickListener{
	final ApkDownloadManagerFragment owner;
	
	ApkDownloadClickListener(ApkDownloadManagerFragment fragment){
		owner=fragment;
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.btn_apk_download_delete_all:
			owner.deleteAll();
			break;
		case R.id.btn_apk_download_delete_select:
			owner.deleteSelected();
			break;
		case R.id.imb_download_manager_back:
			owner.goBack();
			break;
		case R.id.txv_download_manager_edit:
		// The edit text and the operate button fall through to the same toggle; any other id is
		// ignored.
		case R.id.imb_download_manager_operate:
			owner.toggleEditMode();
			break;
		}
	}
}
