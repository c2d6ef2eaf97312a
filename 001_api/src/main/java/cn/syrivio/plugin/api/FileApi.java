package cn.syrivio.plugin.api;

import cn.syrivio.plugin.api.bo.OssFileBo;

import java.io.InputStream;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Each operation has an overload without a file biz type, which uses the default bucket, and one
 * naming the type, whose configured bucket is used.
 */
public interface FileApi {
    /**获取文件相对路径头*/
    String fileUrlHead(String fileBizType);
    /**0.上传单个文件*/
    OssFileBo uploadSingle(MultipartFile singleFile);
    OssFileBo uploadSingle(String fileBizType, MultipartFile singleFile);
    /**0.上传多个文件*/
    List<OssFileBo> uploadList(MultipartFile[] multipartFiles);
    List<OssFileBo> uploadList(String fileBizType, MultipartFile[] multipartFiles);
    /**通过流上传文件*/
    OssFileBo uploadFileByStream(String targetFileNameWithExt, InputStream inputStream);
    OssFileBo uploadFileByStream(String fileBizType, String targetFileNameWithExt, InputStream inputStream);
    /** 通过访问的文件url获取流 */
    InputStream getFileStreamByRelUrl(String relUrl);
    InputStream getFileStreamByRelUrl(String fileBizType, String relUrl);
}
