/*
 * Runnable that asks RaasrModel to poll for a result, reading the model and its current orderId
 * from the owner when it runs.
 */
package aichat;

public final class DeferredLoadRunnable implements Runnable {


    public final RaasrResultHandler2 owner;

    public DeferredLoadRunnable(RaasrResultHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RaasrModel modelInstance = owner.model;
        RaasrModel.pollResult(modelInstance, modelInstance.orderId);
    }
}
