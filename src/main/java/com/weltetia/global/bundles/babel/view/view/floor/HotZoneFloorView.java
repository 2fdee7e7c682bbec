/*
 * Shows one picture with rectangular tap areas, each tied to a jump target. onExtendError creates
 * the image view and display options inside cardView, and onExtendLoaded depends on them.
 * onExtendLoaded sizes the card to the app width, loads the picture and turns each zone's design
 * rectangle into pixel corners. It keeps the corners and jumps in lists at matching indices.
 * onTouchEvent, on finger-up, finds the first area that contains the touch and has a jump, acts on
 * its des value and then tracks the click.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.HotZone;
import com.weltetia.global.bundles.babel.model.entity.HotZoneEntity;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.weltetia.sdk.log.Log;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotZoneFloorView extends BaseFloorView implements ExtendCallback {

    /**
     * hotZoneAreas and jumpEntities are parallel: the jump at index i belongs to the area at index
     * i.
     */
    ArrayList<HotZoneArea> hotZoneAreas = new ArrayList<>();
    ArrayList<JumpEntity> jumpEntities = new ArrayList<>();
    ArrayList<HotZoneEntity> hotZoneEntities = new ArrayList<>();
    /**
     * Pixels per design unit, set in onExtendLoaded and used to scale every zone.
     */
    float scale;
    private float touchX;
    private float touchY;

    private String pageId;
    private String activityId;
    private String babelId;
    private Activity activity5;

    private SimpleDraweeView hotZoneImage;
    private JDDisplayImageOptions displayOptions;
    private static final String TAG = HotZoneFloorView.class.getSimpleName();

    public HotZoneFloorView(Activity activity) {
        super(activity);
        activity5 = activity;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity extendEntity = (FloorEntity) entity;
        // Falls back to white when backgroundColor cannot be parsed.
        setBackgroundColor(BabelStyles.parseColorOrDefault(extendEntity.backgroundColor, Color.WHITE));
        this.pageId = extendEntity.p_pageId;
        this.activityId = extendEntity.p_activityId;
        this.babelId = extendEntity.p_babelId;
        HotZone hotZone = extendEntity.hotZone;

        // Without padding, a 1080px app width on a 750-wide design gives rate 1.44, so a 300-tall
        // design becomes 432px.
        int cardWidth = DPIUtil.getAppWidth(activity5) - (extendEntity.hasPadding() ? BabelStyles.margin * 2 : 0);
        float rate = (float) cardWidth / extendEntity.width;
        scale = rate;
        int cardHeight = (int) (extendEntity.height * rate);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        // Without layout params, the card size and image resize options are left as they were.
        if (lp != null) {
            lp.width = cardWidth;
            lp.height = cardHeight;
            cardView.setLayoutParams(lp);
            // Asks the image pipeline to decode the picture at the card's pixel size.
            displayOptions.setResizeOptions(new ResizeOptions(cardWidth, cardHeight));
        }

        applyStyle(extendEntity, false, 0, 0);

        EventBus.getDefault().post(new TabEvent("home_expo_srv", babelId, extendEntity.expoSrv));
        // Areas and jumps are emptied so that a new load replaces the old zones instead of adding
        // to them.
        hotZoneAreas.clear();
        jumpEntities.clear();
        if (hotZone != null) {
            JDImageUtils.displayImage(hotZone.pictureUrl, hotZoneImage, displayOptions);
            List<HotZoneEntity> hotZoneEntityList = hotZone.hotZonesList;
            if (hotZoneEntityList != null) {
                HotZoneArea area;
                for (int j = 0; j < hotZoneEntityList.size(); j++) {
                    HotZoneEntity item = hotZoneEntityList.get(j);
                    // Design coordinates are scaled, and negatives clamped to 0. At scale 1.44, x
                    // 100 and w 200 give an area from 144 to 432.
                    float x = item.x * scale;
                    float y = item.y * scale;
                    float w = item.w * scale;
                    float h = item.h * scale;
                    x = x <= 0 ? 0 : x;
                    y = y <= 0 ? 0 : y;
                    w = w <= 0 ? 0 : w;
                    h = h <= 0 ? 0 : h;

                    // Corners are truncated to whole pixels.
                    Point topLeft = new Point((int) x, (int) y);
                    Point bottomRight = new Point((int) (x + w), (int) (y + h));
                    area = new HotZoneArea(topLeft, bottomRight);
                    hotZoneAreas.add(area);
                    // A null jump is still added so the indices stay aligned, and onTouchEvent
                    // skips it.
                    jumpEntities.add(item.jump);
                    hotZoneEntities.add(item);
                    EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, item.expoSrv));
                }
            }
        }
    }

    @Override
    public void onExtendError(String message) {
        hotZoneImage = new SimpleDraweeView(getContext());
        hotZoneImage.setScaleType(ImageView.ScaleType.FIT_XY);
        displayOptions = new JDDisplayImageOptions();
        cardView.addView(hotZoneImage, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each time the view is attached, an impression is tracked for every stored jump.
        if (jumpEntities != null && jumpEntities.size() > 0) {
            for (JumpEntity jumpEntity : jumpEntities) {
                TrackUtil2.trackBannerImpression(getContext(), jumpEntity);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "event ======> " + event.getAction());
        // Only finger-up is handled, with coordinates in this view's own pixels.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();

            int size = hotZoneAreas.size();

            for (int i = 0; i < size; i++) {
                HotZoneArea area = hotZoneAreas.get(i);
                Point topLeft = area.topLeft;
                Point bottomRight = area.bottomRight;
                // All edges count as inside. Where areas overlap, the first one in the list wins,
                // but an area whose jump is null is passed over for the next.
                if (touchX >= topLeft.x && touchX <= bottomRight.x && touchY >= topLeft.y && touchY <= bottomRight.y) {
                    JumpEntity jumpEntity = jumpEntities.get(i);
                    if (jumpEntity != null) {
                        //解析babelfloor跳转参数并跳至相对应的楼层
                        if ("babelfloor".equals(jumpEntity.des)) {
                            String params = jumpEntity.params;
                            if (!TextUtils.isEmpty(params)) {
                                try {
                                    // The floor number is read with optInt and posted as a string
                                    // under the babel id, so a missing field is sent as "0".
                                    JSONObjectProxy jsonObject = new JSONObjectProxy(new JSONObject(params));
                                    Log.d(TAG, "MODULE_SCROLL_TO_MODULEID_FLOOR ======> " + jsonObject.optInt("floor"));
                                    EventBus.getDefault().post(new TabEvent("babel_module_scroll_to_moduleid_floor", babelId, jsonObject.optInt("floor") + ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("HomePage".equals(jumpEntity.des)) {
                            // Going home happens only when the host activity is a BabelActivity.
                            if (activity5 instanceof BabelActivity) {
                                DeepLinkCommonHelper.startMainFrameClearAllTask((BaseActivity) activity5);
                            }
                        } else if ("deeplink".equals(jumpEntity.des)) {
                            if (!TextUtils.isEmpty(jumpEntity.params)) {
                                // The url parameter becomes the data of an Intent handed to
                                // OpenAppJumpController.
                                Object url = jumpEntity.getParamValue("url");
                                if (url != null) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(url.toString()));
                                    OpenAppJumpController.dispatchJumpRequest(getContext(), intent);
                                }
                            }
                        } else {
                            // Any other des goes to JumpUtil with code 3.
                            JumpUtil.execJump(activity5, jumpEntity, 3);
                        }
                        // Both tracking calls run for every matched jump, even when its branch
                        // above did nothing.
                        TrackUtil2.trackBannerClick(activity5, jumpEntity);
                        TrackUtil2.trackClickEvent(activity5, "Babel_MapArea", jumpEntity.getSrv(), activityId, pageId);//点击事件:类别为Babel_MapArea,参数为srv
                        break;
                    }
                }
            }
        }
        // Returning true for every event, including the down event, keeps this view receiving the
        // touch sequence through to finger-up.
        return true;
    }

    /**
     * One tap area as top-left and bottom-right corners in view pixels.
     */
    class HotZoneArea {
        Point topLeft;
        Point bottomRight;

        public HotZoneArea(Point tl, Point bt) {
            topLeft = tl;
            bottomRight = bt;
        }
    }

}
