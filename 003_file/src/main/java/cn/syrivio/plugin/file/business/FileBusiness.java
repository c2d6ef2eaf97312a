/*
 * Resolves storage buckets and URL heads by business type, and uploads and downloads files through
 * the optional OSS service. Single and multi-file uploads validate each MultipartFile, resolve the
 * bucket with obtainBucketName, then go through uploadFileByStream. Downloads and stream reads
 * resolve the bucket the same way after rejecting relative paths that contain a ".." segment.
 * Business exceptions pass through unchanged, while other exceptions are replaced with a generic
 * failure message through throwBiz.
 */
package cn.syrivio.plugin.file.business;

import cn.syrivio.base.exception.BizException;
import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.oss.bo.OssFile;
import cn.syrivio.oss.config.OssConfig;
import cn.syrivio.oss.service.OssService;
import cn.syrivio.plugin.file.config.BizTypeBucketNameFileUrlHead;
import cn.syrivio.plugin.file.config.FileConfig;
import cn.syrivio.plugin.file.vo.FileDownloadCmd;
import cn.syrivio.plugin.file.vo.FileUrlHeadVo;
import cn.syrivio.tool.DSTool;
import cn.syrivio.tool.DownloadTool;
import cn.syrivio.tool.EmptyTool;
import cn.syrivio.tool.IOTool;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
public class FileBusiness implements BTBizEx {

    @Autowired
    private FileConfig fileConfig;

    @Autowired(required = false)
    private OssService ossService;

    @Autowired
    private OssConfig ossConfig;

    /**
     * 获取文件地址头
     * @return FileUrlHeadVo
     */
    public FileUrlHeadVo fileUrlHead() {
        FileUrlHeadVo obj = new FileUrlHeadVo();
        obj.setDefaultFileUrlHead(fileConfig.getDefaultFileUrlHead());
        // The map is left unset when no business types are configured, and types without a URL
        // head are left out, so callers must fall back to the default head.
        if(EmptyTool.isNotEmpty(fileConfig.getBizTypeExt())) {
            obj.setFileUrlHeadMap(fileConfig.getBizTypeExt().stream().filter(it -> null != it.getFileUrlHead()).collect(Collectors.toMap(BizTypeBucketNameFileUrlHead::getType, BizTypeBucketNameFileUrlHead::getFileUrlHead)));
        }
        return obj;
    }

    /**
     * 上传单个文件
     * @param fileBizType 文件业务种类
     * @param file 文件
     * @return OssFile
     */
    public OssFile uploadSingle(String fileBizType, MultipartFile file) {
        // Business exceptions are rethrown as they are, so specific messages such as an empty file
        // name reach the caller instead of the generic one.
        DSTool.trueThrow(null == file, obtainBiz("传入文件为空" ));

        OssFile ossFile = null;
        try {
            ossFile = this.ossFileUpload(obtainBucketName(fileBizType), file);
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throwBiz("文件上传失败");
        }
        return ossFile;
    }

    /**
     * 上传多个文件
     * @param fileBizType 文件业务种类
     * @param fileList 文件数组
     * @return List<OssFile>
     */
    public List<OssFile> uploadList(String fileBizType, MultipartFile[] fileList) {
        DSTool.trueThrow(null == fileList || fileList.length == 0, obtainBiz("传入文件集合为空" ));
        List<OssFile> result = new ArrayList<>();
        try {
            // The bucket is resolved once for the whole batch, so every file in one call goes to
            // the same bucket.
            String bucketName = obtainBucketName(fileBizType);
            int idx = 0;
            for(MultipartFile item : fileList) {
                // The first null entry stops the loop, and files before it stay uploaded. For
                // example, [a, null] uploads a and then fails naming index 0 as "【1】"? No: idx
                // counts from 0, so the null at position 1 is reported as 【1】 after a is stored.
                DSTool.trueThrow(null == item, obtainBiz("传入文件集合下标【"+ idx +"】文件为空" ));
                result.add(this.ossFileUpload(bucketName, item));
                idx++;
            }
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throwBiz("文件上传失败");
        }
        return result;
    }

