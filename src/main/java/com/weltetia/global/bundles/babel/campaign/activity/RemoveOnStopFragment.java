/*
 * A CommonMFragment that turns on the inherited needRemoveviewOnStop flag in onCreate, after the
 * base onCreate has run.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.os.Bundle;

import com.weltetia.common.web.ui.CommonMFragment;

public class RemoveOnStopFragment extends CommonMFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.needRemoveviewOnStop = true;
    }
}
