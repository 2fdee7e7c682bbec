// Stand-in for the host app's main tab activity, in its smallest form: it shows the home tab
// (JdHomeFragment) above a bottom bar with its one tab; a tap on the shown tab re-selects it, and
// keys go to the tab first, as the host app does.
package com.weltetia.common.unification.navigationbar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.home.JdHomeFragment;

public class HostTabActivity extends BaseActivity {
    private JdHomeFragment home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button tab = new Button(this);
        tab.setText("Home");
        tab.setOnClickListener(v -> home.clickNavigation(0, 0, null));
        root.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Layers (such as the home tab's web layers) go into this frame, above the tab and its bar.
        FrameLayout frame = new FrameLayout(this);
        frame.addView(root);
        setContentView(frame);
        home = JdHomeFragment.getInstance();
        getSupportFragmentManager().beginTransaction().add(content.getId(), home).commitNow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return home.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
