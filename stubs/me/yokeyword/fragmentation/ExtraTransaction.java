/* Stand-in for Fragmentation (not served): only the type, which this app returns as null. */
package me.yokeyword.fragmentation;

public abstract class ExtraTransaction {
}
