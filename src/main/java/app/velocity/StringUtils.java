/*
 * Static helpers with no shared state, in four groups. Some concatenate strings and builders. Some
 * compute arithmetic and hash mixes, used for example by VelocityEstimate.hashCode. Some wrap
 * Compose composer and group calls. Others post result tasks to an Android Handler. Each posting
 * helper builds one task object and hands it to Handler.post, so the work runs later on that
 * handler's thread rather than in the caller.
 */
package app.velocity;

import android.net.Uri;
import android.os.Handler;

import androidx.compose.foundation.interaction.i_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.u1_2;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.z_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bluetooth.link.DeviceController;
import app.bluetooth.link.FlagMapResultTask;
import app.bluetooth.link.IntResultTask;
import app.bluetooth.link.StringResultTask;

import com.bbpos.bbdevice.n0_2;

import function.TriFunction;

import navigation.BackPressedNotifier;

import node.NodeProperty;
import node.NodeState;

import org.bouncycastle.crypto.CipherParameters;

import updater.NodeUpdater;

import java.util.Hashtable;

// Shared helpers for string building, hashing, compose groups and posting callbacks to a handler.
public abstract class StringUtils {
    /**
     * Wraps the controller, flag, string table and int in a FlagMapResultTask and queues it on the
     * handler.
     */
    public static void postAsync(final DeviceController receiver, final boolean onDevice,
                                 final Hashtable<String, String> result, final int i10, Handler handler) {
        handler.post(new FlagMapResultTask(receiver, onDevice, result, i10));
    }

    /**
     * Builds a new i_2 on every call and records it with updateRememberedValue before returning
     * that same object.
     */
    public static i_2 rememberInteractionSource(Composer composer) {
        i_2 interactionSource = new i_2();
        composer.updateRememberedValue(interactionSource);
        return interactionSource;
    }

    public static u1_2 reuseGroups(Composer composer, Composer enabled, z_2 reuseSlotTable,
                                              androidx.compose.animation.i_2 disabledReuseContentKey, Composer inserter,
                                              NodeState reuseCount, androidx.compose.animation.i_2 reuseContentKey,
                                              Composer restingGroupName, NodeProperty restingParentContent,
                                              androidx.compose.animation.i_2 restingParentIdentity, Composer restingParentCompositeKey) {
        // The three NodeUpdater.set calls run in the order given, with reusing switched off, and
        // reusing is switched back on before the u1_2 is built.
        composer.disableReusing();
        NodeUpdater.set(enabled, reuseSlotTable, disabledReuseContentKey);
        NodeUpdater.set(inserter, reuseCount, reuseContentKey);
        NodeUpdater.set(restingGroupName, restingParentContent, restingParentIdentity);
        composer.enableReusing();
        return new u1_2(restingParentCompositeKey);
    }

    /**
     * Runs a single NodeUpdater.set and then calls enableReusing, without calling disableReusing
     * first.
     */
    public static u1_2 reuseGroup(Composer composer, NodeProperty restingParentIdentity,
                                              androidx.compose.animation.i_2 reuseContentKey, Composer restingParentCompositeKey) {
        NodeUpdater.set(composer, restingParentIdentity, reuseContentKey);
        composer.enableReusing();
        return new u1_2(restingParentCompositeKey);
    }

    public static FragmentTransaction beginTransaction(FragmentManager fragmentManager, FragmentManager fragmentManager2) {
        // getClass throws NullPointerException when the first manager is null. Apart from that
        // check, the transaction always comes from the second manager.
        fragmentManager.getClass();
        return fragmentManager2.beginTransaction();
    }

    /**
     * The registered back-press listener, which must not be null.
     */
    public static BackPressedNotifier.Listener checkListener(Object listener) {
        if (listener == null) {
            throw new NullPointerException("back pressed listener is null");
        }
        // A non-null object that is not a Listener fails this cast with ClassCastException.
        return (BackPressedNotifier.Listener) listener;
    }

