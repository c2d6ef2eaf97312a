// Stand-in for the framework's operation-log store (the framework is not to be had), written from
// the plug-ins' calls.
package cn.syrivio.log.service;

import cn.syrivio.base.form.PageResp;
import cn.syrivio.log.bo.LogApi;
import cn.syrivio.log.bo.PageLog;

public interface LogService {

    PageResp<LogApi> pageLog(PageLog pageLog);
}
