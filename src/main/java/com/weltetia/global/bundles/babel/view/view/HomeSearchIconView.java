/*
 * A search-bar icon with two stacked images and a message indicator. The constructor inflates the
 * layout and keeps its views; setImages loads the two image URLs, and switchImage leaves only the
 * primary image visible. updateMessageInfo chooses between a count badge, a red dot or neither,
 * based on a NewMessageRedInfo. Each method checks its views for null and skips any the layout did
 * not provide.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;

public class HomeSearchIconView extends RelativeLayout
{
    private SimpleDraweeView primaryImage;
    private SimpleDraweeView secondaryImage;
    private TextView countBadge;

    private ImageView redDot;

    public HomeSearchIconView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflated without attaching and then added, so the layout root becomes this view's only
        // child.
        View rootView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.aa, this, false);
        primaryImage = rootView.findViewById(R.id.er);
        secondaryImage = rootView.findViewById(R.id.eq);
        countBadge = rootView.findViewById(R.id.ig);
        redDot = rootView.findViewById(R.id.et);
        this.addView(rootView);
    }

    public void setImages(String firstUrl, String secondUrl)
    {
        if (primaryImage != null)
        {
            JDImageUtils.displayImage(firstUrl, primaryImage);
        }
        if (secondaryImage != null)
        {
            JDImageUtils.displayImage(secondUrl, secondaryImage);
        }
    }

    /**
     * If either indicator view is missing, the whole method does nothing; null info hides both
     * indicators.
     */
    public void updateMessageInfo(@Nullable NewMessageRedInfo info)
    {
        if (redDot == null || countBadge == null)
        {
            return;
        }
        if (info == null)
        {
            redDot.setVisibility(GONE);
            countBadge.setVisibility(GONE);
        }
        else
        {
            int count = info.num;
            // A positive count shows the badge and hides the dot under one of two caps chosen by
            // info; if neither cap applies, both indicators keep their current visibility.
            if (count > 0)
            {
                String countString = String.valueOf(count);
                if (info.isShow9Number())
                {
                    // Nine cap: a count of 12 shows "9+" on the wide background, and 5 shows "5"
                    // on the narrow one.
                    if (count > 9)
                    {
                        countBadge.setText("9+");
                        countBadge.setBackgroundResource(com.weltetia.common.R.drawable.message_door_white_bg2);
                    }
                    else
                    {
                        countBadge.setText(countString);
                        countBadge.setBackgroundResource(com.weltetia.common.R.drawable.message_door_white_bg1);
                    }
                    countBadge.setVisibility(VISIBLE);
                    redDot.setVisibility(GONE);
                }
                else if (info.isShow99Number())
                {
                    // Ninety-nine cap: 1 to 9 use the narrow background, 10 to 99 show the number
                    // on the wide one, and 150 shows "99+" on the wide one.
                    if (count > 9)
                    {
                        if (count > 99)
                        {
                            countBadge.setText("99+");
                        }
                        else
                        {
                            countBadge.setText(countString);
                        }
                        countBadge.setBackgroundResource(com.weltetia.common.R.drawable.message_door_white_bg2);
                    }
                    else
                    {
                        countBadge.setText(countString);
                        countBadge.setBackgroundResource(com.weltetia.common.R.drawable.message_door_white_bg1);
                    }
                    countBadge.setVisibility(VISIBLE);
                    redDot.setVisibility(GONE);

                }
            }
            else if (info.isShowRedDot())
            {
                countBadge.setVisibility(GONE);
                redDot.setVisibility(VISIBLE);
            }
            else
            {
                countBadge.setVisibility(GONE);
                redDot.setVisibility(GONE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the secondary image still takes its space in the layout.
     */
    public void switchImage()
    {
        if (secondaryImage != null)
        {
            secondaryImage.setVisibility(INVISIBLE);
        }
        if (primaryImage != null)
        {
            primaryImage.setVisibility(VISIBLE);
        }
    }
}
