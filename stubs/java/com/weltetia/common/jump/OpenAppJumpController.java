// Stand-in for the host app's deep-link ("openapp") dispatcher. A link carrying a "params" query with
// a jump's JSON ({"des":..., ...}) is followed like that jump; a web link opens the web page; any
// other link goes to the host's deep-link screen with the link as data.
package com.weltetia.common.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.JumpEntity;

import org.json.JSONObject;

public class OpenAppJumpController {
    public static void dispatchJumpRequest(Context context, Intent intent) {
        if (context == null || intent == null || intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Bundle b = new Bundle();
            b.putString("url", uri.toString());
            JumpUtil.execJumpByDes("m", context, b);
            return;
        }
        String params = uri.isHierarchical() ? uri.getQueryParameter("params") : null;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String des = json.optString("des");
                if (!TextUtils.isEmpty(des)) {
                    JumpEntity jump = new JumpEntity();
                    jump.des = des;
                    json.remove("des");
                    jump.params = json.toString();
                    JumpUtil.execJump(context, jump, 0);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        Intent open = new Intent(DeepLinkCommonHelper.HOST_ACTION_PREFIX + "DEEPLINK", uri);
        if (intent.getExtras() != null) {
            open.putExtras(intent.getExtras());
        }
        DeepLinkCommonHelper.startActivity(context, open);
    }
}
