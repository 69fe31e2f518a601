/*
 * Runnable that carries three untyped arguments and a kind selector, and on run casts them to the
 * types the chosen branch needs. Kind 0 updates a home carousel through the recycler controller;
 * any other kind registers a listen target on a subscription manager's stream. Arguments passed
 * with the wrong kind fail with ClassCastException when run.
 */
package app.ui;

import domain.models.ModelsHolderDomainModel;

import targets.IdGenerator;
import targets.ListenTarget;

import sync.ListenRequest;
import sync.RequestType;
import sync.SubscriptionManager;

import com.ixvidex.handgun.app.base.recyclerview.CustomCarousel;
import com.ixvidex.handgun.app.home.HomeRecyclerController;

import localization.EntityLocalizationPair;

public final class HomeActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public HomeActionRunnable(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                HomeRecyclerController.updateCarousel((CustomCarousel) target, (EntityLocalizationPair) payload, (ModelsHolderDomainModel) extra);
                break;
            }
            // Every kind other than 0 lands here, so callers need no exact value for the
            // subscription branch.
            default: {
                SubscriptionManager manager = (SubscriptionManager) target;
                SubscriptionManager.Registration registration = (SubscriptionManager.Registration) payload;
                ListenTarget listenTarget = (ListenTarget) extra;
                IdGenerator idGenerator = manager.idGenerator;
                int streamId = idGenerator.nextId;
                // Ids advance by two, so the parity of the first id holds for every later one;
                // with nextId 4 this registration gets 4 and the next gets 6.
                idGenerator.nextId = streamId + 2;
                registration.targetId = streamId;
                // The request pairs the target and id with the store's current sequence, and is
                // stored on the registration before it is sent.
                ListenRequest listenRequest = new ListenRequest(listenTarget, streamId, manager.store.getSequenceSource().currentSequence(), RequestType.LISTEN);
                registration.request = listenRequest;
                manager.stream.send(listenRequest);
            }
        }
    }
}
