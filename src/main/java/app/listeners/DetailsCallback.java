/*
 * Single-method contract that hands a DetailsActivity to its implementer.
 */
package app.listeners;

import com.ixvidex.handgun.app.details.DetailsActivity;

public interface DetailsCallback {
    void injectDetailsActivity(DetailsActivity detailsActivity);
}
