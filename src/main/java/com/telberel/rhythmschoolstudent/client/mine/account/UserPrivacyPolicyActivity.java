/*
 * Shows a privacy policy web page inside an activity with a toolbar. onCreate inflates the layout,
 * installs the toolbar, then calls init, which hands off to ViewInitializer.Initializer. setupView
 * places a tagged web-client fragment in the content container, and Companion.launch is the entry
 * point for opening this screen.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds;
import com.telberel.rhythmschoolstudent.client.common.CommonWebClientFragment;
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用户隐私政策
 */
public final class UserPrivacyPolicyActivity extends BaseActivity implements ViewInitializer {

	public static final Companion Companion = new Companion(null);
	private Fragment webFragment;

	public void init() {
		ViewInitializer.Initializer.init(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_privacy_policy);
		// This runs after setContentView because findViewById only finds the toolbar once the
		// layout is inflated.
		setSupportActionBar((Toolbar) findViewById(ResourceIds.ViewIds.toolbar));

		init();
	}

	@Override
	public void setupView() {
		// Checking the tag first reuses a fragment the manager has restored after recreation, so a
		// second copy is not built.
		this.webFragment = getSupportFragmentManager().findFragmentByTag("web_tag");
		if (this.webFragment == null) {
			String url = "http://www.privacy-host.example/app/page.php?id=7";
			this.webFragment = CommonWebClientFragment.newInstance(url);
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = this.webFragment;
		if (fragment == null) {
			Intrinsics.throwNpe();
		}
		// Reusing "web_tag" lets the lookup above find this fragment again next time.
		transaction.replace(R.id.fl_content, fragment, "web_tag").commit();

	}

	@Override
	public void initData() {
	}

	public static final class Companion {
		private Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		public final void launch(Context context) {
			// A null context makes launch do nothing instead of throwing.
			if (context != null) {
				context.startActivity(new Intent(context, UserPrivacyPolicyActivity.class));
			}
		}
	}
}
