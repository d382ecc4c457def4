/* Stand-in for the callable of an inlined library helper that app.layout.LayoutMeasure.callWithClearedIdentity
 * runs, retrying with a cleared Binder calling identity (library internals, not served): its one call. */
package service;

public interface IdentityCallable {
    Object call();
}
