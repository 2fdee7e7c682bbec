// Stand-in for the host app's header bar: back button, title (text or picture), one button shown
// outside (search, cart or share), an optional third button, and a "more" button whose menu holds
// the buttons configured "inside" (home, messages, calendar, search, cart, share). Clicks go to the
// NaviClickAdaper. The more button carries the message red point / count. A dark navigation starts
// transparent with white icons and turns white with dark icons as the page scrolls
// (setNaviBgAlphaByScrollY).
package com.weltetia.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    /** Default bar colour (the host's red); a dark navigation uses white instead. */
    public static final int NAVI_BG_COLOR = 0xFFE4393C;

    /** Receives the bar's clicks; every method does nothing unless overridden. */
    public static class NaviClickAdaper {
        public void onClickTitleBack() {}
        public void onClickSearch() {}
        public void onClickShare() {}
        public void onClickMsg() {}
        public void onClickCart() {}
        public void onClickHome() {}
        public void onClickMore() {}
        public void onClickCalendar() {}
        public void onClickPopSearch() {}
        public void onClickPopShare() {}
        public void onClickPopMsg() {}
        public void onClickPopCart() {}
        public void onClickPopHome() {}
    }

    private final ColorDrawable background = new ColorDrawable(NAVI_BG_COLOR);
    private final LinearLayout bar;
    private final TextView backButton;
    private final FrameLayout titleFrame;
    private final TextView titleText;
    private final SimpleDraweeView titleImage;
    private final LinearLayout rightButtons;
    private final FrameLayout thirdSlot;
    private final TextView moreButton;
    private final TextView moreBadge;
    private TextView outsideButton;
    private NaviClickAdaper clickAdapter;
    private final List<String> insideItems = new ArrayList<>();
    private String outsideType;
    private boolean moreVisible = true;
    private boolean darkNavi;
    private String blackImg;
    private String whiteImg;
    private int titleColor = Color.WHITE;
    private float bgAlpha = 1f;
    private int msgNum;
    private boolean msgNine;
    private boolean redPoint;
    private View moreMenu;

    public CommonNavigator(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackground(background);

        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(49)));

        backButton = button("\u2039", 26);
        backButton.setContentDescription("back");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAdapter != null) clickAdapter.onClickTitleBack();
            }
        });
        bar.addView(backButton, new LinearLayout.LayoutParams(dp(44), dp(44)));

        titleFrame = new FrameLayout(context);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        titleFrame.addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleImage = new SimpleDraweeView(context);
        titleImage.setVisibility(GONE);
        titleFrame.addView(titleImage, new LayoutParams(LayoutParams.MATCH_PARENT, dp(30), Gravity.CENTER));
        bar.addView(titleFrame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        rightButtons = new LinearLayout(context);
        rightButtons.setGravity(Gravity.CENTER_VERTICAL);
        thirdSlot = new FrameLayout(context);
        rightButtons.addView(thirdSlot, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FrameLayout moreFrame = new FrameLayout(context);
        moreButton = button("\u22EE", 22);
        moreButton.setContentDescription("more");
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAdapter != null) clickAdapter.onClickMore();
                showMoreMenu();
            }
        });
        moreFrame.addView(moreButton, new LayoutParams(dp(44), dp(44)));
        moreBadge = badge();
        // Inside the button's corner, so that the whole badge and its number show.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, dp(2), dp(4), 0);
        moreFrame.addView(moreBadge, badgeParams);
        rightButtons.addView(moreFrame);
        bar.addView(rightButtons, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        applyColors();
    }

    public void setNaviClickAdapter(NaviClickAdaper adapter) {
        this.clickAdapter = adapter;
    }

    public void setTitleBackVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMoreVisible(boolean visible) {
        moreVisible = visible;
        updateMoreButton();
    }

    public void setTitleColor(String color) {
        try {
            titleColor = Color.parseColor(color);
        } catch (Exception e) {
            titleColor = Color.WHITE;
        }
        applyColors();
    }

    /** Keeps the bar below a transparent status bar by padding its top. */
    public void setStatusBarAlwaysTransparent(boolean transparent) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
        lp.topMargin = transparent ? UnStatusBarTintUtil.getStatusBarHeight(getContext()) : 0;
        bar.setLayoutParams(lp);
    }

    public void setNaviVisible(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Sets the title, its picture (imgJson: {"blackImg":..., "whiteImg":...} for a dark navigation)
     * and the buttons: each item {"type", "display": "show"/"hide", "position": "inside"/"outside"}.
     */
    public void configNavi(String name, String imgUrl, String imgJson, List<JSONObject> items, boolean share, boolean lottery, boolean darkNavi) {
        this.darkNavi = darkNavi;
        titleText.setText(name == null ? "" : name);
        blackImg = null;
        whiteImg = null;
        if (!TextUtils.isEmpty(imgJson)) {
            try {
                JSONObject json = new JSONObject(imgJson);
                blackImg = json.optString("blackImg", null);
                whiteImg = json.optString("whiteImg", null);
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            titleImage.setImageURI(imgUrl);
            titleImage.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        } else {
            titleImage.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
        }
        insideItems.clear();
        outsideType = null;
        if (items != null) {
            for (JSONObject item : items) {
                if (!"show".equals(item.optString("display"))) {
                    continue;
                }
                String type = item.optString("type");
                if ("outside".equals(item.optString("position")) && outsideType == null) {
                    outsideType = type;
                } else {
                    insideItems.add(type);
                }
            }
        }
        removeOutsideButton();
        if (outsideType != null) {
            addOutsideButton(outsideType);
        }
        updateMoreButton();
        setNaviBgAlphaByScrollY(darkNavi ? 0 : Integer.MAX_VALUE);
    }

    private void addOutsideButton(final String type) {
        outsideButton = button(label(type), 14);
        outsideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAdapter == null) return;
                switch (type) {
                    case "search": clickAdapter.onClickSearch(); break;
                    case "cart": clickAdapter.onClickCart(); break;
                    case "share": clickAdapter.onClickShare(); break;
                    case "message": clickAdapter.onClickMsg(); break;
                    case "homepage": clickAdapter.onClickHome(); break;
                    case "calendar": clickAdapter.onClickCalendar(); break;
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        rightButtons.addView(outsideButton, 0, lp);
        applyColors();
    }

    private void removeOutsideButton() {
        if (outsideButton != null) {
            rightButtons.removeView(outsideButton);
            outsideButton = null;
        }
    }

    /** Puts view into the third button place (before the more button). */
    public void showThirdBtn(View view) {
        thirdSlot.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thirdSlot.addView(view);
        }
    }

    /** Back to the plain bar: no third button, no outside button, no menu items, no badges. */
    public void reset() {
        thirdSlot.removeAllViews();
        removeOutsideButton();
        outsideType = null;
        insideItems.clear();
        msgNum = 0;
        redPoint = false;
        updateMoreButton();
    }

    /** Shows the message count on the more button; nineMode caps it at "9+", otherwise at "99+". */
    public void setMsgRedPointNum(int num, boolean nineMode) {
        msgNum = Math.max(0, num);
        msgNine = nineMode;
        updateMoreButton();
    }

    public void setMsgRedPointNum(int num) {
        setMsgRedPointNum(num, false);
    }

    public void setRedPointVisibility(boolean visible) {
        redPoint = visible;
        updateMoreButton();
    }

    /** The host's cart count is not kept by this stand-in, so there is no badge to refresh. */
    public void refreshCart() {
    }

    /** Background opacity follows the scroll: 0 at the top, full after one bar height. */
    public void setNaviBgAlphaByScrollY(int scrollY) {
        int h = bar.getLayoutParams().height + ((FrameLayout.LayoutParams) bar.getLayoutParams()).topMargin;
        float alpha = h <= 0 ? 1f : Math.max(0f, Math.min(1f, scrollY / (float) h));
        bgAlpha = darkNavi ? alpha : 1f;
        applyColors();
    }

    private void applyColors() {
        int bgColor = darkNavi ? Color.WHITE : NAVI_BG_COLOR;
        background.setColor(bgColor);
        background.setAlpha(Math.round(bgAlpha * 255));
        boolean darkIcons = darkNavi && bgAlpha > 0.5f;
        int iconColor = darkIcons ? Color.BLACK : Color.WHITE;
        backButton.setTextColor(iconColor);
        moreButton.setTextColor(iconColor);
        if (outsideButton != null) {
            outsideButton.setTextColor(iconColor);
        }
        titleText.setTextColor(darkIcons ? Color.BLACK : titleColor);
        if (darkNavi) {
            String img = darkIcons ? blackImg : whiteImg;
            if (!TextUtils.isEmpty(img) && titleImage.getVisibility() == VISIBLE) {
                titleImage.setImageURI(img);
            }
        }
    }

    private void updateMoreButton() {
        moreButton.setVisibility(moreVisible && !insideItems.isEmpty() ? VISIBLE : GONE);
        if (moreButton.getVisibility() != VISIBLE) {
            moreBadge.setVisibility(GONE);
        } else if (msgNum > 0) {
            int cap = msgNine ? 9 : 99;
            moreBadge.setText(msgNum > cap ? cap + "+" : String.valueOf(msgNum));
            moreBadge.setVisibility(VISIBLE);
        } else if (redPoint) {
            moreBadge.setText("");
            moreBadge.setVisibility(VISIBLE);
        } else {
            moreBadge.setVisibility(GONE);
        }
    }

    /**
     * Shows the inside buttons as a menu laid over the window's content, under the more button; a
     * tap outside the menu closes it.
     */
    private void showMoreMenu() {
        if (moreMenu != null) {
            dismissMoreMenu();
            return;
        }
        View content = getRootView().findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return;
        }
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xF0333333);
        for (final String type : insideItems) {
            TextView item = new TextView(getContext());
            String text = label(type);
            if ("message".equals(type) && msgNum > 0) {
                text += " (" + msgNum + ")";
            }
            item.setText(text);
            item.setTextColor(Color.WHITE);
            item.setPadding(dp(16), dp(10), dp(24), dp(10));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMoreMenu();
                    if (clickAdapter == null) return;
                    switch (type) {
                        case "homepage": clickAdapter.onClickPopHome(); break;
                        case "message": clickAdapter.onClickPopMsg(); break;
                        case "calendar": clickAdapter.onClickCalendar(); break;
                        case "search": clickAdapter.onClickPopSearch(); break;
                        case "cart": clickAdapter.onClickPopCart(); break;
                        case "share": clickAdapter.onClickPopShare(); break;
                    }
                }
            });
            menu.addView(item);
        }
        FrameLayout layer = new FrameLayout(getContext());
        layer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMoreMenu();
            }
        });
        int[] button = new int[2];
        int[] origin = new int[2];
        moreButton.getLocationInWindow(button);
        content.getLocationInWindow(origin);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.topMargin = button[1] - origin[1] + moreButton.getHeight();
        lp.rightMargin = dp(4);
        layer.addView(menu, lp);
        ((ViewGroup) content).addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moreMenu = layer;
    }

    private void dismissMoreMenu() {
        if (moreMenu != null && moreMenu.getParent() instanceof ViewGroup) {
            ((ViewGroup) moreMenu.getParent()).removeView(moreMenu);
        }
        moreMenu = null;
    }

    private static String label(String type) {
        switch (type) {
            case "homepage": return "Home";
            case "message": return "Messages";
            case "calendar": return "Calendar";
            case "search": return "Search";
            case "cart": return "Cart";
            case "share": return "Share";
            default: return type;
        }
    }

    private TextView button(String text, int sp) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(8), 0, dp(8), 0);
        return b;
    }

    private TextView badge() {
        TextView b = new TextView(getContext());
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        b.setTextColor(Color.WHITE);
        // Outlined in white, so that it stands apart from a red bar.
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xFFFF2A2A);
        background.setStroke(dp(1), Color.WHITE);
        background.setCornerRadius(dp(6));
        b.setBackground(background);
        b.setMinWidth(dp(8));
        b.setMinHeight(dp(8));
        b.setPadding(dp(3), 0, dp(3), 0);
        b.setGravity(Gravity.CENTER);
        b.setVisibility(GONE);
        return b;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
