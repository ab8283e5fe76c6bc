/*
 * Holds an Amazon user id and marketplace in public, mutable fields.
 */
package by.si.soundsleeper.free.billing.amazon;

public class AmazonCustomer {
    public String id;
    public String marketplace;

    public AmazonCustomer(String id, String marketplace) {
        this.id = id;
        this.marketplace = marketplace;
    }
}
