/*
 * Reports which grid item was tapped, by its index.
 */
package listeners;

/**
 * A tap on the grid item at a position.
 */
public interface PositionCallback {
    void onPosition(int position);
}
