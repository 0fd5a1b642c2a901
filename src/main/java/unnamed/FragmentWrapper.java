/*
 * Adapts a Fragment to FragmentInfo while holding it only through a weak reference, so the wrapper
 * never keeps the fragment alive. Every accessor reads the reference afresh and answers false or
 * null once the fragment has been collected.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class FragmentWrapper extends FragmentInfo {
    private WeakReference<Fragment> fragmentRef;

    public FragmentWrapper(Fragment fragment) {
        this.fragmentRef = new WeakReference<Fragment>(fragment);
    }

    @Override
    public final boolean isAdded() {
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? false : fragment.l();
    }

    @Override
    public final boolean isVisible() {
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? false : fragment.V;
    }

    @Override
    public final View getView() {
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? null : fragment.S;
    }

    @Override
    public final Activity getActivity() {
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? null : fragment.h();
    }

    @Override
    public final UserEvents.ViewRef getFragmentKey() {
        Fragment fragment = this.fragmentRef.get();
        // The key pairs the fragment's class name with its hashCode, so two live fragments of one
        // class differ only by hash.
        return fragment == null ? null : (UserEvents.ViewRef) UserEvents.ViewRef.newBuilder()
                .setClassName(fragment.getClass().getName())
                .setHashCode(fragment.hashCode())
                .build();
    }

    @Override
    public final Object getFragment() {
        // The reference is read twice; if the fragment is collected in between, the second read
        // also yields null, so the result is null either way.
        return this.fragmentRef.get() == null ? null : fragmentRef.get();
    }
}
