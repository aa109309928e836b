/*
 * Factory base for the classic auction list adapter, where createPrimary and createSecondary
 * differ only in the mode they pass, 1 or 2. A brand class found by name is built through its
 * Context constructor; otherwise the build rules choose the premium or the standard
 * implementation. Whichever instance results then gets init and setMode, in that order.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class ClassicAuctionsAdapter extends AuctionsBaseAdapter implements View.OnClickListener {

    public AdapterItemListener listener;

    public int mode;

    public static ClassicAuctionsAdapter createPrimary(FragmentActivity context) {
        return createAdapterInstance(context, 1);
    }

    public static ClassicAuctionsAdapter createSecondary(FragmentActivity context) {
        return createAdapterInstance(context, 2);
    }

    private static ClassicAuctionsAdapter createAdapterInstance(Context context, int mode) {
        ClassicAuctionsAdapter impl = null;
        try {
            Constructor defaultConstructor = Class.forName("com.fentazo.auctions.branding.ClassicAuctionsAdapterBrandImpl").getConstructor(Context.class);
            impl = (ClassicAuctionsAdapter) defaultConstructor.newInstance(context);
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } finally {
            if (impl == null) {
                LogUtil.LOGD("ClassicAuctionsAdapter", "Using standard adapter impl");

                // Reflection failures are swallowed, so the premium layout rule only decides when
                // no brand class could be created.
                impl = DefaultBuildRules.getInstance().hasPremiumLayout() ?
                        new ClassicAuctionsAdapterPremiumImpl(context) :
                        new StandardClassicAuctionsAdapter();
            }

        }

        // init runs even on instances that already took the context in their constructor, such as
        // the premium one.
        impl.init(context);
        impl.setMode(mode);

        return impl;
    }


    public abstract void init(Context context);

    public abstract void setMode(int mode);
}
