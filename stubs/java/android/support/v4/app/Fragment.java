// Stand-in for the old support library's Fragment (android.support.v4.app), written for this project.
// ARouter's api checks fragment routes against this class (instanceof) besides android.app.Fragment;
// the app's fragments are androidx ones, so nothing is ever one of these.
package android.support.v4.app;

public class Fragment {
}
