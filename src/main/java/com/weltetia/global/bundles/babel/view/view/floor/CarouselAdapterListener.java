/*
 * Feeds BannerCarouselView's pager adapter from the view's picList, which it reads live on every
 * call for the page count, the image URLs and the clicks.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.TabEvent;

import de.greenrobot.event.EventBus;

class CarouselAdapterListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {

    final BannerCarouselView owner;

    CarouselAdapterListener(BannerCarouselView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.picList.size();
    }

    @Override
    public String getImageUrl(int position) {
        // Out-of-range positions get an empty URL and report nothing; otherwise every call posts a
        // send_expo_srv event and tracks the exposal URL before returning the picture URL.
        if (position >= owner.picList.size()) {
            return "";
        }
        EventBus.getDefault().post(new TabEvent("send_expo_srv", owner.id, owner.picList.get(position).expoSrv));
        TrackUtil2.trackUrl(owner.picList.get(position).exposalUrl);
        return owner.picList.get(position).pictureUrl;
    }

    @Override
    public void onClick(int position) {
        // Entries without a jump are ignored; otherwise the jump runs first, then a Babel_Carousel
        // click with the owner's activityId and pageId is tracked, then a banner click.
        if (position < owner.picList.size() && owner.picList.get(position).jump != null) {
            JumpUtil.execJump(owner.getContext(), owner.picList.get(position).jump, 6);
            TrackUtil2.trackClickEvent(owner.getContext(),
                    "Babel_Carousel",
                    owner.picList.get(position).jump.getSrv(),
                    owner.activityId,
                    owner.pageId);

            TrackUtil2.trackBannerClick(owner.getContext(), owner.picList.get(position).jump);
        }
    }

    @Override
    public JDDisplayImageOptions getJDDisplayImageOptions() {
        return null;
    }
}
