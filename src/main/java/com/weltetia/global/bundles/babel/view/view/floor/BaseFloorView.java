/*
 * Builds the common frame for a floor: a ConstraintLayout holding one white, flat CardView that
 * fills it, into which subclasses add their content. Constructors create the card and a
 * rounded-corner overlay view. applyStyle then colors the outer view and the card from a
 * FloorEntity, sets side margins and an optional aspect-ratio size, and rounds corners either on
 * the card itself or by adding the overlay over the card's content. bindEntity is the overlay-only
 * shortcut that leaves the size alone.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.RoundCornerBackgroundView;
import com.weltetia.sdk.utils.DPIUtil;

public abstract class BaseFloorView extends ConstraintLayout {
    protected CardView cardView;
    protected int cardHeight;
    protected SimpleDraweeView backgroundImage;
    private RoundCornerBackgroundView countDownView;
    /**
     * One placeholder drawable is used for the loading, failed and empty-URL states, so all three
     * look the same.
     */
    public JDDisplayImageOptions imageOptions = new JDDisplayImageOptions()
            .showImageOnFail(R.drawable.a4)
            .showImageForEmptyUri(R.drawable.a4)
            .showImageOnLoading(R.drawable.a4);
    public Activity activity;

    /**
     * Instantiates a new Base floor view.
     *
     * @param activity the activity
     */
    public BaseFloorView(Activity activity) {
        super(activity);
        this.activity = activity;
        initCardView();
    }

    /**
     * Init card view.
     */
    private void  initCardView() {
        cardView = new CardView(getContext());
        cardView.setCardBackgroundColor(Color.WHITE);
        cardView.setCardElevation(0);
        // Constraining all four edges to the parent with MATCH_PARENT makes the card fill this
        // view; applyStyle later casts these params back to ConstraintLayout.LayoutParams, which
        // works because they are set here.
        LayoutParams cardViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cardViewParams.leftToLeft = LayoutParams.PARENT_ID;
        cardViewParams.topToTop = LayoutParams.PARENT_ID;
        cardViewParams.rightToRight = LayoutParams.PARENT_ID;
        cardViewParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(cardView, cardViewParams);

        // The overlay is only created here; applyStyle adds it to the card when the floor wants
        // round corners and shouldBind is false.
        countDownView = new RoundCornerBackgroundView(getContext());
    }

    /**
     * Init background image.
     */
    protected void initBackgroundImage() {
        backgroundImage = new SimpleDraweeView(getContext());
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams backgroundImageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the image beneath any children already in the card, so it acts as a
        // backdrop; FIT_XY stretches it to the card without keeping its aspect ratio.
        cardView.addView(backgroundImage, 0, backgroundImageParams);
    }

    /**
     * Bind entity.
     *
     * @param floorEntity the floor entity
     */
    protected void bindEntity(FloorEntity floorEntity) {
        // Width 0 skips the resize branch, so only colors, margins and the overlay are applied.
        applyStyle(floorEntity, false, 0, 0);
    }

    /**
     * Apply style.
     *
     * @param floorEntity the floor entity
     * @param shouldBind  whether the card itself is rounded instead of adding the corner overlay
     * @param width       width
     * @param height      height
     */
    protected void applyStyle(FloorEntity floorEntity, boolean shouldBind, int width, int height) {
        // Returns silently on a null entity, leaving the previous style in place.
        if (floorEntity == null || cardView == null)
            return;
        // Radius is reset first so a card rounded by an earlier shouldBind call is squared again
        // when the next call takes the overlay path or the floor has no round corners.
        cardView.setRadius(0);
        // A missing or unparsable color falls back to white inside the card and transparent around
        // it.
        cardView.setCardBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.innerBackgroundColor, Color.WHITE));
        setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.TRANSPARENT));
        if (cardView != null && cardView.getLayoutParams() != null) {
            LayoutParams layoutParams = (LayoutParams) cardView.getLayoutParams();
            int screenWidth = DPIUtil.getAppWidth(activity);
            // With padding, the usable width shrinks by one margin on each side and the same
            // margins go on the card; without it both margins are cleared so a reused view loses
            // old ones.
            if (floorEntity.hasPadding()) {
                screenWidth = screenWidth - BabelStyles.margin * 2;
                layoutParams.leftMargin = BabelStyles.margin;
                layoutParams.rightMargin = BabelStyles.margin;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            // The card takes the full usable width and a height that keeps the given ratio,
            // multiplying before dividing to limit integer truncation. Example: usable width 1020,
            // width 750, height 300 gives 1020 * 300 / 750 = 408. With width 0 the size and
            // cardHeight stay as they were.
            if (width != 0) {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth * height / width;
                cardHeight = layoutParams.height;
            }
            // Setting the params again makes the changed margins and size take effect.
            cardView.setLayoutParams(layoutParams);
        }

        if (shouldBind) {
            if (floorEntity.hasRoundConner()) {
                cardView.setRadius(BabelStyles.radius);
            }
        } else {
            // The overlay is removed before any re-add, since adding a view that already has a
            // parent throws; this also drops it when the floor no longer wants round corners.
            cardView.removeView(countDownView);
            if (floorEntity.hasRoundConner()) {
                // The overlay covers the whole card and draws the corners from the floor's
                // settings.
                cardView.addView(countDownView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                countDownView.bindFloor(floorEntity);
            }
        }
    }

    /**
     * Instantiates a new Base floor view.
     *
     * @param activity the activity
     * @param attrs    the attrs
     */
    public BaseFloorView(Activity activity, AttributeSet attrs) {
        // Same setup as the one-argument constructor, with XML attributes passed to
        // ConstraintLayout.
        super(activity, attrs);
        this.activity = activity;
        initCardView();
    }
}
