/* Stand-in for Fragmentation (not served): the animation holder, which this app only constructs with no arguments. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    public FragmentAnimator() {
    }
}
