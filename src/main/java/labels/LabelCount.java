/*
 * Mutable pair of a text label and its integer count.
 */
package labels;

public final class LabelCount {

    public String text;
    public int count;

}
