package unnamed;

import android.widget.ListView;

/**
 * Four members named by letter; only g() shows its purpose, returning a ListView.
 */
public interface ax {
    void c();

    void d();

    boolean e();

    ListView g();
}
