// Stand-in for the framework's business-exception mix-in (the framework is not to be had), written
// from the plug-ins' calls.
package cn.syrivio.base.interfaces;

import cn.syrivio.base.exception.BizException;

public interface BTBizEx {

    default BizException obtainBiz(String msg) {
        return new BizException(msg);
    }

    default void throwBiz(String msg) {
        throw obtainBiz(msg);
    }
}
