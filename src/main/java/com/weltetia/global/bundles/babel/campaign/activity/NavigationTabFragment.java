/*
 * Builds a horizontal RadioGroup tab bar from fragment arguments and hands later tab changes to an
 * outside listener. onCreateViews reads a background color, a first position and a list of
 * NavigationEntity. It adds one TabItemButton per entry with its list index as view id, checks the
 * first position and installs a TabCheckListener, which reads checkListener on every change.
 * Because ids equal indexes, getCheckedTabId can be passed straight to getTabJump and its result
 * to getTabParam. No presenter or navigator is created, and the progress and key hooks do nothing.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JsonParser;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.view.view.tabs.TabItemButton;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Objects;

public class NavigationTabFragment extends MvpBaseFragment {
    private RadioGroup tabGroup;
    private ArrayList<NavigationEntity> tabList;
    RadioGroup.OnCheckedChangeListener checkListener;

    /**
     * Gives -1 before onCreateViews has made the group.
     */
    public int getCheckedTabId(){
        if(tabGroup != null){
            return tabGroup.getCheckedRadioButtonId();
        }
        return -1;
    }

    public JumpEntity getTabJump(int pos){
        // pos is a list index, which is also the tab's view id; an index out of range, or no list,
        // gives null.
        if(tabList != null && tabList.size() > pos && pos >= 0){
            return tabList.get(pos).jump;
        }
        return null;
    }

    /**
     * jump must not be null, since its params are read before any check; empty params or an empty
     * key give "".
     */
    public String getTabParam(JumpEntity jump, String key){
        if(TextUtils.isEmpty(jump.params) || TextUtils.isEmpty(key)){
            return "";
        }
        return JsonParser.parseParamsJsonFromString(jump.params).optString(key);
    }

    /**
     * May be called before or after the views exist, because TabCheckListener reads this field at
     * each change.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener){
        checkListener = listener;
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        tabGroup = new RadioGroup(super.thisActivity);
        // Height is dip2px(49) for the tabs plus 6 raw pixels, not dp, for the mask strip on top.
        ViewGroup.LayoutParams viewGroupParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(49f) + 6);
        tabGroup.setLayoutParams(viewGroupParams);
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);

        int backgroundColor = Color.WHITE;
        int firstPosition = 0;
        Bundle bundle = getArguments();
        if(bundle != null){
            // An exception keeps the defaults for whatever was not read yet: if the color step
            // throws, firstPosition stays 0 and tabList stays null, so no tabs are built.
            try {
                backgroundColor = BabelStyles.parseColorOrDefault(bundle.getString("backgroundColor", ""), Color.WHITE);
                firstPosition = bundle.getInt("firstPosition");
                tabList = bundle.getParcelableArrayList("tabList");
            }catch (Exception e){
                // 参数解析失败时使用默认值
            }
        }
        // A top-to-bottom gradient between the two colors, used only for the top mask.
        Drawable maskTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFFFFF, 0x1A000000});


        Drawable background = new ColorDrawable(backgroundColor);
        Drawable[] layers = new Drawable[]{maskTop, background};
        // Layer 0 is inset by dip2px(49) at the bottom, so it fills just the top 6 pixels. Layer 1
        // is inset 6 at the top and fills the rest, matching the 6-pixel top padding that keeps
        // the tabs below the mask.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        //顶 遮罩
        layerDrawable.setLayerInset(0, 0, 0, 0, DPIUtil.dip2px(49f));
        //底 TABBAR
        layerDrawable.setLayerInset(1, 0, 6, 0, 0);
        tabGroup.setBackgroundDrawable(layerDrawable);
        tabGroup.setPadding(0, 6, 0, 0);

        if (tabList != null && !tabList.isEmpty()) {
            int nSize = tabList.size();
            // One params object is shared by every tab, and weight 1 on each splits the width
            // evenly.
            RadioGroup.LayoutParams defaultParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT, 1 );
            for(int idx = 0;idx < nSize; idx++){
                TabItemButton tab1 = new TabItemButton(super.thisActivity);
                tab1.bind(tabList.get(idx).tabDefaultImage, tabList.get(idx).tabSelectedImage,
                        true, DPIUtil.dip2px(49f), DPIUtil.dip2px(49f), false);
                tab1.setLayoutParams(defaultParams);
                // The id is the list index, so check(firstPosition) and getTabJump use the same
                // numbers.
                tab1.setId(idx);
                tabGroup.addView(tab1);
            }

            if(tabList != null && !tabList.isEmpty()){
                // Checked before the listener is installed, so the initial selection is not passed
                // to checkListener.
                tabGroup.check(firstPosition);
                tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
            }
        }
        setIsUseBasePV(false);
        return tabGroup;
    }

    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getMessage() != null) {
            String eventType = TextUtils.isEmpty(null) ? "" : null;
            if (baseEvent.getMessage().equals(eventType)) {
                Objects.requireNonNull(baseEvent.getType());
            }
        }
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        super.thisActivity.setSubRootView(null);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    protected BaseNavigator createNavigator() {
        return null;
    }
}