    public String obtainBucketName(String fileBizType) {
        if(null != fileBizType && !EmptyTool.isEmpty(fileConfig.getBizTypeExt())) {
            // The map is rebuilt on every call and skips entries without a bucket. Type "img"
            // configured with bucket "pic" gives "pic", while a type with no bucket, or an unknown
            // type, falls to the default bucket.
            Map<String, String> bucketNameMap = fileConfig.getBizTypeExt().stream().filter(it -> null != it.getBucketName()).collect(Collectors.toMap(BizTypeBucketNameFileUrlHead::getType, BizTypeBucketNameFileUrlHead::getBucketName));
            String bucketName = bucketNameMap.get(fileBizType);
            return EmptyTool.isEmpty(bucketName) ? ossConfig.getDefaultBucket() : bucketName;
        }
        return ossConfig.getDefaultBucket();
    }

    private OssFile ossFileUpload(String bucketName, MultipartFile file) throws IOException {
        String originalFilename = file.getOriginalFilename();

        DSTool.trueThrow(EmptyTool.isEmpty(originalFilename), obtainBiz("文件名为空" ));
        // Zero-byte files are rejected here with the file name in the message, before any stream
        // is opened.
        DSTool.trueThrow(file.isEmpty(), obtainBiz(originalFilename + "文件为空" ));

        // The stream opened here is closed by uploadFileByStream's try block.
        return uploadFileByStream(bucketName, originalFilename, file.getInputStream());
    }

    public OssFile uploadFileByStream(String bucketName, String fileName, InputStream iStream) {
        DSTool.trueThrow(null == ossService, obtainBiz("系统未提供文件上传服务" ));
        DSTool.trueThrow(EmptyTool.isEmpty(fileName), obtainBiz("文件名为空" ));
        // Names longer than 255 characters are rejected, so a 256-character name fails before the
        // OSS call.
        DSTool.trueThrow(fileName.length() > 255, obtainBiz(fileName + "文件名过长，不得超过255个字符" ));
        DSTool.trueThrow(EmptyTool.isEmpty(bucketName), obtainBiz("文件上传目标桶名为空" ));
        OssFile ossFile = null;
        // The stream is closed whether or not putFile succeeds.
        try (iStream) {
            ossFile = ossService.putFile(bucketName, fileName, iStream);
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throwBiz("文件上传失败");
        }
        return ossFile;
    }

    /**
     * 下载文件
     * @param cmd 数据
     * @param request 请求
     * @param response 响应
     */
    public void download(FileDownloadCmd cmd, HttpServletRequest request, HttpServletResponse response)  {
        DSTool.trueThrow(null == ossService, obtainBiz("系统未提供文件下载服务" ));
        try {
            // The download name is the text after the last slash, so "a/b/c.pdf" gives "c.pdf",
            // and a value with no slash is used whole.
            int idx = cmd.getRelUrl().lastIndexOf("/");
            String fileName = cmd.getRelUrl().substring(idx < 0? 0 : ( idx + 1 ));
            // The response headers are set before the stream is fetched and copied to the response
            // output.
            DownloadTool.dealWebDownloadResponseHeader(fileName, request, response);

            InputStream iStream = this.getFileStreamByRelUrl(cmd.getFileBizType(), cmd.getRelUrl());
            IOTool.inToOut(iStream, response.getOutputStream());
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            // Unexpected failures are logged with their cause before the generic message is
            // raised, because the caller only sees the message.
            log.error("文件下载失败", e);
            this.throwBiz("文件下载失败");
        }
    }

    public InputStream getFileStreamByRelUrl(String fileBizType, String relUrl) {
        DSTool.trueThrow(null == ossService, obtainBiz("系统未提供文件流获取服务" ));
        DSTool.trueThrow(EmptyTool.isEmpty(relUrl), obtainBiz("文件相对地址不能为空" ));
        // Relative paths with a ".." segment are refused before the OSS call.
        DSTool.trueThrow(hasParentSegment(relUrl), obtainBiz("文件相对地址不合法" ));
        return  ossService.getFile(this.obtainBucketName(fileBizType), relUrl);
    }

    private static boolean hasParentSegment(String relUrl) {
        // The path is split on both forward and back slashes, and each segment is trimmed, so
        // "x/../y" and "x\ .. \y" are refused but "a..b" is allowed.
        for (String segment : relUrl.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }
}
