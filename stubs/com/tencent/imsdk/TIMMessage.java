/* Stand-in for Tencent IM's TIMMessage (the served one keeps its elements in native code, libImSDK, which
   doesn't load here): a message is the list of elements added to it, in order. The served TIMElem,
   TIMTextElem and TIMCustomElem (plain Java) are the elements. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();

    /** 0 once added; 1 for no element. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    /** The element at i, or null past the end. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }
}
