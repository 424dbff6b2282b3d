// Stand-in for the support library's RecyclerView resource ids: the tag key under which the swipe
// helper keeps a row's elevation. View.setTag(int, Object) takes only resource ids, and this one's
// package byte (0x7e) clashes with none of the app's (0x7f).
package android.support.v7.d;

public final class a {
    public static final class b {
        public static final int item_touch_helper_previous_elevation = 0x7e010001;
    }
}
