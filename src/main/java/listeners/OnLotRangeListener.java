/*
 * first and last are list positions, and count is the total number of lots loaded, not only the
 * visible ones.
 */
package listeners;

/**
 * Told which lots a list shows once it comes to rest: the first and last visible positions and
 * the number of lots loaded.
 */
public interface OnLotRangeListener {
   void onLotRangeChanged(int first, int last, int count);
}
