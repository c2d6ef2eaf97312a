// Stand-in for the framework's object-storage service (the framework is not to be had), written
// from the plug-ins' calls.
package cn.syrivio.oss.service;

import cn.syrivio.oss.bo.OssFile;

import java.io.InputStream;

public interface OssService {

    OssFile putFile(String bucket, String fileName, InputStream inputStream);

    InputStream getFile(String bucket, String relUrl);
}
