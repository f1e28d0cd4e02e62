/*
 * Set on a view, it reports every long press as handled, so no default long-press handling
 * follows.
 */
package app.actions;

import android.view.View;

/**
 * Long-click listener that simply swallows the event.
 */
public final class LongClickConsumer implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        // Consume the gesture; no long-press feedback or menu should appear.
        return true;
    }
}
