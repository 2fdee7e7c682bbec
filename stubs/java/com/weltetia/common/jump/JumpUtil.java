// Stand-in for the host app's jump dispatcher: follows a JumpEntity to its screen. "babel" opens this
// module's BabelActivity with the jump's parameters, "m" opens the web page at its url, "deeplink"
// goes through OpenAppJumpController, and every other des opens the host screen it names (see
// DeepLinkCommonHelper) with the parameters as extras.
package com.weltetia.common.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.JumpEntity;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

public class JumpUtil {
    public static final String BABEL_ACTIVITY = "com.weltetia.global.bundles.babel.campaign.activity.BabelActivity";

    public static void execJump(Context context, JumpEntity jump, int sourceType) {
        if (context == null || jump == null || TextUtils.isEmpty(jump.des)) {
            return;
        }
        Bundle extras = paramsToBundle(jump.params);
        if (!TextUtils.isEmpty(jump.srv)) {
            extras.putString("srv", jump.srv);
        }
        extras.putInt("sourceType", sourceType);
        if ("deeplink".equals(jump.des)) {
            Object url = jump.getParamValue("url");
            if (url != null) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url.toString()));
                OpenAppJumpController.dispatchJumpRequest(context, intent);
            }
            return;
        }
        execJumpByDes(jump.des, context, extras);
    }

    public static void execJumpByDes(String des, Context context, Bundle extras) {
        if (context == null || TextUtils.isEmpty(des)) {
            return;
        }
        Intent intent;
        switch (des) {
            case "babel":
                intent = new Intent();
                intent.setClassName(context.getPackageName(), BABEL_ACTIVITY);
                break;
            case "m":
                intent = new Intent(DeepLinkCommonHelper.HOST_ACTION_PREFIX + "WEB");
                String url = extras == null ? null : extras.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    intent.setData(Uri.parse(url));
                }
                break;
            case "skudetail":
                intent = new Intent(DeepLinkCommonHelper.HOST_ACTION_PREFIX + "PRODUCT_DETAIL");
                break;
            case "goCart":
                intent = new Intent(DeepLinkCommonHelper.HOST_ACTION_PREFIX + "CART");
                break;
            case "HomePage":
                intent = new Intent(DeepLinkCommonHelper.HOST_ACTION_PREFIX + "MAIN");
                break;
            default:
                intent = new Intent(DeepLinkCommonHelper.HOST_ACTION_PREFIX + des.toUpperCase(Locale.ROOT));
                break;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("des", des);
        DeepLinkCommonHelper.startActivity(context, intent);
    }

    /** Every parameter of the jump as a string extra; nested objects keep their JSON text. */
    static Bundle paramsToBundle(String params) {
        Bundle b = new Bundle();
        if (TextUtils.isEmpty(params)) {
            return b;
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                b.putString(key, String.valueOf(json.opt(key)));
            }
        } catch (Exception e) {
            b.putString("params", params);
        }
        return b;
    }
}
