/*
 * Static helpers for product presale display: they pick a presale tip from presaleStatus and
 * psCount, test whether a string is a #RRGGBB or #AARRGGBB color, set or clear a view's
 * background, and fill a presale label with either bpt-based text or a formatted progress.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltetia.common.utils.LangUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PresaleUtils {

    /**
     * 根据商品的 presaleStatus、psCount 字段，获取对应的展示文本
     */
    public static String getPresaleText(Context context, ProductEntity productEntity) {
        // Stays empty for any status other than "1", including "2", and for an empty or
        // non-numeric psCount.
        String tip = "";
        if ("1".equals(productEntity.presaleStatus)) {
            if (!TextUtils.isEmpty(productEntity.psCount)) {
                if ("0".equals(productEntity.psCount)) {
                    tip = context.getString(R.string.b_);
                } else if (LangUtils.tryParseInteger(productEntity.psCount, -1) != -1) {
                    tip = context.getString(R.string.b0, productEntity.psCount);
                }
            }
        } else if ("2".equals(productEntity.presaleStatus)) {
        }
        return tip;
    }
    
    /**
     * 判断字符串是否为 #RRGGBB 或 #AARRGGBB 格式的颜色值
     */
    public static boolean isHexColor(String str){
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Two optional alpha digits then six color digits: "#FF00AA" and "#80FF00AA" match, "#F0A"
        // and "FF00AA" do not. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^#([a-fA-F0-9]{2})?[a-fA-F0-9]{6}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 设置颜色
     * @param type  1 设置颜色，其他置空
     */
    public static void setViewBackground(int type, View view, int color) {
        if (type == 1) {
            view.setBackgroundColor(color);
        } else {
            // Any type other than 1 removes the background entirely instead of applying the color.
            view.setBackground(null);
        }
    }

    /**
     * 设置预售文本
     */
    public static void setPresaleLabel(TextView textView, ProductEntity productEntity, String preSaleProgressFormat, Context context) {
        if ("1".equals(productEntity.hidePsP)) { // 隐藏预售进度
            // With progress hidden, preSaleProgressFormat is ignored; the text comes from
            // LangUtils.getString given bpt and the R.string.b9 text.
            textView.setText(LangUtils.getString(productEntity.bpt, context.getString(R.string.b9)));
        } else {
            textView.setText(context.getString(R.string.bb, preSaleProgressFormat));// 预售
        }
    }
}
