/*
 * Extends WorkerComponent, with a nested builder extending WorkerComponent.Builder; neither adds
 * members.
 */
package unnamed;

public interface LoginComponent extends WorkerComponent {
    interface LoginComponentBuilder extends WorkerComponent.Builder {
    }
}
