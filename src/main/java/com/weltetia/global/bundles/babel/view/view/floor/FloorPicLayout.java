/*
 * A relative layout that shows a full-size banner picture and can lay a reminder button and a
 * second linked picture over it. Each overlay is placed by scaling design coordinates to the real
 * view size through computeOffset. Floor data from onExtendLoaded goes to the main picture.
 * refreshNotify and updatePic each create their overlay on first need, add it if it is not yet a
 * child and reposition it, or remove it when the floor no longer qualifies; removed overlays are
 * kept for reuse. A click on the linked picture is passed on to the main picture, so it acts as
 * whatever click handler the main picture has, such as the one bindPic installs.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.click.PicAdClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.ConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.NotifyEntity;
import com.weltetia.global.bundles.babel.model.entity.PicCfgEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.BabelActivityNotifyButton;
import com.weltetia.jdsdk.widget.JDToast;

import java.util.Date;
import java.util.Objects;

public class FloorPicLayout extends RelativeLayout implements ExtendCallback
{
    private BannerImageView mainPicView;
    private BabelActivityNotifyButton notifyButton;
    private BannerImageView picView;

    public FloorPicLayout(Context context) {
        super(context);
        // Added first, so overlays added later by refreshNotify and updatePic draw above it.
        mainPicView = new BannerImageView(context);
        mainPicView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mainPicView);
    }

    /**
     * Scales the source position to the target size and keeps a view of the given size inside it.
     */
    private Point computeOffset(int srcX, int srcY, int srcRefWidth, int srcRefHeight, int endRefWidth, int endRefHeight, int targetWidth, int targetHeight)
    {
        Point point = new Point(0, 0);
        // Scales the design coordinate to the view; for example srcX 100 in a 750-wide reference
        // becomes 50 in a 375-wide view.
        srcX = (int) (((float) srcX / (float) srcRefWidth) * endRefWidth);
        srcY = (int) (((float) srcY / (float) srcRefHeight) * endRefHeight);
        // i is how far a target-sized box starting at srcX would overhang the right edge; with
        // endRefWidth 375, srcX 350 and targetWidth 60, i is 35, so srcX becomes 315 and the box
        // ends exactly at 375.
        int i = targetWidth + srcX - endRefWidth;
        if (i > 0) {
            srcX -= i;
        }
        int j = targetHeight + srcY - endRefHeight;
        if (j > 0) {
            srcY -= j;
        }
        // The clamp runs after the shift, so a target larger than the reference sticks to the
        // top-left edge and overhangs the right or bottom edge instead.
        point.x = Math.max(srcX, 0);
        point.y = Math.max(srcY, 0);
        return point;
    }

    /**
     * Once the current time is past push_time, read as epoch milliseconds, the button switches to
     * Look with lookBtColor, or black if that does not parse; before then its state is left as it
     * was. clickNow also fires the button's click listener and shows a toast. notifyButton must
     * already exist, and refreshNotify creates it before calling here.
     */
    final void updateNotifyButton(NotifyEntity notifyEntity, PicEntity picEntity, boolean clickNow)
    {
        long pushTime = picEntity.push_time;
        if (new Date().after(new Date(pushTime)))
        {
            notifyButton.setStateAndColor(BabelActivityNotifyButton.NotifyState.Look, BabelStyles.parseColorOrDefault(notifyEntity.lookBtColor, Color.BLACK));
            if (clickNow)
            {
                notifyButton.performClick();
                JDToast.makeText(getContext(), getContext().getString(R.string.d), 1).show();
            }
        }
    }

    @Override // ExtendCallback
    public void onExtendError(String s) {
        // Only checks that the main picture exists; no error state is shown.
        Objects.requireNonNull(mainPicView);
    }

    @Override // ExtendCallback
    public void onExtendLoaded(@NonNull BabelExtendEntity babelExtendEntity) {
        // The cast throws ClassCastException for any other BabelExtendEntity subtype.
        FloorEntity floorEntity = (FloorEntity) babelExtendEntity;
        mainPicView.onExtendLoaded(floorEntity);
    }

    public void refreshNotify(FloorEntity floorEntity, int productIndex, int viewWidth, int viewHeight)
    {
        // The button is shown only when notifyFlag is "1", a notify config exists, and the ad at
        // productIndex has a message, a URL and a positive push time. adsList.get throws if the
        // list is null or productIndex is out of range.
        if (floorEntity != null
                && ("1".equals(floorEntity.notifyFlag)
                && floorEntity.notifyEntity != null
                && floorEntity.adsList.get(productIndex) != null
                && !TextUtils.isEmpty(floorEntity.adsList.get(productIndex).push_msg)
                && !TextUtils.isEmpty(floorEntity.adsList.get(productIndex).push_url)
                && floorEntity.adsList.get(productIndex).push_time > 0))
        {
            NotifyEntity notifyEntity = floorEntity.notifyEntity;
            PicEntity picEntity = floorEntity.adsList.get(productIndex);
            // The listener and the Remind color are set only when the button is created, so the
            // listener keeps the picEntity and notifyEntity from that first call.
            if (notifyButton == null)
            {
                notifyButton = new BabelActivityNotifyButton(getContext(), null);
                notifyButton.setOnClickListener(new NotifyClickListener(this, picEntity, notifyEntity));
                notifyButton.setStateAndColor(BabelActivityNotifyButton.NotifyState.Remind, BabelStyles.parseColorOrDefault(notifyEntity.notifyBtColor, 0xFFF0250F));
            }
            // false means a refresh never clicks the button itself; it only switches to Look if
            // the push time has passed.
            updateNotifyButton(floorEntity.notifyEntity, picEntity, false);
            // Repeated refreshes or an earlier removal can leave the button detached or attached,
            // so it is added only when it is not already a child.
            if (indexOfChild(notifyButton) == -1) {
                addView(notifyButton);
            }
            int refWidth = floorEntity.notifyEntity.domWidth;
            // In these styles the design width covers several columns separated by innerBorder, so
            // the reference becomes one column's width; for example domWidth 750 with 3 columns
            // and innerBorder 15 gives (750 - 30) / 3 = 240.
            if ("guanggao_beishu_0".equals(floorEntity.p_templateAndStyleId)
                    || "guanggao_beishu_1".equals(floorEntity.p_templateAndStyleId)
                    || "guanggao_beishu_2".equals(floorEntity.p_templateAndStyleId)) {
                int columnCount = AdGroupView.columnsForStyle(floorEntity.p_templateAndStyleId);
                refWidth = (refWidth - (columnCount - 1) * floorEntity.innerBorder) / columnCount;
            }
            Point offset = computeOffset(notifyEntity.x, notifyEntity.y, refWidth, notifyEntity.domHeight, viewWidth, viewHeight, BabelActivityNotifyButton.width, BabelActivityNotifyButton.height);
            // The button was added without layout params, so RelativeLayout's default
            // RelativeLayout.LayoutParams are in place and the cast holds; only the margins
            // change.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notifyButton.getLayoutParams();
            layoutParams.leftMargin = offset.x;
            layoutParams.topMargin = offset.y;
            notifyButton.setLayoutParams(layoutParams);
        }
        else if (notifyButton != null)
        {
            removeView(notifyButton);
        }
    }

    public void updatePic(FloorEntity floorEntity, int productIndex, int viewWidth, int viewHeight)
    {
        // The linked picture needs LINKAGE_YES and a picCfg. Otherwise any existing picView is
        // removed.
        if (floorEntity != null
                && floorEntity.configEntity != null
                && floorEntity.configEntity.linkage == ConfigEntity.LINKAGE_YES
                && floorEntity.configEntity.picCfg != null)
        {
            PicCfgEntity picCfgEntity = floorEntity.configEntity.picCfg;
            if (picView == null)
            {
                picView = new BannerImageView(getContext());
                picView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        mainPicView.performClick();
                    }
                });
            }
            if (indexOfChild(picView) == -1) {
                addView(picView);
            }
            picView.setBackgroundColor(Color.WHITE);
            // The picture size scales the design size by the same ratio as the view; for example w
            // 200 in dw 750 with viewWidth 375 gives 100.
            int picViewWidth = (int) (((float) picCfgEntity.w / picCfgEntity.dw) * viewWidth);
            int picViewHeight = (int) (((float) picCfgEntity.h / picCfgEntity.dh) * viewHeight);
            // Uses the scaled size so the whole linked picture is pushed back inside the view.
            Point point = computeOffset(picCfgEntity.x, picCfgEntity.y, picCfgEntity.dw, picCfgEntity.dh, viewWidth, viewHeight, picViewWidth, picViewHeight);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picView.getLayoutParams();
            layoutParams.leftMargin = point.x;
            layoutParams.topMargin = point.y;
            layoutParams.width = picViewWidth;
            layoutParams.height = picViewHeight;
            picView.setLayoutParams(layoutParams);
            // The image comes from the ad at productIndex, which must be a valid index.
            picView.setImage(floorEntity.adsList.get(productIndex).warePic, true);
            // Returns early so the removal below runs only when the floor has no linkage.
            return;
        }

        if (picView != null) {
            removeView(picView);
        }
    }

    public void bindPic(PicEntity picEntity, String pageName) {
        BannerImageView imageView = mainPicView;
        Objects.requireNonNull(imageView);
        // Each call replaces the main picture's data and its click listener with ones for this
        // picEntity.
        imageView.setAdData(picEntity.pictureUrl, null, pageName, picEntity.p_activityId, picEntity.p_pageId, true);
        imageView.setOnClickListener(new PicAdClickListener(imageView.getContext(), picEntity, pageName));
    }

    public void bindJump(String pagName, JumpEntity jumpEntity, String eventParam, String babelId, String actId) {
        mainPicView.bindAd(pagName, jumpEntity, eventParam, babelId, actId);
    }
}
