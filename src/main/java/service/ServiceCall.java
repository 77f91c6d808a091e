package service;

/**
 * One upload of a built envelope, while it is under way.
 */
public final class ServiceCall {
    public final long envelopeId;

    public ServiceCall(long envelopeId) {
        this.envelopeId = envelopeId;
    }
}
