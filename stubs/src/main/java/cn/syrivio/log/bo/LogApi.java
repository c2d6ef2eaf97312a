// Stand-in for the framework's operation-log record (the framework is not to be had).
package cn.syrivio.log.bo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class LogApi implements Serializable {

    /** 模块名称, from the class's @LogTitle */
    private String title;

    /** 操作名称, from @OptLogger */
    private String operation;

    /** 参数 JSON, null where hidden */
    private String args;

    /** 返回值 JSON, null where hidden or failed */
    private String result;

    private Boolean success;

    private String errorMsg;

    private LocalDateTime optTime;
}
