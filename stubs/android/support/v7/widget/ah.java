// Stand-in for the support library's DefaultItemAnimator: rows change without animation.
package android.support.v7.widget;

public class ah {
}
