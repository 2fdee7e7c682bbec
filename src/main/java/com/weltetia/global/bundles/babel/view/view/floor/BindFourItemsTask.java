/*
 * Binds the first four PicEntity items of a raw list into the four search items of a
 * TrendingSearchFloorView, using its activity3. A null list, or one with fewer than four entries,
 * leaves all four items untouched, and entries past the fourth are ignored.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.global.bundles.babel.model.entity.PicEntity;

import java.util.List;

class BindFourItemsTask implements Runnable {

    final TrendingSearchFloorView owner;
    final List picList;

    BindFourItemsTask(TrendingSearchFloorView owner, List picList) {
        this.owner = owner;
        this.picList = picList;
    }

    @Override
    public void run() {
        if (picList != null && picList.size() >= 4) {
            owner.searchItem1.bind(owner.activity3, (PicEntity) picList.get(0));
            owner.searchItem2.bind(owner.activity3, (PicEntity) picList.get(1));
            owner.searchItem3.bind(owner.activity3, (PicEntity) picList.get(2));
            owner.searchItem4.bind(owner.activity3, (PicEntity) picList.get(3));
        }
    }
}
