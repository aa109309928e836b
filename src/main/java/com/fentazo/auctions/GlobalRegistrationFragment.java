/*
 * Supplies the global registration fragment through a factory. newInstance calls
 * createFragmentInstance, which tries to instantiate a branding subclass by class name. If that
 * class is missing or can't be instantiated or accessed, it logs and returns
 * GlobalRegistrationFragmentStandardImpl. No arguments bundle is set, so the instance carries
 * nothing from the caller. Click handling is declared through View.OnClickListener and left for
 * subclasses to implement.
 */
package com.fentazo.auctions;

import android.view.View;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public abstract class GlobalRegistrationFragment extends BaseFragment implements View.OnClickListener {
    private static final String CN = "GlobalRegistrationFragment";

    private static GlobalRegistrationFragment createFragmentInstance() {
        GlobalRegistrationFragment fragmentImpl;

        try {
            final String implClassName;

            implClassName = "com.fentazo.auctions.branding.GlobalRegistrationFragmentBrandImpl";
            // If the loaded class doesn't extend GlobalRegistrationFragment, the cast throws
            // ClassCastException, which lands in the Throwable branch and is rethrown.
            fragmentImpl = (GlobalRegistrationFragment)(Class.forName(implClassName).newInstance());
            if (fragmentImpl != null)
                return fragmentImpl;
        }
        catch (ClassNotFoundException e) {
        }
        catch (java.lang.InstantiationException e) {
        }
        catch (IllegalAccessException e) {
        }
        catch (Throwable t) {
            // the fallback is still built before the error is passed on
            LogUtil.LOGD(CN, "Using standard global register step fragment impl");
            new GlobalRegistrationFragmentStandardImpl();
            throw t;
        }

        LogUtil.LOGD(CN, "Using standard global register step fragment impl");
        fragmentImpl = new GlobalRegistrationFragmentStandardImpl();

        return fragmentImpl;
    }

    /**
     * Get instance of the fragment
     *
     * @return GlobalRegistrationFragment instance
     */
    public static GlobalRegistrationFragment newInstance() {
        final GlobalRegistrationFragment fragmentImpl;

        fragmentImpl = createFragmentInstance();

        return fragmentImpl;
    }
}
