/* Part of the backend stand-in (stubs/backend): what a handler answers when more than "obj" is needed
   (HttpResult's total, pay_type, linkUrl, a message, or a code other than 200). */
package backend;

import java.util.List;

public class Reply {
    Object obj;
    int code = 200;
    boolean state = true;
    String message = "操作成功";
    Integer total;
    List<Integer> payType;
    String linkUrl;

    public static Reply of(Object obj) {
        Reply r = new Reply();
        r.obj = obj;
        return r;
    }

    public Reply total(int total) { this.total = total; return this; }
    public Reply payType(List<Integer> payType) { this.payType = payType; return this; }
    public Reply linkUrl(String linkUrl) { this.linkUrl = linkUrl; return this; }
    public Reply message(String message) { this.message = message; return this; }
    /** A code the app reads together with state (e.g. 500 "first login", 701/702 list answers). */
    public Reply code(int code, boolean state) { this.code = code; this.state = state; return this; }
}
