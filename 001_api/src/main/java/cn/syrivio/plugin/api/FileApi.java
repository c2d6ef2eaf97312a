package cn.syrivio.plugin.api;

import cn.syrivio.plugin.api.bo.OssFileBo;

import java.io.InputStream;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Each operation has an overload without a bucket and one naming the bucket explicitly.
 */
public interface FileApi {
    /**获取文件相对路径头*/
    String fileUrlHead(String bucket);
    /**0.上传单个文件*/
    OssFileBo uploadSingle(MultipartFile singleFile);
    OssFileBo uploadSingle(String targetBucket, MultipartFile singleFile);
    /**0.上传多个文件*/
    List<OssFileBo> uploadList(MultipartFile[] multipartFiles);
    List<OssFileBo> uploadList(String targetBucket, MultipartFile[] multipartFiles);
    /**通过流上传文件*/
    OssFileBo uploadFileByStream(String targetFileNameWithExt, InputStream inputStream);
    OssFileBo uploadFileByStream(String targetBucket, String targetFileNameWithExt, InputStream inputStream);
    /** 通过访问的文件url获取流 */
    InputStream getFileStreamByRelUrl(String relUrl);
    InputStream getFileStreamByRelUrl(String bucket, String relUrl);
}
