/*
 * Sorts path strings in plain String.compareTo order. This is case-sensitive, so "B" sorts before
 * "a".
 */
package app.photo.hillphotobackgroundchanger;

import java.util.Comparator;

class StringComparator implements Comparator<String> {

    final ColorImageScreen screen;

    StringComparator(ColorImageScreen imageScreen) {
        this.screen = imageScreen;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
