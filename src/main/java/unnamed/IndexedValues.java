/*
 * Holds seven ints and eight booleans, and checks the bounds before each access.
 */
package unnamed;

public final class IndexedValues
{
    private int[] values;
    private boolean[] flags;

    public IndexedValues()
    {
        values = new int[7];
        flags = new boolean[8];
    }

    public final void setValue(final int n, final int n2)
    {
        // Value indices are one-based, so index 1 lands in values[0] and index 7 in values[6],
        // while flag indices are zero-based.
        ImageFrame.requireInRange(n, "index", 1, 7);
        values[n - 1] = n2;
    }

    public final int getValue(final int i)
    {
        if (i > 0 && i <= 7)
        {
            return values[i - 1];
        }
        throw new IllegalArgumentException(new StringBuffer().append("Input parameter [index :: ").append(i).append("] was out of bounds :: ").append(1).append(" >= index =< ").append(7).toString());
    }

    public final void setFlag(final int n, final boolean b)
    {
        ImageFrame.requireInRange(n, "flag", 0, 7);
        flags[n] = b;
    }
}
