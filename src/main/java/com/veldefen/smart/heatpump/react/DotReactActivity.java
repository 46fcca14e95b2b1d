/*
 * Hosts one React Native plugin screen inside a native activity. onCreate reads the plugin id and
 * initial props from the intent and takes the JS module name from that plugin's module.json. It
 * then picks the bundle source: a dev server when the preference debug switch is on, otherwise the
 * plugin's bundle file on disk. After a storage permission prompt, it builds a
 * ReactInstanceManager and starts the module in a gesture-aware root view. The lifecycle, back and
 * menu key callbacks forward to that manager.
 */
package com.veldefen.smart.heatpump.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.databinding.ActivityTeReactBinding;
import com.veldefen.smart.heatpump.model.constant.SPConstant;
import com.veldefen.smart.heatpump.utils.RNPluginUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.TeReactViewModel;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class DotReactActivity extends BaseVMActivity<TeReactViewModel, ActivityTeReactBinding> implements DefaultHardwareBackBtnHandler {
	private ReactInstanceManager mReactInstanceManager;
	private RNGestureHandlerEnabledRootView mReactRootView;
	String jsBundleFile;
	String moduleName;
	Bundle jsProperties;

	public Bundle getJsProperties() {
		return jsProperties;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing plugin_id falls back to 0, so plugin folder 0 is used.
		jsProperties = getIntent().getBundleExtra("properties");
		int id = getIntent().getIntExtra("plugin_id", 0);
		try {
			// For plugin id 7, this reads PLUGIN_DIR_PATH/7/module.json. An unreadable file yields
			// an empty string, which fastjson parses to null, so the getString call throws and
			// lands in the catch.
			String json = getFileContent(RNPluginUtils.PLUGIN_DIR_PATH + File.separator + id + File.separator + "module.json");
			JSONObject module = JSONObject.parseObject(json);
			moduleName = module.getString("name");
		} catch (Exception e) {
			// missing or invalid module.json leaves moduleName unset
		}
		if (SPStaticUtils.getBoolean(SPConstant.RN_SERVER_DEBUG_SWITCH, false)) {
			// Appends the dev server's bundle query to whatever server address is stored in
			// preferences.
			jsBundleFile = SPStaticUtils.getString(SPConstant.RN_SERVER_URL) + "/index.bundle?platform=android";
		} else {
			jsBundleFile = RNPluginUtils.PLUGIN_DIR_PATH + "/" + id + "/" + "index.android.bundle";
		}
		// Both outcomes load the view, so the request only delays loading until the user answers.
		PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE").callback(new PermissionUtils.SimpleCallback() {
			@Override
			public void onGranted() {
				loadReactView();
			}

			@Override
			public void onDenied() {
				loadReactView();
			}
		}).request();

	}

	private void loadReactView() {
		mReactRootView = new RNGestureHandlerEnabledRootView(this);
		ArrayList<ReactPackage> packages = new PackageList().getPackages();
		// Developer support follows the same switch as the bundle source, so dev-server loading
		// and the dev menu are on together.
		mReactInstanceManager = ReactInstanceManager.builder()
				.setApplication(getApplication())
				.setCurrentActivity(this)
				.setJSBundleFile(jsBundleFile)
				.setJSMainModulePath("index")
				.addPackages(packages)
				.setUseDeveloperSupport(SPStaticUtils.getBoolean(SPConstant.RN_SERVER_DEBUG_SWITCH, false))
				.setInitialLifecycleState(LifecycleState.RESUMED)
				.build();
		// moduleName must match the name the bundle registers. It is null here if module.json
		// could not be read.
		mReactRootView.startReactApplication(mReactInstanceManager, moduleName, jsProperties);
		setContentView(mReactRootView);
	}

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected boolean isImmersionBar() {
		return false;
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The manager only exists after the permission callback, so pause or resume can arrive
		// before it is set.
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostResume(this, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostDestroy(this);
		}
		if (mReactRootView != null) {
			mReactRootView.unmountReactApplication();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to JS first. Before the manager exists, the activity handles it directly.
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key opens the React dev options once the manager exists.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mReactInstanceManager != null) {
				mReactInstanceManager.showDevOptionsDialog();
				return true;
			}

		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Reads the whole file with line breaks dropped, which is harmless for JSON. On an
	 * IOException, it returns whatever was read so far, possibly empty.
	 */
	private String getFileContent(String fileName) {
		StringBuilder builder = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			String line = null;
			while ((line = reader.readLine()) != null)
				builder.append(line);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

}
