/*
 * A read-only list with two behaviours chosen by kind. Kind 0 reads a ResponseCallback's Matcher:
 * its size is groupCount() plus one, so group 0, the whole match, is included, and lookups reject
 * anything that is not a String. Other kinds show a backing List in reverse by mapping index i to
 * lastIndex minus i, and kind 1 also supplies its own IndexedListIterator for iteration.
 */
package app.matcher;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

import util.ResponseCallback;

import ranges.NumberRange;

import listbase.IndexedListIterator;
import listbase.ListHelpers;
import listbase.ReadOnlyList;

/**
 * Kind 0 exposes the groups of a regex match as a list; any other kind is a reversed view of a list.
 */
public final class MatchGroupsList extends ReadOnlyList {

    public final Object source;

    public final int kind;

    @Override
    public boolean contains(Object element) {
        // A non-String can never equal a group's text, so kind 0 answers false without scanning.
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) {
                    return false;
                }
                return super.contains((String) element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public int indexOf(Object element) {
        // Same String check as contains; a non-String gives -1.
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) element);
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public Iterator iterator() {
        // Kind 1 iterates this reversed view from index 0; other kinds use the base class
        // iterator.
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }    public MatchGroupsList(Object source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) element);
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Counts group 0 as well: a pattern with two capture groups gives size 3.
                return ((Matcher) ((ResponseCallback) this.source).matcher).groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0:
                String group = ((Matcher) ((ResponseCallback) this.source).matcher).group(index);
                // Matcher returns null for a group that took no part in the match; it is replaced
                // with an empty string so callers get a String.
                return group == null ? "" : group;
            default:
                List list = (List) this.source;
                // Valid indices run from 0 to lastIndex; anything else throws, with the allowed
                // range in the message.
                if (index < 0 || index > ListHelpers.lastIndex(this)) {
                    throw new IndexOutOfBoundsException("Element index " + index + " must be in range [" + new NumberRange(0, ListHelpers.lastIndex(this), 1) + "].");
                }
                // Reverses the index: if lastIndex is 3, index 0 reads element 3 and index 3 reads
                // element 0.
                return list.get(ListHelpers.lastIndex(this) - index);
        }
    }
}
