/*
 * Hosts either the post list or a single post's details in one container, chosen by the goto extra
 * in onCreate. The list opens details through jumpToInfo on the back stack, popFragment steps back
 * or closes the screen, and updateListData passes changes on to the list when there is one.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.SocietyInvatationInfoDataModel;
import com.miberia.canpoint.wenba.entity.SocietyInvitationListData;
import com.miberia.canpoint.wenba.entity.SocietyListModelData;
import com.miberia.canpoint.wenba.ui.fragment.SocietyInvitationInfoFragment;
import com.miberia.canpoint.wenba.ui.fragment.SocietyInvitationListFragment;

/**
 * 学社: goto=1 帖子列表(society), goto=2 消息中的帖子(invitation_data, at_data), goto=3 分享的帖子(share_id)
 */
public class SocietyInvitationActivity extends BaseActivity {

	/**
	 * Set only on the goto 1 path, so it stays null when the screen opens straight on a post.
	 */
	private SocietyInvitationListFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		// A missing extra defaults to 1; any value other than 1 or 2 takes the share_id branch.
		int go = getIntent().getIntExtra("goto", 1);
		if (go == 1) {
			listFragment = new SocietyInvitationListFragment();
			listFragment.setHeaderData((SocietyListModelData) getIntent().getSerializableExtra("society"));
			getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
			return;
		}
		SocietyInvitationInfoFragment infoFragment = new SocietyInvitationInfoFragment();
		if (go == 2) {
			SocietyInvitationListData invitation = (SocietyInvitationListData) getIntent().getSerializableExtra("invitation_data");
			infoFragment.setTa((SocietyInvatationInfoDataModel) getIntent().getSerializableExtra("at_data"));
			infoFragment.getShareData(invitation.invitation_id);
		} else {
			infoFragment.getShareData(getIntent().getStringExtra("share_id"));
		}
		getSupportFragmentManager().beginTransaction().add(R.id.container, infoFragment).commit();
	}

	/** 从列表打开帖子详情 */
	public void jumpToInfo(SocietyInvitationListData dataItem, boolean added, String societyId) {
		SocietyInvitationInfoFragment infoFragment = new SocietyInvitationInfoFragment();
		infoFragment.setHeaderData(dataItem, added, societyId);
		// replace with addToBackStack keeps the list on the stack, so popFragment or Back returns
		// to it.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, infoFragment).addToBackStack(null).commit();
	}

	/** 关闭当前页: 详情回到列表, 列表关闭页面 */
	public void popFragment(int index) {
		// Details opened from the list leave a back-stack entry and are popped; a screen opened
		// directly on details has none, so it finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	/** 详情中投票后更新列表中的帖子 */
	public void updateListData(SocietyInvitationListData data, int index) {
		if (listFragment != null) {
			listFragment.updateData(data, index);
		}
	}
}