    /**
     * For example, ("id", 7) gives "id7".
     */
    public static String concatInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Appends the uri through StringBuilder.append(Object), so a null uri becomes the text "null".
     */
    public static String concatUri(String str, Uri uri) {
        return new StringBuilder(str).append(uri).toString();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String concat4(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * These three append helpers change the builder passed in and return its whole content. For
     * example, a builder holding "x=", value 1.5 and ')' returns "x=1.5)".
     */
    public static String appendFloat(StringBuilder builder, float value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendInt(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
    public static String appendBoolean(StringBuilder builder, boolean value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
    /**
     * Appends the runtime class name of engine to str, so a null engine throws
     * NullPointerException.
     */
    public static String appendClassName(CipherParameters engine, String str) {
        return str.concat(engine.getClass().getName());
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending; ("a", 3, "b") holds
     * "a3b".
     */
    public static StringBuilder builderWith(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder concatBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }
    public static StringBuilder concatBuilder3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * The implementation runs first, and the replaceable group keyed by argsCount opens only after
     * it returns.
     */
    public static void invokeReplaceable(int argIndex, TriFunction implementation,
                                         u1_2 ownerScope, Composer composer, int argsCount) {
        implementation.invoke(ownerScope, composer, argIndex);
        composer.startReplaceableGroup(argsCount);
    }
    /**
     * Same order as invokeReplaceable, but it opens two nested replaceable groups: resultCount
     * first, then argsCount.
     */
    public static void invokeReplaceableGroups(int argIndex, TriFunction implementation, u1_2 ownerScope,
                                               Composer composer, int resultCount, int argsCount) {
        implementation.invoke(ownerScope, composer, argIndex);
        composer.startReplaceableGroup(resultCount);
        composer.startReplaceableGroup(argsCount);
    }

    public static void postDeviceEvent(n0_2 listener, int arg, Handler handler) {
        handler.post(new com.bbpos.bbdevice.a_2(listener, arg));
    }
    /**
     * Queues an IntResultTask carrying the controller and the value; it does not run on the
     * caller's thread.
     */
    public static void postIntEvent(final DeviceController listener, final int arg, final Handler handler) {
        handler.post(new IntResultTask(listener, arg));
    }
    public static void postStringEvent(final DeviceController receiver, final String request, final int userData, final Handler handler) {
        handler.post(new StringResultTask(receiver, request, userData));
    }
    /**
     * A null argument passes silently. Any non-null value throws ClassCastException.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
    /**
     * Throws the error for a late-initialised property of owner that is read before it was set.
     */
    public static void throwUninitialized(Object owner) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property of " + owner + " has not been initialized");
    }
    /**
     * Multiplies, adds, then scales. For example, (2, 3, 1, 0.5) gives (6 + 1) * 0.5 = 3.5.
     */
    public static float scaleAndOffset(float velocity, float base, float top, float scale) {
        return ( velocity * base + top) * scale;
    }
    /**
     * Codes 1 to 4 map to names. Any other value, such as 0 or 5, returns the four-letter text
     * "null", not a null reference.
     */
    public static String changeTypeName(int value) {
        if (value == 1) {
            return "ADDED";
        }
        if (value == 2) {
            return "REMOVED";
        }
        if (value == 3) {
            return "CLEARED";
        }
        return value == 4 ? "QUANTITY_CHANGED" : "null";
    }
    /**
     * Subtracts, multiplies, then adds. For example, (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    public static float offsetScale(float velocity, float base, float top, float scale) {
        return ( velocity - base) * top + scale;
    }
    /**
     * One step of a 31-based hash mix. VelocityEstimate passes the running hash times 31 as base
     * and 31 as top, giving (bits + base) * 31.
     */
    public static int hashFloat(float velocity, int base, int top) {
        return (Float.floatToIntBits(velocity) + base) * top;
    }
    public static int sumInts(int base, int top, int scale, int addend) {
        return base + top + scale + addend;
    }

    /**
     * Same mix as hashFloat, but it starts from the packed Color's hash instead of float bits.
     */
    public static int hashColor(long base, int top, int scale) {
        return (Color.hashCode_impl(base) + top) * scale;
    }
}
