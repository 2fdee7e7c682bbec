/*
 * Turns a search-bar tap into a search launch. It fills a SearchInfo with the floor's babel id as
 * the channel, the channel title and an optional category scope, then settles the hint and
 * keyword. It routes by wareAttrs to one of two DeepLinkProductListHelper entry points, then
 * tracks a Babel_SearchBar click.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.SearchEntity;

class SearchClickListener implements View.OnClickListener
{
    final BabelSearchView searchView;
    final FloorEntity floorEntity;
    final SearchEntity searchEntity;

    SearchClickListener(BabelSearchView searchView, FloorEntity floorEntity, SearchEntity searchEntity)
    {
        this.searchView = searchView;
        this.floorEntity = floorEntity;
        this.searchEntity = searchEntity;
    }

    @Override
    public void onClick(View view)
    {
        String activityName = floorEntity.p_babelId;
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.channelName = activityName;
        searchInfo.channelTitle = searchEntity.p_channelTitle;
        // Scope "1" limits the search to the cid1 field, adding category ids when they are
        // present.
        if (!TextUtils.isEmpty(searchEntity.searchScope) && "1".equals(searchEntity.searchScope))
        {
            searchInfo.fields = "cid1";
            if (!TextUtils.isEmpty(searchEntity.cid))
            {
                searchInfo.cids = searchEntity.cid;
            }
        }
        String tips = searchEntity.searchContext;
        String keyword = searchEntity.trueContext;
        // With no hint, the default string is shown and any true keyword is discarded, so the
        // search opens with an empty keyword.
        if (TextUtils.isEmpty(tips))
        {
            tips = searchView.getContext().getString(R.string.be);
            keyword = "";
        }
        // Keeps keyword non-null for the helper calls.
        if (TextUtils.isEmpty(keyword))
        {
            keyword = "";
        }
        if (!TextUtils.isEmpty(searchEntity.wareAttrs))
        {
            // wareAttrs "2" marks the search as supermarket. "1" clears the category scope and
            // goes through globelToSearch. Any other value, or none, uses babelToSearchActivity
            // unchanged.
            if ("2".equals(searchEntity.wareAttrs))
            {
                searchInfo.supermarket = "yes";
                DeepLinkProductListHelper.babelToSearchActivity(searchView.getContext(), false, tips, keyword, searchInfo, true, searchEntity.searchScope);
            } else if ("1".equals(searchEntity.wareAttrs))
            {
                searchInfo.fields = "";
                searchInfo.cids = "";
                DeepLinkProductListHelper.globelToSearch(searchView.getContext(), tips, keyword, searchInfo);
            } else
            {
                DeepLinkProductListHelper.babelToSearchActivity(searchView.getContext(), false, tips, keyword, searchInfo, true, searchEntity.searchScope);
            }
        } else
        {
            DeepLinkProductListHelper.babelToSearchActivity(searchView.getContext(), false, tips, keyword, searchInfo, true, searchEntity.searchScope);
        }
        TrackUtil2.trackClickEvent(searchView.getContext(), "Babel_SearchBar",
                searchEntity.srv, floorEntity.p_activityId, floorEntity.p_pageId);
    }
}
