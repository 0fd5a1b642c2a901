package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly so this wrapper never keeps it alive. Once the fragment is collected,
 * every accessor returns false or null.
 */
public final class FragmentWrapper extends FragmentInfo {
    private WeakReference<Fragment> fragmentRef;

    public FragmentWrapper(Fragment fragment) {
        this.fragmentRef = new WeakReference<Fragment>(fragment);
    }

    @Override
    public final boolean isAdded() {
        return this.fragmentRef.get() == null ? false : fragmentRef.get().l();
    }

    @Override
    public final boolean isVisible() {
        return this.fragmentRef.get() == null ? false : fragmentRef.get().V;
    }

    @Override
    public final View getView() {
        return this.fragmentRef.get() == null ? null : fragmentRef.get().S;
    }

    @Override
    public final Activity getActivity() {
        return this.fragmentRef.get() == null ? null : fragmentRef.get().h();
    }

    @Override
    public final UserEvents.ViewRef getFragmentKey() {
        // The key identifies the fragment by its class name plus hashCode, so two instances of one
        // class get different keys.
        return this.fragmentRef.get() == null ? null : (UserEvents.ViewRef) UserEvents.ViewRef.newBuilder()
                .setClassName(this.fragmentRef.get().getClass().getName())
                .setHashCode(this.fragmentRef.get().hashCode())
                .build();
    }

    @Override
    public final Object getFragment() {
        return this.fragmentRef.get() == null ? null : fragmentRef.get();
    }
}
