/*
 * Builds the pages of a tabbed ViewPager from a list of navigation entries, one tab per entry,
 * titled with the entry name. getItem reads each entry's jump, picks a campaign module fragment or
 * a web fragment from its des value and from parameters read by getJumpParam, and caches the
 * result by position in a sparse array. A fragment handed to the constructor is seeded into that
 * cache at pos, so its tab is not rebuilt.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JsonParser;
import com.weltetia.global.bundles.babel.campaign.activity.BabelModuleFragment;
import com.weltetia.global.bundles.babel.campaign.activity.RemoveOnStopFragment;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class NavigationPagerAdapter extends FragmentPagerAdapter {

    private List<NavigationEntity> navigationEntities;

    /**
     * Cache of fragments by tab position; only positions that produced a real fragment are stored.
     */
    private SparseArray<BaseFragment> fragments;
    public NavigationPagerAdapter(BaseActivity activity, FragmentManager fm, List<NavigationEntity> navigationEntities, BaseFragment fragment, int pos) {
        super(fm);
        this.fragments = new SparseArray<>();
        if (fragment != null) {
            this.fragments.put(pos, fragment);
        }
        // The entries are copied into a new list, so adding or removing entries in the caller's
        // list later leaves the tab count unchanged.
        this.navigationEntities = new ArrayList<>();
        this.navigationEntities.addAll(navigationEntities);
    }


    /**
     * Returns the named value from the jump's JSON params, or an empty string when the jump is
     * null, params or paramId is empty, or the params do not parse.
     */
    public String getJumpParam(JumpEntity jumpEntity, String paramId) {
        if (null != jumpEntity && !TextUtils.isEmpty(jumpEntity.params) && !TextUtils.isEmpty(paramId)) {
            JSONObjectProxy jsonObject = JsonParser.parseParamsJsonFromString(jumpEntity.params);
            if (null != jsonObject) {
                return jsonObject.optString(paramId);
            }
        }
        return "";
    }

    /**
     * Emptying the cache makes the next getItem call for each position build a new fragment.
     */
    public void clearFragments() {
        fragments.clear();
    }

    @Override
    public int getCount() {
        return null == navigationEntities? 0 : navigationEntities.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that position; this cache is checked first so a seeded or earlier-built fragment is
        // returned as is.
        if (fragments.indexOfKey(position) < 0) {

            BaseFragment fragment = null;
            // A position past the end of the list gets no jump entity, so getItem returns an empty
            // page for it.
            JumpEntity jumpEntity = null != navigationEntities && navigationEntities.size() > position ? navigationEntities.get(position).jump : null;
            String des = jumpEntity != null ? jumpEntity.des : null;
            // Only "babel" with a non-empty activityId, or "m" with a non-empty url, yields a
            // fragment. Any other case returns an empty page and caches nothing, so the next call
            // tries again.
            if (!TextUtils.isEmpty(des)) {
                switch (des) {
                    case "babel":
                        String activityId = getJumpParam(jumpEntity, "activityId");
                        if (!TextUtils.isEmpty(activityId)) {
                            BabelModuleFragment mModuleFragment = new BabelModuleFragment();
                            Bundle arg = new Bundle();
                            arg.putString("activityId", activityId);
                            arg.putBoolean("hasHead", false);
                            arg.putBoolean("hasEffect", false);
                            mModuleFragment.setArguments(arg);
                            fragment = mModuleFragment;
                        }
                        break;
                    case "m":
                        String url = getJumpParam(jumpEntity, "url");
                        if (!TextUtils.isEmpty(url)) {
                            RemoveOnStopFragment mWebFragment = new RemoveOnStopFragment();
                            Bundle arg = new Bundle();
                            arg.putString("url", url);
                            arg.putBoolean("showSubPage", true);
                            arg.putBoolean("isTopBarGone", true);
                            arg.putBoolean("needCheckToNative", false);
                            mWebFragment.setArguments(arg);
                            fragment = mWebFragment;
                        }
                        break;
                    default:
                        break;
                }
                if (fragment != null) {
                    fragments.put(position, fragment);
                }
            }
            return fragment != null ? fragment : new Fragment();
        }

        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below getCount, or the list lookup throws
        // IndexOutOfBoundsException.
        return navigationEntities.get(position).name;
    }
}
