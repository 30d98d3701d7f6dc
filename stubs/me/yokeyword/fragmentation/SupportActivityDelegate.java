/* Stand-in for Fragmentation (not served): the delegate object, which this app only constructs. */
package me.yokeyword.fragmentation;

public class SupportActivityDelegate {
    private final ISupportActivity mSupport;

    public SupportActivityDelegate(ISupportActivity support) {
        mSupport = support;
    }
}
