package com.weltetia.global.bundles.babel.j22tmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weltetia.common.unification.navigationbar.HostTabActivity;
import com.weltetia.global.bundles.babel.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class J22Probe {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " focus=" + v.isFocused() + " " + v.getWidth() + "x" + v.getHeight()
                + (v.getAnimation() != null ? " ANIM" : "") + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    static Object inst;
    static java.util.List<?> lastAnim;
    static void anims(String when) throws Exception {
        Class<?> h = Class.forName("android.animation.AnimationHandler");
        if (inst == null) inst = h.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = h.getDeclaredField("mAnimationCallbacks");
        f.setAccessible(true);
        java.util.List<?> l = (java.util.List<?>) f.get(inst);
        StringBuilder b = new StringBuilder(when + ":");
        for (Object o : l) {
            if (o == null) continue;
            if (o instanceof android.animation.AnimatorSet) lastAnim = ((android.animation.AnimatorSet) o).getChildAnimations();
            else if (o instanceof android.animation.ObjectAnimator) b.append(" target=").append(((android.animation.ObjectAnimator) o).getTarget()).append(' ').append(((android.animation.ObjectAnimator) o).getPropertyName());
            else if (o instanceof android.animation.ValueAnimator) { b.append(" listeners=").append(((android.animation.ValueAnimator) o).getListeners()); try { java.lang.reflect.Field uf = android.animation.ValueAnimator.class.getDeclaredField("mUpdateListeners"); uf.setAccessible(true); b.append(" upd=").append(uf.get(o)); } catch (Throwable t) { b.append(t); } }
            b.append(' ').append(o);
            if (o instanceof android.animation.AnimatorSet) {
                for (android.animation.Animator ch : ((android.animation.AnimatorSet) o).getChildAnimations()) {
                    if (ch instanceof android.animation.ObjectAnimator) b.append(" [").append(((android.animation.ObjectAnimator) ch).getTarget()).append(' ').append(((android.animation.ObjectAnimator) ch).getPropertyName()).append(']');
                }
            }
        }
        System.out.println(b);
    }

    @Test
    public void probe() throws Exception {
        Pages.serve();
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ZERO);
        new Thread(() -> { try { Thread.sleep(90000); anims("WATCHDOG"); if (lastAnim != null) { for (Object o : lastAnim) System.out.println("A " + o); } } catch (Throwable t) { t.printStackTrace(); } System.out.flush(); Runtime.getRuntime().halt(3); }).start();
        ActivityController<HostTabActivity> c = Robolectric.buildActivity(HostTabActivity.class);
        anims("init");
        c.create(); anims("create");
        c.start().postCreate(null); anims("start");
        c.resume(); anims("resume");
        Activity a = c.get();
        c.visible(); anims("visible");
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); anims("idle" + i); Thread.sleep(20); }
        System.out.println("focus=" + a.getCurrentFocus());
        dump(a.getWindow().getDecorView(), "");
    }
}
