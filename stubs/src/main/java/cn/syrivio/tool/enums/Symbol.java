// Stand-in for the framework's symbol constants (the framework is not to be had), written from the
// plug-ins' calls.
package cn.syrivio.tool.enums;

public enum Symbol {
    /** 下划线 */
    XHX("_");

    private final String val;

    Symbol(String val) {
        this.val = val;
    }

    public String val() {
        return val;
    }
}
