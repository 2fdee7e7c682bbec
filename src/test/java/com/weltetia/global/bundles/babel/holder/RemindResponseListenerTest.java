/*
 * Checks RemindResponseListener against a RushProductHolder inflated from layout b9. answer()
 * builds an HttpResponse from a JSON string, and each listener call is followed by a main looper
 * idle, so the toast and button text are final before they are read. An answer with a status sets
 * the product's clockRemind and the button text, an answer without one only shows its message, and
 * an error shows its message as a toast. A late answer updates its own product but leaves alone a
 * holder that now shows another product.
 */
package com.weltetia.global.bundles.babel.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RemindResponseListenerTest {

    /**
     * The HttpResponse constructor is not public, so ReflectionHelpers calls it with a new
     * HttpSetting, status 200 and the JSON as UTF-8 bytes.
     */
    private static HttpResponse answer(String json) {
        return ReflectionHelpers.callConstructor(HttpResponse.class, ClassParameter.from(HttpSetting.class, new HttpSetting()),
                ClassParameter.from(int.class, 200), ClassParameter.from(byte[].class, json.getBytes(StandardCharsets.UTF_8)),
                ClassParameter.from(boolean.class, false));
    }

    private static ProductEntity product(String skuId, String clockRemind) {
        // Builds the product by parsing JSON text; skuId and clockRemind are put in unescaped, so
        // they must not contain quotes.
        ProductEntity product = JDJSON.parseObject("{\"skuId\":\"" + skuId + "\",\"name\":\"Lamp\",\"clockRemind\":\"" + clockRemind + "\"}", ProductEntity.class);
        product.p_status = 1;
        product.p_waresConfigEntity = new WaresConfigEntity();
        product.p_waresConfigEntity.alarmSwitch = "1";
        return product;
    }

    private static RushProductHolder holder() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Inflates with no parent, so the holder's view is not attached to any layout.
        return new RushProductHolder(activity, LayoutInflater.from(activity).inflate(R.layout.b9, null));
    }

    @Test
    public void onlyAStatusChangesTheReminderWhileEveryAnswerIsShown() {
        RushProductHolder holder = holder();
        ProductEntity product = product("1", "1");
        holder.bindEntity(product);
        TextView button = holder.itemView.findViewById(R.id.d2);
        RemindResponseListener listener = new RemindResponseListener(holder, product);

        // An answer with a code but no status leaves clockRemind at "1" and the button at "Cancel
        // reminder", and its msg still shows as a toast.
        listener.onEnd(answer("{\"code\":\"3\",\"msg\":\"Please sign in first\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", product.clockRemind);
        assertEquals("Cancel reminder", button.getText().toString());
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());

        // Status "0" switches the button to "Remind me".
        listener.onEnd(answer("{\"status\":\"0\",\"msg\":\"Reminder cancelled\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remind me", button.getText().toString());

        // An error toasts its message and leaves the "0" set by the last answer, so the button
        // still reads "Remind me".
        listener.onError(new HttpError(0, "offline", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", product.clockRemind);
        assertEquals("Remind me", button.getText().toString());
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLateAnswerLeavesACardThatNowShowsAnotherProductAlone() {
        RushProductHolder holder = holder();
        ProductEntity tapped = product("1", "0");
        holder.bindEntity(tapped);
        RemindResponseListener listener = new RemindResponseListener(holder, tapped);
        // Rebinds the same holder to product 2 before the answer for product 1 arrives.
        holder.bindEntity(product("2", "0"));

        listener.onEnd(answer("{\"status\":\"1\",\"msg\":\"Reminder set\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The late answer still sets the tapped product's clockRemind to "1", but the card, now
        // showing product 2, keeps "Remind me".
        assertEquals("1", tapped.clockRemind);
        assertEquals("Remind me", ((TextView) holder.itemView.findViewById(R.id.d2)).getText().toString());
    }
}
