/*
 * Renders a vertical two-line tab whose text colours follow the selection state reported by the
 * base tab class. setTabData fills both lines and resets them to the normal colour. It takes the
 * selected colour from the entity's colour when that is a hex string, and applies font sizes for
 * the style type. The last applied style is cached in currentStyle, so fonts are set again only
 * when the style type changes. Both constructors call initViews, which creates the two TextViews
 * that every other method relies on.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.common.utils.view.LinearLayoutTab;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelMiaoShaTab extends LinearLayoutTab
{
    /**
     * Colour for both lines when unselected; loaded from resources in initViews and not changed
     * afterwards by this class.
     */
    private int normalColor;
    /**
     * Colour for both lines when selected; starts as the resource default and is replaced in
     * setTabData when the entity's colour passes the hex check.
     */
    private int selectedColor;
    private TextView topTextView;
    private TextView bottomTextView;
    /**
     * Last style type whose fonts were applied; null until the first non-empty style arrives,
     * which forces the first application.
     */
    private String currentStyle;

    public BabelMiaoShaTab(Context context)
    {
        super(context);
        initViews();
    }

    public BabelMiaoShaTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void onTabSelected()
    {
        topTextView.setTextColor(selectedColor);
        bottomTextView.setTextColor(selectedColor);
    }

    @Override
    protected void onTabUnselected()
    {
        topTextView.setTextColor(normalColor);
        bottomTextView.setTextColor(normalColor);
    }

    /**
     * Returns without touching any view when tabEntity is null.
     */
    public void setTabData(String styleType, ProductTabEntity tabEntity)
    {
        if (tabEntity == null)
        {
            return;
        }
        String topText = tabEntity.topText;
        String bottomText;
        String bgColor = tabEntity.getColor();
        // Style "5" ignores the entity's bottom text and derives it from stageStatus: -1, 0 and 1
        // each map to their own string resource, and any other status gives an empty line.
        if ("5".equals(styleType))
        {
            int status = tabEntity.stageStatus;
            switch (status)
            {
                case -1:
                    bottomText = getContext().getString(R.string.am);
                    break;
                case 0:
                    bottomText = getContext().getString(R.string.an);
                    break;
                case 1:
                    bottomText = getContext().getString(R.string.ao);
                    break;
                default:
                    bottomText = "";
            }
        }
        else
        {
            bottomText = tabEntity.bottomText;
        }
        topTextView.setText(topText);
        // Both lines go back to the normal colour, so a rebound tab looks unselected until the
        // base class calls onTabSelected again.
        topTextView.setTextColor(normalColor);
        bottomTextView.setText(bottomText);
        bottomTextView.setTextColor(normalColor);
        // A value that passes the hex check but still fails parseColor falls back to the default
        // selected colour; a non-hex value leaves the previous selectedColor in place.
        if (PresaleUtils.isHexColor(bgColor))
        {
            try
            {
                selectedColor = Color.parseColor(bgColor);
            }
            catch (Exception e)
            {
                selectedColor = getResources().getColor(R.color.i);
            }
        }
        if (!TextUtils.isEmpty(styleType))
        {
            // Fonts are reapplied only when the style type differs from the cached one; an empty
            // style type changes nothing here.
            if (TextUtils.isEmpty(currentStyle) || !currentStyle.equals(styleType))
            {
                currentStyle = styleType;
                // Styles 2 and 3 emphasise a bold bottom line (16 or 13 dp under a 10 dp top),
                // style 4 emphasises a bold 16 dp top line, and style 5 uses 13 dp on both lines;
                // any other value is cached but leaves the fonts as they were.
                if (currentStyle.equals("2"))
                {
                    topTextView.setTypeface(null, Typeface.NORMAL);
                    topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    bottomTextView.setTypeface(null, Typeface.BOLD);
                    bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                else
                {
                    if (currentStyle.equals("3"))
                    {
                        topTextView.setTypeface(null, Typeface.NORMAL);
                        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        bottomTextView.setTypeface(null, Typeface.BOLD);
                        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    }
                    else
                    {
                        if (currentStyle.equals("4"))
                        {
                            topTextView.setTypeface(null, Typeface.BOLD);
                            topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            bottomTextView.setTypeface(null, Typeface.NORMAL);
                            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        }
                        else
                        {
                            if (currentStyle.equals("5"))
                            {
                                topTextView.setTypeface(null, Typeface.BOLD);
                                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                                bottomTextView.setTypeface(null, Typeface.NORMAL);
                                bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                            }
                        }
                    }
                }
            }
        }
    }

    public void initViews()
    {
        // The two lines are stacked and centred, each kept to one line, with font padding removed
        // and 1 dp of padding on either side of the gap between them.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topTextView = new TextView(getContext());
        topTextView.setIncludeFontPadding(false);
        topTextView.setPadding(0, 0, 0, DPIUtil.dip2px(1));
        topTextView.setSingleLine();
        addView(topTextView, layoutParams);
        bottomTextView = new TextView(getContext());
        bottomTextView.setIncludeFontPadding(false);
        bottomTextView.setPadding(0, DPIUtil.dip2px(1), 0, 0);
        bottomTextView.setSingleLine();
        addView(bottomTextView, layoutParams);
        normalColor = getResources().getColor(R.color.d);
        selectedColor = getResources().getColor(R.color.i);
    }
}
