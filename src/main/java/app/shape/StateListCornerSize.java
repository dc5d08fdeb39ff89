/*
 * Maps view state sets to corner sizes. inflate reads each item tag under the current XML element
 * and builds a state spec from that item's attributes other than the corner size. addState appends
 * each spec and size pair to two parallel arrays that grow by 10. getCornerSize scans those arrays
 * in insertion order and returns the first match.
 */
package app.shape;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import jp.velsalor.kachimainewsweb.R;
import styleable.ShapeAppearanceStyleable;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListCornerSize {
    public CornerSize defaultCornerSize;
    /**
     * Parallel to stateSpecs; only the first stateCount slots are live.
     */
    public CornerSize[] cornerSizes = new CornerSize[10];
    public int stateCount = 0;
    public int[][] stateSpecs = new int[10][];

    public static StateListCornerSize create(CornerSize defaultCornerSize) {
        StateListCornerSize stateList = new StateListCornerSize();
        // The wildcard spec matches any state set, so a list built here returns defaultCornerSize
        // for every lookup.
        stateList.addState(StateSet.WILD_CARD, defaultCornerSize);
        return stateList;
    }

    public final void addState(int[] stateSpec, CornerSize cornerSize) {
        // The first entry, or any entry with an empty spec, becomes the fallback; a later empty
        // spec replaces an earlier one.
        if (this.stateCount == 0 || stateSpec.length == 0) {
            this.defaultCornerSize = cornerSize;
        }
        int[][] specs = this.stateSpecs;
        int length = specs.length;
        int count = this.stateCount;
        // Full arrays grow by 10 slots and copy only the live entries; for example, the 11th state
        // makes both arrays 20 long.
        if (count >= length) {
            int newLength = count + 10;
            int[][] newSpecs = new int[newLength][];
            System.arraycopy(specs, 0, newSpecs, 0, count);
            this.stateSpecs = newSpecs;
            CornerSize[] newCornerSizes = new CornerSize[newLength];
            System.arraycopy(this.cornerSizes, 0, newCornerSizes, 0, count);
            this.cornerSizes = newCornerSizes;
        }
        int[][] currentSpecs = this.stateSpecs;
        int slot = this.stateCount;
        currentSpecs[slot] = stateSpec;
        this.cornerSizes[slot] = cornerSize;
        this.stateCount = slot + 1;
    }

    // Uses the first matching state, then the wildcard entry, then the default size.
    public final CornerSize getCornerSize(int[] stateSet) {
        int wildcardIndex = 0;
        // Insertion order decides ties: the first matching spec wins, so narrower states must be
        // added before broader ones.
        int index = 0;
        while (true) {
            int count = this.stateCount;
            if (index >= count) {
                index = -1;
                break;
            } else if (StateSet.stateSetMatches(this.stateSpecs[index], stateSet)) {
                break;
            } else {
                index++;
            }
        }
        if (index < 0) {
            // Second pass, looking for an entry whose spec matches the wildcard set.
            int[] wildCard = StateSet.WILD_CARD;
            while (true) {
                if (wildcardIndex >= this.stateCount) {
                    wildcardIndex = -1;
                    break;
                } else if (StateSet.stateSetMatches(this.stateSpecs[wildcardIndex], wildCard)) {
                    break;
                } else {
                    wildcardIndex++;
                }
            }
            index = wildcardIndex;
        }
        CornerSize cornerSize;
        if (index >= 0) {
            cornerSize = this.cornerSizes[index];
        } else {
            // With no entries at all, defaultCornerSize was never set, so null is returned.
            cornerSize = this.defaultCornerSize;
        }
        return cornerSize;
    }

    public final void inflate(Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Items are accepted at this depth or shallower, one level below the element the parser
        // was on.
        int depth = xmlResourceParser.getDepth() + 1;
        while (true) {
            int next = xmlResourceParser.next();
            // 1 is END_DOCUMENT, which ends parsing.
            if (next != 1) {
                int currentDepth = xmlResourceParser.getDepth();
                // An END_TAG (3) above the item depth closes the parent element and stops parsing.
                if (currentDepth < depth && next == 3) {
                    return;
                }
                // Each START_TAG (2) named item within that depth adds one state.
                if (next == 2 && currentDepth <= depth && xmlResourceParser.getName().equals("item")) {
                    Resources resources = context.getResources();
                    int[] attrs = ShapeAppearanceStyleable.SHAPE_APPEARANCE;
                    TypedArray typedArray;
                    // Without a theme, attributes are read from resources alone; with one, theme
                    // references in the item resolve.
                    if (theme == null) {
                        typedArray = resources.obtainAttributes(attributeSet, attrs);
                    } else {
                        typedArray = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
                    }
                    // Index 5 is the shared corner size; an item without it gets a zero absolute
                    // size.
                    CornerSize cornerSize = ShapeAppearanceModel.getCornerSize(typedArray, 5, new AbsoluteCornerSize(0.0f));
                    typedArray.recycle();
                    int attributeCount = attributeSet.getAttributeCount();
                    // Sized for every attribute, then trimmed to count, because the cornerSize
                    // attribute is skipped.
                    int[] stateSpec = new int[attributeCount];
                    int count = 0;
                    for (int i = 0; i < attributeCount; i++) {
                        int attributeNameResource = attributeSet.getAttributeNameResource(i);
                        if (attributeNameResource != R.attr.cornerSize) {
                            int nextCount = count + 1;
                            // A negative id marks a state that must be off.
                            if (!attributeSet.getAttributeBooleanValue(i, false)) {
                                attributeNameResource = -attributeNameResource;
                            }
                            // For example, an item with one state set true and another set false
                            // yields the first id and minus the second.
                            stateSpec[count] = attributeNameResource;
                            count = nextCount;
                        }
                    }
                    addState(StateSet.trimStateSet(stateSpec, count), cornerSize);
                }
            } else {
                return;
            }
        }
    }
}
