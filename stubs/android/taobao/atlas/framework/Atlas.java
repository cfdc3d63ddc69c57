/*
 * Stand-in for the outside bundle framework: every class is already in the app, so no bundle is
 * installed or has a class loader of its own.
 */
package android.taobao.atlas.framework;

public class Atlas {
    private static final Atlas sInstance = new Atlas();

    public static Atlas getInstance() {
        return sInstance;
    }

    /** Nothing to install: the bundle's classes are part of the app. */
    public void installBundleWithDependency(String location) {
    }

    /** No bundle has its own class loader. */
    public ClassLoader getBundleClassLoader(String location) {
        return null;
    }

    public ClassLoader getDelegateClassLoader() {
        return Atlas.class.getClassLoader();
    }
}
