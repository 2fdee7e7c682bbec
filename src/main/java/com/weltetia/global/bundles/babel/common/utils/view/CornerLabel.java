/*
 * Builds a small corner badge inside this FrameLayout, rebuilding its child views on each call to
 * setLabelText or setLabelStyle. setLabelText shows up to four characters, or two short parts
 * split on '#', as white text over a translucent black square. setLabelStyle picks one of five
 * layouts by its style number, each layering a SimpleDraweeView background under text. Both public
 * methods clear the old children first or on failure, so an earlier badge never lingers. Any input
 * that fails a length or width check leaves the badge empty. addTextLabel and wrapText share the
 * text sizing: they pick a font size by character count and break long text onto two lines.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CornerLabel extends FrameLayout {

    public CornerLabel(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public CornerLabel(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        // The badge wraps its content. Every child added below has a fixed design size, so the
        // badge takes on that size.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Wraps the text view in a fixed 72-unit square with a black background at 0xCC alpha (about
     * 80% opaque), then replaces all current children with it. The text view must not have a
     * parent yet; setLabelText always passes a new one. Removal comes after the wrapper is built,
     * so the badge swaps content in one step.
     */
    private void addBackdropView(TextView textView) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(DPIUtil.getWidthByDesignValue720(72), DPIUtil.getWidthByDesignValue720(72), Gravity.CENTER));
        linearLayout.setBackgroundColor(0xCC000000);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        removeAllViews();
        addView(linearLayout);
    }

    /**
     * Returns the text unchanged when it measures at most 64 design units with the given paint.
     * Otherwise it breaks the text after three characters if those fit in 46 units, or else after
     * two. For example, a wide "ABCDEF" whose first three letters fit becomes "ABC\nDEF". Callers
     * reach the substring steps only with four or more characters, so the indexes stay in range.
     */
    private String wrapText(String str, Paint paint) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (paint.measureText(str) <= DPIUtil.getWidthByDesignValue720(64)) {
            return str;
        }
        if (paint.measureText(str.substring(0, 3)) <= DPIUtil.getWidthByDesignValue720(46)) {
            return str.substring(0, 3) + "\n" + str.substring(3);
        }
        return str.substring(0, 2) + "\n" + str.substring(2);
    }

    private void addTextLabel(String str, FrameLayout frameLayout) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setTextColor(0xffffffff);
        textView.setGravity(Gravity.CENTER);
        // The font size shrinks as the text gets longer: 17dip for one character, 11 for two, 10
        // for three.
        if (str.length() == 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
            textView.setText(str);
            frameLayout.addView(textView);
        } else if (str.length() == 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
            textView.setText(str);
            frameLayout.addView(textView);
        } else if (str.length() == 3) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            textView.setText(str);
            frameLayout.addView(textView);
        } else {
            // Four or more characters get 7dip and a line break. The size is set before getPaint
            // is measured inside wrapText, so the break is judged at the size actually drawn.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7.0f);
            textView.setText(wrapText(str, textView.getPaint()));
            frameLayout.addView(textView);
        }
    }

    /**
     * Shows the label only for non-empty text that is either one to four characters without '#',
     * or "xx#yy" where both parts have one or two characters. Every other input clears the badge.
     */
    public void setLabelText(String str) {
        if (!TextUtils.isEmpty(str)) {
            TextView textView = new TextView(getContext());
            // Height 0 with weight 17 makes the text fill the whole height of the vertical
            // backdrop it is placed in.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 17.0f);
            lp.gravity = Gravity.CENTER;
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xffffffff);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            textView.setIncludeFontPadding(false);
            if (str.contains("#")) {
                // String.split drops trailing empty strings, so "AB#" yields one part and clears
                // the badge. "#AB" yields an empty first part, which the length check below
                // rejects.
                if (str.split("#").length < 2) {
                    removeAllViews();
                    return;
                }
                // Only the first two parts are used, so "A#B#C" shows "A" over "B".
                String leftText = str.split("#")[0];
                String rightText = str.split("#")[1];

                if (leftText.length() <= 2 && rightText.length() <= 2 && leftText.length() != 0 && rightText.length() != 0) {
                    textView.setLines(2);
                    textView.setText(leftText + '\n' + rightText);
                    addBackdropView(textView);
                    return;
                }
                removeAllViews();
                return;
            } else if (str.length() <= 4 && str.length() != 0) {
                textView.setLines(1);
                textView.setText(str);
                addBackdropView(textView);
                return;
            }

        }
        removeAllViews();
    }

    public void setLabelStyle(int style, String text, String picUrl) {
        // Clearing first means each early return below leaves the badge empty. An unknown style
        // number also ends with nothing shown.
        removeAllViews();
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(picUrl)) {
            return;
        }
        switch (style) {
            case 1:
                FrameLayout style1Frame = new FrameLayout(getContext());
                style1Frame.setLayoutParams(new LayoutParams(DPIUtil.getWidthByDesignValue720(68), DPIUtil.getWidthByDesignValue720(66), Gravity.CENTER));
                // Style 1 needs text containing '#'. It stacks a first part in red over a second
                // part in white, on a black view that also loads a bundled image. Without '#' the
                // method returns with the badge empty.
                if (!TextUtils.isEmpty(text) && text.contains("#")) {
                    SimpleDraweeView backgroundView = new SimpleDraweeView(getContext());
                    backgroundView.setBackgroundColor(0xff000000);
                    JDImageUtils.displayImage("res:///1476657240", backgroundView, null, false);
                    backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    style1Frame.addView(backgroundView);

                    if (text.split("#").length < 2) {
                        removeAllViews();
                        return;
                    }
                    String leftText = text.split("#")[0];
                    String rightText = text.split("#")[1];

                    // Each part must have one to five characters; otherwise nothing is added.
                    if (leftText.length() <= 5 && rightText.length() <= 5 && leftText.length() != 0 && rightText.length() != 0) {
                        LinearLayout textColumn = new LinearLayout(getContext());
                        textColumn.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        textColumn.setOrientation(LinearLayout.VERTICAL);
                        textColumn.setGravity(Gravity.CENTER);

                        TextView leftTextView = new TextView(getContext());
                        // The weight of 17 is overwritten with 1 just below. Both text views share
                        // this params object, so the two rows split the column height equally.
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 17.0f);
                        lp2.weight = 1;
                        leftTextView.setLayoutParams(lp2);
                        leftTextView.setGravity(Gravity.CENTER);
                        leftTextView.setTextColor(0xfff02b2b);
                        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        leftTextView.setText(leftText);
                        textColumn.addView(leftTextView);

                        TextView rightTextView = new TextView(getContext());
                        rightTextView.setLayoutParams(lp2);
                        rightTextView.setTextColor(0xffffffff);
                        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        rightTextView.setGravity(Gravity.CENTER);
                        rightTextView.setText(rightText);
                        textColumn.addView(rightTextView);
                        style1Frame.addView(textColumn);

                        // Each part is measured at the 10dip size already set. The frame is added
                        // only if both parts fit within 60 design units; otherwise the badge stays
                        // empty.
                        float leftWidth = leftTextView.getPaint().measureText(leftText);
                        float rightWidth = rightTextView.getPaint().measureText(rightText);
                        if (leftWidth <= DPIUtil.getWidthByDesignValue720(60) && rightWidth <= DPIUtil.getWidthByDesignValue720(60)) {
                            addView(style1Frame);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                FrameLayout style2Frame = new FrameLayout(getContext());
                style2Frame.setLayoutParams(new LayoutParams(DPIUtil.getWidthByDesignValue720(68), DPIUtil.getWidthByDesignValue720(66), Gravity.CENTER));
                // Style 2 needs text and ignores picUrl. It puts a bundled background under text
                // sized by addTextLabel.
                if (!TextUtils.isEmpty(text)) {
                    SimpleDraweeView backgroundView = new SimpleDraweeView(getContext());
                    JDImageUtils.displayImage("res:///1476657239", backgroundView, null, false);
                    backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    style2Frame.addView(backgroundView);
                    addTextLabel(text, style2Frame);
                    addView(style2Frame);
                    return;
                } else {
                    return;
                }
            case 3:
                String actTxt;
                TextView actTextView;
                FrameLayout style3Frame = new FrameLayout(getContext());
                // Style 3 builds its bundled background before checking the text. With empty text
                // the method returns and that frame is never added.
                SimpleDraweeView actBackgroundView = new SimpleDraweeView(getContext());
                actBackgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                JDImageUtils.displayImage("res:///1476657238", actBackgroundView, null, false);
                style3Frame.addView(actBackgroundView);
                if (!TextUtils.isEmpty(text)) {
                    // The text is cut to its first four characters, so "ABCDEF" becomes "ABCD".
                    // This keeps actTxt between one and four characters for the size branches
                    // below.
                    if (text.length() > 4) {
                        actTxt = text.substring(0, 4);
                    } else {
                        actTxt = text;
                    }
                    actTextView = new TextView(getContext());
                    actTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                    actTextView.setTextColor(0xffffffff);
                    actTextView.setGravity(Gravity.CENTER);
                    actTextView.setText(actTxt);
                    actTextView.setIncludeFontPadding(false);
                } else {
                    return;
                }

                // Unlike the other styles, this frame's params carry no gravity.
                style3Frame.setLayoutParams(new LayoutParams(DPIUtil.getWidthByDesignValue720(68), DPIUtil.getWidthByDesignValue720(66)));
                style3Frame.addView(actTextView);

                // Each branch replaces the top-centred params with a height of 80% of the frame's
                // 66 design units, centred horizontally. The font steps down by length: 17, 11, 10
                // and 9dip.
                if (actTxt.length() == 1) {
                    actTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (DPIUtil.getWidthByDesignValue720(66) * 0.8), Gravity.CENTER_HORIZONTAL));
                    actTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    actTextView.setGravity(Gravity.CENTER);
                    addView(style3Frame);
                    return;
                } else if (actTxt.length() == 2) {
                    actTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (DPIUtil.getWidthByDesignValue720(66) * 0.8), Gravity.CENTER_HORIZONTAL));
                    actTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    actTextView.setGravity(Gravity.CENTER);
                    addView(style3Frame);
                    return;
                } else if (actTxt.length() == 3) {
                    actTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (DPIUtil.getWidthByDesignValue720(66) * 0.8), Gravity.CENTER_HORIZONTAL));
                    actTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    actTextView.setGravity(Gravity.CENTER);
                    addView(style3Frame);
                    return;
                } else if (actTxt.length() == 4) {
                    actTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (DPIUtil.getWidthByDesignValue720(66) * 0.8), Gravity.CENTER_HORIZONTAL));
                    actTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    // Four characters are passed through wrapText at the 9dip size, so they may
                    // break onto two lines.
                    actTextView.setText(wrapText(actTxt, actTextView.getPaint()));
                    actTextView.setGravity(Gravity.CENTER);
                    addView(style3Frame);
                    return;
                }else{
                    return;
                }
            case 4:
                FrameLayout style4Frame = new FrameLayout(getContext());
                style4Frame.setLayoutParams(new LayoutParams(DPIUtil.getWidthByDesignValue720(68), DPIUtil.getWidthByDesignValue720(66), Gravity.CENTER));
                // Style 4 loads the caller's picUrl as the background and overlays any text
                // through addTextLabel.
                if (!TextUtils.isEmpty(picUrl)) {
                    SimpleDraweeView frameImageView = new SimpleDraweeView(getContext());
                    JDImageUtils.displayImage(picUrl, frameImageView, null, false);
                    frameImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    style4Frame.addView(frameImageView);
                }
                if (!TextUtils.isEmpty(text)) {
                    addTextLabel(text, style4Frame);
                }
                // 如果只有前cornerTxt，图片为空，cornerPic为空，不展示角标
                if (TextUtils.isEmpty(picUrl)) {
                    removeAllViews();
                } else {
                    addView(style4Frame);
                }
                return;
            case 5:
                // Style 5 uses a smaller 34 by 41 frame. Its text size is given in pixels from
                // design value 26, with a bottom padding of 7 units.
                if (!TextUtils.isEmpty(text)) {
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    frameLayout.setLayoutParams(new LayoutParams(DPIUtil.getWidthByDesignValue720(34), DPIUtil.getWidthByDesignValue720(41), Gravity.CENTER));
                    SimpleDraweeView backgroundView = new SimpleDraweeView(getContext());
                    backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    frameLayout.addView(backgroundView);

                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(26));
                    textView.setPadding(0, 0, 0, DPIUtil.getWidthByDesignValue720(7));
                    textView.setText(text);
                    frameLayout.addView(textView);
                    // Exactly "1", "2" or "3" gets one bundled background and white text. Anything
                    // else, such as "4" or "10", gets the other background and grey 0xff666666
                    // text.
                    if ("1".equals(text) || "2".equals(text) || "3".equals(text)) {
                        JDImageUtils.displayImage("res:///1476657244", backgroundView, null, false);
                        textView.setTextColor(0xffffffff);
                    } else {
                        JDImageUtils.displayImage("res:///1476657243", backgroundView, null, false);
                        textView.setTextColor(0xff666666);
                    }
                    addView(frameLayout);
                    return;
                } else {
                    return;
                }
        }
    }

}
