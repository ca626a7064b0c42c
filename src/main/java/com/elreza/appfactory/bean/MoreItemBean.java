/*
 * Extends ModelConfigurationBean with a group number and an Android Intent, both plain get/set
 * fields. groupId is 0 and intent is null until they are set.
 */
package com.elreza.appfactory.bean;

import android.content.Intent;

public class MoreItemBean extends ModelConfigurationBean {
	private int groupId;
	private Intent intent;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

}
