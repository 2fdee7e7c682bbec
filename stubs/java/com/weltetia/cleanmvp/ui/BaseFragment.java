// Stand-in for the host app's cleanmvp base fragment: keeps the host activity, the page id and the
// page-view flag.
package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;

public class BaseFragment extends Fragment {
    public BaseActivity thisActivity;
    protected String page_id = "";
    private boolean useBasePV = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            thisActivity = (BaseActivity) context;
        }
    }

    public void setPageId(String pageId) {
        this.page_id = pageId;
    }

    public void setIsUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (useBasePV && !isHidden()) {
            Log.d("PagePV", "fragment " + getClass().getSimpleName() + " page_id=" + page_id);
        }
    }
}
