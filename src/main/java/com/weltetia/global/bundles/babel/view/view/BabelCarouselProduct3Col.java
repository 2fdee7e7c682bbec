/*
 * Shows three product cards side by side for one carousel page, taken from the floor's first wares
 * group starting at index. onExtendError builds the views: it inflates the layout, finds the three
 * BabelCarouselProduct1Col cards, calls their bindViews and sets their source. onExtendLoaded then
 * binds products index, index + 1 and index + 2 and sets the carousel background. onExtendError
 * therefore has to run first, because until then the column fields are null.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.CarouselProductView;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class BabelCarouselProduct3Col extends LinearLayout implements ExtendCallback<FloorEntity> {
    private BabelCarouselProduct1Col leftColumn;
    private BabelCarouselProduct1Col middleColumn;
    private BabelCarouselProduct1Col rightColumn;
    /**
     * Position of the leftmost product in productInfoList. A page needs at least index + 3
     * entries, or the list lookups throw.
     */
    public int index = 0;
    private CarouselProductView carouselView;

    public BabelCarouselProduct3Col(Context context, CarouselProductView carouselView) {
        this(context, null, 0);
        // carouselView is stored only by this constructor, and onExtendLoaded needs it to apply
        // the background.
        this.carouselView = carouselView;
    }

    public BabelCarouselProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselProduct3Col(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, DPIUtil.dip2px(5), 0, 0);
    }

    @Override
    public void onExtendLoaded(@NonNull FloorEntity entity) {
        // Only the first group is read. If it is not a WaresEntity, no products are bound, but the
        // background below is still applied.
        IBabelGroupEntity groupEntity = entity.groupList.get(0);
        if (groupEntity instanceof WaresEntity) {
            WaresEntity wares = (WaresEntity) groupEntity;
            List<ProductEntity> productInfoList = wares.productInfoList;
            leftColumn.bindProduct(productInfoList.get(index));
            middleColumn.bindProduct(productInfoList.get(index + 1));
            rightColumn.bindProduct(productInfoList.get(index + 2));
        }
        // sameColor 1 applies the floor's backgroundColor, defaulting to light gray 0xfff9f9f9,
        // with false. Any other value applies white with true.
        if (entity.sameColor == 1) {
            carouselView.applyBackground(BabelStyles.parseColorOrDefault(entity.backgroundColor, 0xfff9f9f9), false);
        } else {
            carouselView.applyBackground(0xffffffff, true);
        }
    }

    @Override
    public void onExtendError(String ex) {
        // The three-column layout is attached under this view, and the row is given full width and
        // a 180 dp height.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.ao, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(180)));
        leftColumn = (BabelCarouselProduct1Col) findViewById(R.id.b_);
        middleColumn = (BabelCarouselProduct1Col) findViewById(R.id.ba);
        rightColumn = (BabelCarouselProduct1Col) findViewById(R.id.bb);

        // Each card's bindViews must run before bindProduct, or its text and image views are still
        // null.
        leftColumn.bindViews();
        middleColumn.bindViews();
        rightColumn.bindViews();

        // Every card gets the same source string, which the card's click listener receives.
        leftColumn.setSource("Babel_CarouselDetails");
        middleColumn.setSource("Babel_CarouselDetails");
        rightColumn.setSource("Babel_CarouselDetails");
    }
}
