// Stand-in for cardview's CardViewBaseImpl, which cardview 1.0.0 keeps package-private: only the
// hook its subclass (RoundRectInstaller) fills, which installs the round-rect drawer.
package unnamed;

abstract class BaseRenderer {
    public abstract void installRoundRect();
}
