// Stand-in for the framework's stored-object record (the framework is not to be had), written from
// the plug-ins' calls.
package cn.syrivio.oss.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class OssFile implements Serializable {

    /** Path of the object inside its bucket. */
    private String relUrl;

    private String fullUrl;

    /** The original file name. */
    private String fullName;
}
