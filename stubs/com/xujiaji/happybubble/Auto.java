/* Stand-in for HappyBubble (com.github.xujiaji:happy-bubble, not served): where BubbleDialog may place itself. */
package com.xujiaji.happybubble;

public enum Auto {
    /** Below the clicked view when there is room, otherwise above it. */
    UP_AND_DOWN
}
