/*
 * A product image frame that layers a corner label, a badge icon and a discount view over the
 * product picture. Both constructors call initView, which inflates the layout and looks up the
 * four children. Each setter then controls one layer. The label, badge and discount methods use
 * their views without null checks, so the layout must provide all of them.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.BabelImageUtils;
import com.weltetia.global.bundles.babel.common.utils.view.CornerLabel;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class ProductImageView extends FrameLayout
{
    private CornerLabel cornerLabel;
    private SimpleDraweeView badgeImage;
    private SimpleDraweeView productImage;
    private BabelDiscountViewRound discountView;

    public ProductImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        ImageUtil.inflate(context.getApplicationContext(), R.layout.ar, this);
        productImage = findViewById(R.id.ec);
        cornerLabel = findViewById(R.id.bh);
        badgeImage = findViewById(R.id.eg);
        discountView = findViewById(R.id.fs);
    }

    /**
     * Only toggles visibility; the discount content itself is set by bindDiscount.
     */
    public void setDiscountVisible(boolean visible)
    {

        if (visible)
        {
            discountView.setVisibility(VISIBLE);
        }
        else
        {
            discountView.setVisibility(GONE);
        }
    }

    /**
     * Style 0 clears the label, style 1 passes both colours joined into one string with "#"
     * between them, and any other style passes bgColor alone and ignores textColor.
     */
    public void setLabel(int style, String bgColor, String textColor, String text)
    {
        CornerLabel label = cornerLabel;
        if (style == 0)
        {
            label.removeAllViews();
        }
        else if (style == 1)
        {
            label.setLabelStyle(style, bgColor + "#" + textColor, text);
        }
        else
        {
            label.setLabelStyle(style, bgColor, text);
        }
    }

    public void setLabelText(String text)
    {
        cornerLabel.setLabelText(text);
    }

    /**
     * Visibility and content follow productEntity.showDiscount(); a null entity throws
     * NullPointerException.
     */
    public void bindDiscount( ProductEntity productEntity)
    {
        if (productEntity.showDiscount())
        {
            discountView.setVisibility(VISIBLE);
            discountView.bind(productEntity);
        }
        else
        {
            discountView.setVisibility(GONE);
        }
    }

    public void loadImage(String url)
    {
        BabelImageUtils.loadImage(this.productImage, url);
    }

    /**
     * Sets either white or no background; clearing with null removes a white background left by an
     * earlier call when the view is reused.
     */
    public void loadImageWithBackground(String url, boolean shouldUseWhiteBackground)
    {
        BabelImageUtils.loadImage(this.productImage, url);
        if (shouldUseWhiteBackground)
        {
            productImage.setBackgroundColor(0xffffffff);
        }
        else
        {
            productImage.setBackgroundDrawable(null);
        }
    }

    /**
     * Shows at most one badge, chosen in the order isTop, then isHaitao, then isECHeart; when all
     * three are false the badge is hidden.
     */
    public void setBadgeIcon(boolean isTop, boolean isECHeart, boolean isHaitao)
    {
        if (isTop)
        {
            badgeImage.setImageResource(R.drawable.bp);
            badgeImage.setVisibility(VISIBLE);
        }
        else if (isHaitao)
        {
            badgeImage.setImageResource(R.drawable.bk);
            badgeImage.setVisibility(VISIBLE);
        }
        else if (isECHeart)
        {
            badgeImage.setImageResource(R.drawable.bj);
            badgeImage.setVisibility(VISIBLE);
        }
        else
        {
            badgeImage.setVisibility(GONE);
        }
    }
}
