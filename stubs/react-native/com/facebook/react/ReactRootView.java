// Stand-in for React Native's ReactRootView: shows which module, bundle and properties would run.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        StringBuilder text = new StringBuilder().append(moduleName).append('\n').append(reactInstanceManager.getJSBundleFile());
        if (initialProperties != null) {
            for (String key : initialProperties.keySet()) {
                text.append('\n').append(key).append('=').append(initialProperties.get(key));
            }
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        removeAllViews();
        addView(textView);
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
