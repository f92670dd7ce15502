/*
 * Abstract base that keeps the AdWrapper handed in at construction.
 */
package unnamed;

public abstract class BaseAdHolder {

    protected AdWrapper wrapped;

    public BaseAdHolder(AdWrapper ad) {
        this.wrapped = ad;
    }
}
