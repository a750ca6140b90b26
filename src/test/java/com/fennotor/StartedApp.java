package com.fennotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.game.sdk.GameCenterSDK;
import com.zeus.core.utils.ParamsUtils;
import com.zeus.sdk.OppoAd;
import com.zeus.sdk.OppoSDK;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helper: starts the app as a new process would, and reads what the stand-ins logged. */
public final class StartedApp {

    /** Statics outlive a test in Robolectric's sandbox, so those a start sets once are reset first. */
    public static AppActivity start() {
        setField(OppoAd.class, null, "sInit", false);
        setField(OppoAd.class, null, "sIniting", false);
        setField(OppoSDK.class, null, "sInstance", null);
        FennoTorSdk.isOerationRunnable = false;
        GameCenterSDK.answerPayWith(1010);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle(0);
        return activity;
    }

    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Changes one of the settings the start read. */
    public static void setting(String key, String value) {
        ((Properties) getField(ParamsUtils.class, null, "sParams")).setProperty(key, value);
    }

    /** What the engine was asked to run. */
    public static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /** The ad events of the plug-in, as ChannelCallbackHelper got them. */
    public static List<String> adEvents() {
        return logs("ChannelCallbackHelper");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Reads a field declared in type or in one of its superclasses. */
    public static Object getField(Class<?> type, Object target, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException e) {
            if (type.getSuperclass() == null) {
                throw new AssertionError(e);
            }
            return getField(type.getSuperclass(), target, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
